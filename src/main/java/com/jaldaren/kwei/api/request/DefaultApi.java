/*
 * Subclasses ApiPresenter for any MvpView and declares only a private tag constant, with no
 * request methods.
 */
package com.jaldaren.kwei.api.request;

import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;

public class DefaultApi<V extends MvpView> extends ApiPresenter<V> {

    private static final String EMPTY_TAG = "";

}
