/*
 * Changes the password from three fields: old, new and confirm. The ok button is enabled only
 * while all three are non-empty. Each field's watcher combines its own new text with the current
 * text of the other two, so whichever field changes last decides the state. Clicking ok passes the
 * three raw strings to the presenter's modifyPassword, with no trimming or matching done here. The
 * forget link opens FindPwdActivity. Errors produce a toast and close the loading dialog, while
 * success produces a long toast and closes the screen.
 */
package com.jaldaren.kwei.ui.activity.me.setting.account.modify;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.data.patrol.UploadRedoView;
import com.jaldaren.kwei.presenter.UserModifyPresenter;
import com.jaldaren.kwei.ui.activity.login.FindPwdActivity;
import com.obnotix.yp.R;

public class ModifyPwdActivity extends BaseActivity implements AdapterView.OnItemClickListener, UploadRedoView {

    @BindView(R.id.forget)
    TextView mForget;

    @BindView(R.id.oldPwd)
    EditText mEtOld;

    @BindView(R.id.newPwd)
    EditText mEtNew;

    @BindView(R.id.confirm)
    EditText mEtConfirm;

    @BindView(R.id.ok)
    TextView mBtnOk;

    private UserModifyPresenter accountPresenter;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_setting_modify_pwd);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {
        accountPresenter = new UserModifyPresenter(this);
    }

    @Override
    protected void initListeners() {
        // The button starts disabled because all three fields are empty.
        mBtnOk.setEnabled(false);
        // The underline is added to the paint's existing flags.
        mForget.getPaint().setFlags(mForget.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        setLeftTitleBar("修改密码", null,
                getDrawableById(R.drawable.icon_common_title_bar_back_black));
    }

    @OnClick(R.id.forget)
    void onForget() {
        // Opens the password recovery screen and leaves this one open.
        startActivityOf(FindPwdActivity.class);
    }

    @OnClick(R.id.ok)
    void onSure() {
        String old = mEtOld.getText().toString();
        String pwd = mEtNew.getText().toString();
        String confirm = mEtConfirm.getText().toString();
        // The fields are not trimmed and new and confirm are not compared here; any such checks
        // happen in the presenter.
        accountPresenter.modifyPassword(old, pwd, confirm);
    }

    @OnTextChanged(value = R.id.oldPwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onOldPwdTextChanged(CharSequence text, int start, int before, int count) {
        // Example: old "a", new "", confirm "b" gives disabled. Typing "x" into new then runs
        // onNewPwdTextChanged, which sees all three non-empty and enables the button.
        if (!TextUtils.isEmpty(text)) {
            if (!TextUtils.isEmpty(mEtNew.getText().toString()) && !TextUtils.isEmpty(mEtConfirm.getText().toString())) {
                enableOkButton();
            } else {
                disableOkButton();
            }
        } else {
            disableOkButton();
        }
    }

    @OnTextChanged(value = R.id.newPwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onNewPwdTextChanged(CharSequence text, int start, int before, int count) {
        if (!TextUtils.isEmpty(text)) {
            if (!TextUtils.isEmpty(mEtOld.getText().toString()) && !TextUtils.isEmpty(mEtConfirm.getText().toString())) {
                enableOkButton();
            } else {
                disableOkButton();
            }
        } else {
            disableOkButton();
        }
    }

    @OnTextChanged(value = R.id.confirm, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onConfirmTextChanged(CharSequence text, int start, int before, int count) {
        if (!TextUtils.isEmpty(text)) {
            if (!TextUtils.isEmpty(mEtOld.getText().toString()) && !TextUtils.isEmpty(mEtNew.getText().toString())) {
                enableOkButton();
            } else {
                disableOkButton();
            }
        } else {
            disableOkButton();
        }
    }

    /**
     * Enabled style: white text on the filled background. The order of the calls here differs from
     * disableOkButton but has no effect.
     */
    private void enableOkButton() {
        mBtnOk.setTextColor(getResources().getColor(R.color.white));
        mBtnOk.setEnabled(true);
        mBtnOk.setBackgroundResource(R.drawable.bg_yellow_radius_half);
    }

    private void disableOkButton() {
        mBtnOk.setEnabled(false);
        mBtnOk.setTextColor(getResources().getColor(R.color.colorPrimary));
        mBtnOk.setBackgroundResource(R.drawable.bg_yellow_radius_strok);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initOthers() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void showError(String string) {
        // Shows the message first, then closes any loading dialog.
        ThrottledToastUtil.showToast(this, string);
        dismissLoadingDialog();
    }

    @Override
    public void showFailure(String string) {

    }

    @Override
    public void showNotice(String string) {

    }

    @Override
    public void showRedoSuccess(String string) {
        dismissLoadingDialog();
        // Shows the message as a long toast and then closes the screen.
        ThrottledToastUtil.showLongToast(context, string);
        finish();
    }

    @Override
    public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> photoUploadOutEntity) {

    }

    @Override
    public void showDistrict(String string) {

    }

    @Override
    public void showSmsCodeSent(String string) {

    }

    @Override
    public void showSmsCodeError(String string) {

    }

}
