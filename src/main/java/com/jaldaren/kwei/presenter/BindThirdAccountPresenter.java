/*
 * Binds or unbinds a third-party account for the current user, then copies the result into the
 * locally cached user info before telling the view. Each public method builds a
 * ThirdAssociateInEntity and passes it, with the reference from getReference(), to the repository.
 * It reacts in an anonymous ResultCallback. On success the callback reads the cached
 * UserInfoOutEntity from AppPreferences, edits the WeChat or Weibo fields chosen by the returned
 * uregedittype, and writes the object back. Business, empty and network failures each go to
 * showError.
 */
package com.jaldaren.kwei.presenter;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.account.ThirdPartyBindPresenter;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.entities.in.ThirdAssociateInEntity;
import com.jaldaren.kwei.entities.out.ThirdAssociateOutEntity;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.obnotix.yp.R;

public class BindThirdAccountPresenter extends BasePresenter<BindThirdAccountPresenter.BindThirdAccountView> {

    /**
     * Performs the bind and unbind requests. It is created once in the constructor and used raw,
     * without a type argument.
     */
    ThirdPartyBindPresenter repository;

    /**
     * The view is attached with set before the repository exists, so get() inside every later
     * callback returns this view.
     */
    public BindThirdAccountPresenter(BindThirdAccountView view) {
        set(view);
        repository = new ThirdPartyBindPresenter<>();
    }

    public interface BindThirdAccountView extends MvpView {
        void showBindError(String msg);

        void onBindSuccess();
    }

    /**
     * Uses the five-argument input entity. The reply arrives asynchronously, so this method
     * returns before the view hears anything.
     */
    public void bindThirdAccount(String uregedittype, String openId, String accessToken, String mobile, String uname) {
        ThirdAssociateInEntity in = new ThirdAssociateInEntity(uregedittype, openId, accessToken, mobile, uname);
        repository.bindThirdParty(getReference(),
                in,
                new ResultCallback<OutputDataObjectEntity<ThirdAssociateOutEntity>>() {
                    @Override
                    public void onSuccess(OutputDataObjectEntity<ThirdAssociateOutEntity> result) {
                        get().showBindError("");

                        // Changes reach storage only when a cached user exists. With none cached,
                        // success is still reported through onBindSuccess but nothing is saved.
                        UserInfoOutEntity userInfo = AppPreferences.getInstance().getUserInfo();
                        if (userInfo != null) {
                            if (result.data != null) {
                                // Type "1" fills the WeChat flag and nickname, and "2" fills the
                                // Weibo ones. For example, data with uregedittype "2" and uname
                                // "abc" sets isBindWeibo to "1" and weiboNickName to "abc". Any
                                // other type leaves both pairs untouched.
                                if (result.data.uregedittype.equals("1")) {
                                    userInfo.isBindWeChat = "1";
                                    userInfo.weChatNickName = result.data.uname;

                                }
                                else if (result.data.uregedittype.equals("2")) {
                                    userInfo.isBindWeibo = "1";
                                    userInfo.weiboNickName = result.data.uname;
                                }
                            }

                            // Runs even when result.data is null or the type matched nothing, so
                            // the cached object is saved back unchanged in those cases.
                            AppPreferences.getInstance().setUserInfo(userInfo);
                        }

                        get().onBindSuccess();
                    }

                    @Override
                    public void onBusinessError(String code, String msg) {
                        get().showError(msg);
                    }

                    @Override
                    public void onEmpty() {
                        get().showError(get().getContext().getString(R.string.common_net_error));
                    }

                    @Override
                    public void onNetworkError(VolleyError volleyError) {
                        get().showError(get().getContext().getString(R.string.common_net_error));
                    }
                });
    }

    /**
     * Uses the two-argument entity with the type and mobile number. Success clears the matching
     * flag and nickname to empty strings, not null, then reports through the same onBindSuccess
     * that binding uses.
     */
    public void unbindThirdAccount(String type, String mobileno) {
        ThirdAssociateInEntity in = new ThirdAssociateInEntity(type, mobileno);
        repository.cancelThirdPartyBinding(getReference(),
                in,
                new ResultCallback<OutputDataObjectEntity<ThirdAssociateOutEntity>>() {
                    @Override
                    public void onSuccess(OutputDataObjectEntity<ThirdAssociateOutEntity> result) {
                        get().showBindError("");

                        UserInfoOutEntity userInfo = AppPreferences.getInstance().getUserInfo();
                        if (userInfo != null) {
                            if (result.data != null) {
                                // Mirrors the bind branch: "1" clears the WeChat pair and "2"
                                // clears the Weibo pair.
                                if (result.data.uregedittype.equals("1")) {
                                    userInfo.isBindWeChat = "";
                                    userInfo.weChatNickName = "";

                                }
                                else if (result.data.uregedittype.equals("2")) {
                                    userInfo.isBindWeibo = "";
                                    userInfo.weiboNickName = "";
                                }
                            }

                            AppPreferences.getInstance().setUserInfo(userInfo);
                        }

                        get().onBindSuccess();
                    }

                    @Override
                    public void onBusinessError(String code, String msg) {
                        get().showError(msg);
                    }

                    @Override
                    public void onEmpty() {
                        get().showError(get().getContext().getString(R.string.common_net_error));
                    }

                    @Override
                    public void onNetworkError(VolleyError volleyError) {
                        get().showError(get().getContext().getString(R.string.common_net_error));
                    }
                });
    }
}
