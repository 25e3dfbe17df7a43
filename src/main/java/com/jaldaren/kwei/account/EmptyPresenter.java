/*
 * Adds no request methods; it exposes ApiPresenter's inherited behaviour under a generic type
 * bound to MvpView.
 */
package com.jaldaren.kwei.account;

import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;

/**
 * @Description: 空的Presenter
 */
public class EmptyPresenter<V extends MvpView> extends ApiPresenter<V> {
    private final static String requestTag = "";

}
