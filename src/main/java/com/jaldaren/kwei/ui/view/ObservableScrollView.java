/*
 * Reports each scroll position change to one listener, passing the new and old horizontal and
 * vertical offsets after the parent ScrollView has handled the change.
 */
package com.jaldaren.kwei.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    private OnScrollChangedListener scrollListener;


    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollChangedListener {
        void onScrollChange(ObservableScrollView obs, int l, int t, int oldl, int oldt);
    }

    public void setScrollViewListener(@NonNull OnScrollChangedListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // A listener must be set before the first scroll, because it is called here with no null
        // check.
        scrollListener.onScrollChange(this, l, t, oldl, oldt);
    }
}
