/*
 * Loads one page of the user's follow list through FollowApi and hands the payload to the view,
 * with validation errors, business errors and failures all ending in showError.
 */
package com.jaldaren.kwei.data.patrol;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.api.request.FollowApi;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.entities.in.MyFocusListInEntity;
import com.jaldaren.kwei.entities.out.MyFocusListOutEntity;
import com.obnotix.yp.R;

public class MyFocusListPresenter extends BasePresenter<MyFocusListPresenter.MyFocusListView> {
    private FollowApi<MyFocusListView> repository;

    public MyFocusListPresenter(MyFocusListView view) {
        set(view);
        repository = new FollowApi<>();
    }

    public void loadMyFocusList(String lastId, String verifyStatus, String selectType) {
        // The page size is fixed at 10. lastId and verifyStatus are passed
        // as given, together with selectType.
        final MyFocusListInEntity in = new MyFocusListInEntity(10, lastId, verifyStatus, selectType);
        // Validation runs before any request; only the first error is shown and nothing is sent.
        if (!in.checkInput()) {
            get().showError(in.getErrors().get(0));
            return;
        }
        repository.getMyFollowList(getReference(), in, new ResultCallback<OutputDataObjectEntity<MyFocusListOutEntity>>() {
            // Empty and network outcomes share the common network error text; business errors show
            // the server message.
            @Override
            public void onEmpty() {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }

            @Override
            public void onSuccess(OutputDataObjectEntity<MyFocusListOutEntity> data) {
                get().showMyFocusList(data.data);
            }

            @Override
            public void onBusinessError(String code, String errMsg) {
                get().showError(errMsg);
            }

            @Override
            public void onNetworkError(VolleyError error) {
                get().showError(get().getContext().getString(R.string.common_net_error));
            }
        });
    }

    /**
     * Adds only the list callback; showError and getContext come from MvpView.
     */
    public interface MyFocusListView extends MvpView {

        void showMyFocusList(MyFocusListOutEntity myFocusListOutEntity);
    }
}
