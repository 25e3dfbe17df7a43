package com.jaldaren.kwei.beautiful_dalian.base.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the "load more" row at the end of a list and shows its state.
 */
public abstract class AdapterFactory {

    /** A page is being loaded. */
    public static final int STATE_LOADING = 1;
    /** The last page failed; a click on the row retries it. */
    public static final int STATE_FAIL = 2;
    /** Every page has been loaded. */
    public static final int STATE_END = 3;

    public abstract View createView(ViewGroup parent);

    public abstract void showState(View view, int state);
}
