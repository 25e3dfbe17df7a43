package com.jaldaren.kwei.common.mvp;

import com.jaldaren.kwei.database.AppPreferences;

import java.lang.ref.WeakReference;

/**
 * Base class for presenters. It keeps a weak reference to the mvpView, set through setView(),
 * that can be accessed from the children classes by calling getView().
 */
public abstract class BasePresenter<V extends MvpView> extends WeakHolder<V> {

    protected AppPreferences userSession;

    protected BasePresenter() {
        userSession = AppPreferences.getInstance();
    }

    /**
     * Only the first attached view is kept, because WeakHolder.set ignores later calls.
     */
    protected void setView(V mvpView) {
        super.set(mvpView);
    }

    /**
     * Pass this to ApiPresenter.request so responses are dropped once the view goes away.
     */
    protected WeakReference<V> getMvpViewRef() {
        return super.getReference();
    }

    protected V getView() {
        return super.get();
    }

}
