/*
 * Base callback with empty handlers, so a caller overrides only the outcomes it cares about.
 */
package com.jaldaren.kwei.common.net;

import com.android.volley.VolleyError;

public class ResultCallback<Out> {

    public void onEmpty() {

    }

    public void onSuccess(Out output) {

    }

    public void onNetworkError(VolleyError e) {

    }

    /**
     * For a failed business result, ApiPresenter calls this first and then
     * onBusinessErrorWithData.
     */
    public void onBusinessError(String rtn, String message) {

    }

    public void onBusinessErrorWithData(String rtn, String message, Out output) {

    }

}
