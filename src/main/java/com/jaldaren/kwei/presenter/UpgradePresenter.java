/*
 * Asks the server for the latest app version, compares it with the installed version code, and
 * tells the view whether an upgrade exists. Both public entry points lead into requestUpgrade and
 * differ only in the flag passed. When a newer version is reported, the update URL and message are
 * stored in userSession before onUpgradeAvailable receives the server's update status, so the view
 * can read them while it reacts.
 */
package com.jaldaren.kwei.presenter;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.mvp.BasePresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.common.util.DecimalUtil;
import com.jaldaren.kwei.common.util.DeviceInfoUtil;
import com.jaldaren.kwei.entities.out.UpgradeOutEntity;
import com.obnotix.yp.R;

import java.util.HashMap;
import java.util.Map;

public class UpgradePresenter extends BasePresenter<UpgradePresenter.UpgradeView> {
    /**
     * Fully qualified because that repository class has the same simple name as this presenter.
     */
    private com.jaldaren.kwei.account.UpgradePresenter<UpgradeView> upgradeRepository;

    public UpgradePresenter(UpgradeView view) {
        set(view);
        upgradeRepository = new com.jaldaren.kwei.account.UpgradePresenter<>();
    }

    public interface UpgradeView extends MvpView {
        void showUpgradeError(String msg);
        void onUpgradeAvailable(String upgradeType);
        void onUpToDate();
    }

    public void checkUpgrade() {
        // The interactive check passes true, so the view's current message is left in place.
        requestUpgrade(true);
    }

    public void checkUpgradeSilently() {
        // The silent check passes false, which clears the view's message before the request.
        // Errors still reach showUpgradeError.
        requestUpgrade(false);
    }

    /**
     * The request carries no parameters, because the anonymous InputEntity returns an empty map.
     */
    private void requestUpgrade(boolean throwError) {
        InputEntity in = new InputEntity() {
            @Override
            public Map<String, String> getMyParams() {
                Map<String, String> map = new HashMap<>();
                return map;
            }
        };

        // If validation fails, the first error is shown and no request is made.
        if (!in.checkInput()) {
            get().showUpgradeError(in.getErrors().get(0));
            return;
        }

        if (!throwError) {
            get().showMessage(null);
        }
        upgradeRepository.checkUpdate(getReference(), in,
                new ResultCallback<OutputDataObjectEntity<UpgradeOutEntity>>() {
                    @Override
                    public void onSuccess(OutputDataObjectEntity<UpgradeOutEntity> result) {
                        com.b.a.f.a("" + JSON.toJSON(result));
                        // A response without data or app is reported as the network error, not as
                        // up to date.
                        if (result.data != null && result.data.app != null) {
                            // The installed version code is compared numerically with
                            // latestversion parsed to a double. Code 12 with latestversion "13"
                            // gives 12 < 13.0 and takes the upgrade branch. Latestversion "12"
                            // calls onUpToDate.
                            if (DeviceInfoUtil.getVersionCode(get().getContext()) < DecimalUtil.parseDoubleOrZero(result.data.app.latestversion)) {
                                userSession.setNewVersionUrl(result.data.app.updateurl);
                                userSession.setNewVersionMsg(result.data.app.updatemessage);
                                get().onUpgradeAvailable(result.data.app.updatestatus);
                            } else {
                                get().onUpToDate();
                            }
                        } else {
                            get().showUpgradeError(get().getContext().getString(R.string.common_net_error));
                        }
                    }

                    @Override
                    public void onBusinessError(String code, String msg) {
                        get().showUpgradeError(msg);
                    }

                    @Override
                    public void onEmpty() {
                        get().showUpgradeError(get().getContext().getString(R.string.common_net_error));
                    }

                    @Override
                    public void onNetworkError(VolleyError volleyError) {
                        get().showUpgradeError(get().getContext().getString(R.string.common_net_error));
                    }
                });
    }
}
