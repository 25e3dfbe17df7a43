/*
 * Drives a profile screen through a UserInfoPresenter helper and the shared userSession.
 * loadMyCount sends a parameterless request, and each outcome ends in one view call: the counts on
 * success, the server message on a business error, or the common network error text on an empty
 * response or network failure. loadUserInfo sends the same empty request but never calls the view;
 * its only effect is writing the session on success. checkLogin reads that session flag
 * synchronously, so it reflects the profile only after a loadUserInfo response has succeeded.
 */
package com.jaldaren.kwei.data.patrol;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.account.UserInfoPresenter;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.database.EventCacheDao;
import com.jaldaren.kwei.entities.out.MeUserInfoOutEntity;
import com.jaldaren.kwei.entities.out.MyCountOutEntity;
import com.obnotix.yp.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the user's counts and profile and checks whether the profile is loaded. Profile results go into
 * userSession, not to the view.
 */
public class MePresenter extends BasePresenter<MePresenter.MeView> {
    private UserInfoPresenter<MeView> repository;
    private EventCacheDao store;

    /**
     * The view is attached with set() first so that get() in later callbacks can reach it.
     */
    public MePresenter(MeView view) {
        set(view);
        repository = new UserInfoPresenter<>();
        store = new EventCacheDao();
    }


    /**
     * 加载我的数量
     */
    public void loadMyCount() {
        // getMyParams returns a new empty map on each call, so the request carries no parameters
        // of its own.
        InputEntity input = new InputEntity() {
            @Override
            public Map<String, String> getMyParams() {
                return new HashMap<>();
            }
        };
        repository.getMyCount(getReference(), input
                , new ResultCallback<OutputDataObjectEntity<MyCountOutEntity>>() {
                    // An empty response shows the same network error text as a transport failure.
                    @Override
                    public void onEmpty() {
                        get().showError(get().getContext().getString(R.string.common_net_error));
                    }

                    @Override
                    public void onSuccess(OutputDataObjectEntity<MyCountOutEntity> data) {
                        get().showMyCount(data.data);
                    }

                    // The business error code is dropped; only the server's message is shown.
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
     * 加载用户信息
     */
    public void loadUserInfo() {
        InputEntity input = new InputEntity() {
            @Override
            public Map<String, String> getMyParams() {
                return new HashMap<>();
            }
        };
        // Empty, business-error and network-error outcomes do nothing here, so a failed load
        // leaves the session flag unchanged.
        repository.getUserInfo(getReference(), input
                , new ResultCallback<OutputDataObjectEntity<MeUserInfoOutEntity>>() {
                    @Override
                    public void onEmpty() {
                    }

                    @Override
                    public void onSuccess(OutputDataObjectEntity<MeUserInfoOutEntity> data) {
                        // userSession is not declared in this class; only a successful response
                        // sets the flag and stores data.data.userinfo.
                        userSession.setUserInfoLoaded(true);
                        userSession.setUserInfo(data.data.userinfo);
                    }

                    @Override
                    public void onBusinessError(String code, String errMsg) {
                    }

                    @Override
                    public void onNetworkError(VolleyError error) {
                    }
                });
    }


    /**
     * No request is made; it only reads the flag, so calling it before loadUserInfo succeeds shows
     * not logged in.
     */
    public void checkLogin() {
        // Until the profile has been loaded (or after refreshUser() marked it stale), the view is asked to load it.
        if (!userSession.isUserInfoLoaded()) {
            get().showNotLoggedIn();
        }

    }

    public interface MeView extends MvpView {
        void showMyCount(MyCountOutEntity myCountOutEntity);
        void showNotLoggedIn();
    }
}
