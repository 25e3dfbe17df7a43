/*
 * Closes the soft keyboard for the window a view belongs to. The three public methods make the
 * same call under different names.
 */
package com.jaldaren.kwei.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard from the window of the given view.
 */
public class KeyboardUtils {

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Only the view's window token is used, so any view attached to the window works.
            // Flags 0 adds no extra hide condition.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(View view) {
        hideSoftInput(view);
    }

    public static void hideSoftKeyboard(View view) {
        hideSoftInput(view);
    }
}
