/*
 * Bare PopupWindow shell whose click handler matches no view ids, plus a one-method callback
 * interface for results.
 */
package com.jaldaren.kwei.beautiful_dalian.widget.popup;

import android.view.View;
import android.widget.PopupWindow;

public class EmptyPopup extends PopupWindow implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    public interface ResultCallback {
        void onResult(Object obj);
    }
}
