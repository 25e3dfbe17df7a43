/*
 * Lets the user change their nickname, starting either from the stored user info or from a name
 * passed in the launching intent when the registration flag is set. The ok button is enabled only
 * while the field holds text. On click, the trimmed name is checked for emptiness, a
 * TextLengthFilter length of 4 to 15, and a difference from the stored name. In registration mode
 * the name is posted as a NicknameEvent and the screen closes. Otherwise it goes to the presenter,
 * and showRedoSuccess writes the trimmed field text into the stored user info before closing.
 */
package com.jaldaren.kwei.ui.activity.me.setting.account.modify;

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
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.jaldaren.kwei.data.patrol.UploadRedoView;
import com.jaldaren.kwei.presenter.UserModifyPresenter;
import com.jaldaren.kwei.ui.helper.TextLengthFilter;
import com.jaldaren.kwei.ui.event.NicknameEvent;
import com.obnotix.yp.R;

public class ModifyNameActivity extends BaseActivity implements AdapterView.OnItemClickListener, UploadRedoView {

    @BindView(R.id.name)
    EditText mEtName;

    @BindView(R.id.ok)
    TextView mOk;

    private UserModifyPresenter accountPresenter;

    /**
     * Prefill name taken from the intent; used only when fromRegister is true.
     */
    private String registerUname;

    /**
     * Chooses the prefill source in initListeners and, in onBtnClick, whether to post an event or
     * call the presenter.
     */
    private boolean fromRegister;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_setting_modify_name);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {
        accountPresenter = new UserModifyPresenter(this);
        // initListeners reads both extras, so they must be loaded before it runs.
        registerUname = getIntent().getStringExtra("extra_register_uname");
        fromRegister = getIntent().getBooleanExtra("extra_from_register", false);
    }

    @Override
    protected void initListeners() {
        // The button starts disabled; onPwdTextChanged enables it once the field has text.
        mOk.setEnabled(false);
        setLeftTitleBar("修改昵称", null,
                getDrawableById(R.drawable.icon_common_title_bar_back_black));
        if (!fromRegister) {
            UserInfoOutEntity userInfo = userManager.getUserInfo();
            if (userInfo != null) {
                mEtName.setText(userInfo.uname);
                mEtName.requestFocus();
                // Puts the cursor after the last character; a null name gives position 0.
                mEtName.setSelection(userInfo.uname != null ? userInfo.uname.length() : 0);
            }
        } else {
            mEtName.setText(registerUname);
            mEtName.requestFocus();
            mEtName.setSelection(registerUname != null ? registerUname.length() : 0);
        }
    }

    @Override
    protected void initData() {
        mEtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Trims the text when focus leaves the field. The setText fires
                    // onPwdTextChanged, so a field of only spaces becomes empty and disables ok.
                    mEtName.setText(mEtName.getText().toString().trim());
                }
            }
        });
    }

    @OnClick(R.id.ok)
    void onBtnClick() {
        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ThrottledToastUtil.showToast(this, "请输入昵称");
            return;
        }
        // Both bounds are inclusive: a length of 4 or 15 passes, while 3 or 16 is rejected with
        // its own toast.
        if (TextLengthFilter.getLength(name) > 15) {
            ThrottledToastUtil.showToast(this, "用户自定义昵称超过15个字符");
            return;
        }
        if (TextLengthFilter.getLength(name) < 4) {
            ThrottledToastUtil.showToast(this, "用户自定义昵称少于4个字符");
            return;
        }
        UserInfoOutEntity userInfo = userManager.getUserInfo();
        // Even in registration mode the name is compared with the stored one. If there is no
        // stored user info, this check is skipped.
        if (null != userInfo && name.equals(userInfo.uname)) {
            ThrottledToastUtil.showToast(this, "新昵称不能与当前昵称一致");
            return;
        }
        if (fromRegister) {
            // No server call happens on this path; whoever handles NicknameEvent receives the
            // validated name.
            postEvents(new NicknameEvent(name));
            finish();
        } else {
            accountPresenter.modifyHurlName(name);
        }

    }

    @OnTextChanged(value = R.id.name, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onPwdTextChanged(CharSequence text, int start, int before, int count) {
        // Only emptiness is tested, so "   " enables the button; onBtnClick later rejects it after
        // trimming.
        if (!TextUtils.isEmpty(text)) {
            mOk.setTextColor(getResources().getColor(R.color.white));
            mOk.setEnabled(true);
            mOk.setBackgroundResource(R.drawable.bg_yellow_radius_half);
        } else {
            mOk.setEnabled(false);
            mOk.setTextColor(getResources().getColor(R.color.colorPrimary));
            mOk.setBackgroundResource(R.drawable.bg_yellow_radius_strok);
        }
    }

    @Override
    protected void initOthers() {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void showError(String string) {
        // Only delegates to BaseActivity; unlike the success path, it does not dismiss the loading
        // dialog here.
        super.showError(string);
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
        ThrottledToastUtil.showLongToast(context, string);
        UserInfoOutEntity userInfoOutEntity = userManager.getUserInfo();
        // Reads the field again and trims it the same way as onBtnClick, so the stored name
        // matches what was sent unless the field changed in between.
        userInfoOutEntity.uname = mEtName.getText().toString().trim();
        userManager.saveUserInfo(userInfoOutEntity);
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
