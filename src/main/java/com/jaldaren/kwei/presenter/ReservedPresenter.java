/*
 * Binds a ReservedView and creates an EmptyPresenter model, but offers no operations; ReservedView
 * adds nothing to MvpView.
 */
package com.jaldaren.kwei.presenter;

import com.jaldaren.kwei.account.EmptyPresenter;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;

public class ReservedPresenter extends BasePresenter<ReservedPresenter.ReservedView> {

    private EmptyPresenter<ReservedView> model;

    public ReservedPresenter(ReservedView view) {
        set(view);
        model = new EmptyPresenter<>();
    }

    public interface ReservedView extends MvpView {
    }
}
