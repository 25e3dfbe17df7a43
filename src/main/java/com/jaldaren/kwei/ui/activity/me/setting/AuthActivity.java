/*
 * Collects a real name and an ID card number, checks only that neither field is empty, and posts
 * both to the server through APIClient.doPost. Server errors from the request callback and from
 * showError appear in the tips line below the form. Any edit to either field hides that line
 * again, so an old error never sits beside changed input. On success the user record is refreshed,
 * the server's reply is shown as a toast, and the screen closes.
 */
package com.jaldaren.kwei.ui.activity.me.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.b.a.f;
import com.jaldaren.kwei.apiapi.APIClient;
import com.jaldaren.kwei.apiapi.ApiCallback;
import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.data.patrol.UploadRedoView;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.presenter.UserModifyPresenter;
import com.obnotix.yp.R;

import java.util.HashMap;
import java.util.Map;

public class AuthActivity extends BaseActivity implements UploadRedoView {

    @BindView(R.id.name)
    EditText mEtName;
    @BindView(R.id.idcard)
    EditText mEtCard;
    @BindView(R.id.tips)
    TextView mTvTips;
    private UserModifyPresenter presenter;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_auth);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {
        presenter = new UserModifyPresenter(this);
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("实名认证", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        // The tip starts hidden. INVISIBLE rather than GONE keeps its space in the layout, so the
        // form does not shift when an error appears.
        mTvTips.setVisibility(View.INVISIBLE);
    }

    @OnTextChanged({R.id.name, R.id.idcard})
    void onTextChanged() {
        mTvTips.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initOthers() {
    }

    @Override
    public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> response) {

    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * This is the error path for the view interface. It puts the message in the tips line and
     * closes any loading dialog.
     */
    @Override
    public void showError(String msg) {
        mTvTips.setVisibility(View.VISIBLE);
        mTvTips.setText(msg);
        dismissLoadingDialog();
    }

    @Override
    public void showSmsCodeSent(String msg) {

    }

    @Override
    public void showFailure(String msg) {

    }

    @Override
    public void showNotice(String msg) {

    }

    @Override
    public void showRedoSuccess(String msg) {

    }

    @Override
    public void showSmsCodeError(String msg) {

    }

    @Override
    public void showDistrict(String district) {

    }

    @OnClick(R.id.ok)
    void onOK(View v) {
        // Only emptiness is checked. A value of just spaces has a length above zero and is sent as
        // it is, and the ID number's format is not checked here.
        if (mEtName.getText().toString().length() == 0) {
            ThrottledToastUtil.showToast(context, "请输入真实姓名");
            return;
        }
        if (mEtCard.getText().toString().length() == 0) {
            ThrottledToastUtil.showToast(context, "请输入身份证号");
            return;
        }
        submitAuth();
    }

    private void submitAuth() {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("name", mEtName.getText().toString());
        params.put("idCard", mEtCard.getText().toString());
        APIClient.doPost(params, new ApiCallback(context) {
            @Override
            public void success(String json) {
                f.a(json);
                dismissLoadingDialog();
                userManager.refreshUser(); // the verified profile is loaded again on the next "me" view
                // The raw success body is the toast text, so its wording comes straight from the
                // server.
                ThrottledToastUtil.showLongToast(context, json);
                finish();
            }

            @Override
            public void fail(String msg) {
                dismissLoadingDialog();
                f.a(msg);
                ThrottledToastUtil.showToast(context, msg);
                // A failure is shown twice: briefly as a toast, and in the tips line, where it
                // stays until the user edits either field.
                mTvTips.setVisibility(View.VISIBLE);
                mTvTips.setText(msg);
            }
        }, "api", "yp-new-app-biz-service", "userInfo", "realNameAuthentication");
    }
}
