/*
 * Runs the first step of finding a password by ID card: the user types a name, an ID number and an
 * image captcha. Creating the presenter in `initViews` comes before `initListeners`, which asks it
 * for a captcha at once. The "next" handler sends the typed values together with the captcha token
 * and the stored location strings. A successful reply opens the second step, passing on the phone
 * number, name and head-image URL that the response carries. Errors are shown in the tips text and
 * clear as soon as any input field changes.
 */
package com.jaldaren.kwei.ui.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.baidu.location.BDLocation;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.entities.out.LoginOutEntity;
import com.jaldaren.kwei.presenter.FindPasswordPresenter;
import com.jaldaren.kwei.ui.activity.BaseLocationActivity;
import com.obnotix.yp.R;

public class FindPwdByIdCardStep1Activity extends BaseLocationActivity implements FindPasswordPresenter.FindPasswordView {
    /**
     * Token paired with the captcha image now shown; it is null until `showCaptcha` first runs and
     * is replaced on each refresh, so a submit always carries the latest one.
     */
    private String captchaToken;
    @BindView(R.id.idcard)
    EditText mEtCard;
    @BindView(R.id.image_code)
    EditText mEtImageCode;
    @BindView(R.id.name)
    EditText mEtName;
    @BindView(R.id.tips)
    TextView mTvTips;
    @BindView(R.id.validateView)
    ImageView mValidateView;
    private FindPasswordPresenter presenter;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_find_pwd_by_id_card_step_1);
    }

    @Override
    protected void initViews() {
        this.presenter = new FindPasswordPresenter(this);
    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("找回密码", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
        this.presenter.requestCaptcha();
        // The binding class also sets a click listener on `R.id.update`, and a view keeps only its
        // most recently set listener, so one of the two handlers fires per tap; both request a
        // fresh captcha.
        findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindPwdByIdCardStep1Activity.this.presenter.requestCaptcha();
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Editing any one of the three inputs hides the previous error; `INVISIBLE` keeps the tip's
     * space in the layout so the form does not shift.
     */
    @OnTextChanged({R.id.name, R.id.idcard, R.id.image_code})
    void onTextChanged() {
        this.mTvTips.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initOthers() {
        this.checkPermission = false;
        // Both one-shot location requests are started here, and whichever result reaches
        // `onLocationReceived` updates the stored coordinates.
        locateOnceByGps();
        locateOnceByBaidu();
    }

    @OnClick(R.id.btn_next)
    void onNext(View v) {
        String idcard = this.mEtCard.getText().toString();
        String name = this.mEtName.getText().toString();
        String imageCode = this.mEtImageCode.getText().toString();
        // `address` and `district` carry the latitude and longitude text written by
        // `onLocationReceived`; `"2"` is passed through unchanged.
        this.presenter.findPwdByIdCardStep1(name, idcard, this.captchaToken, imageCode, this.address, this.district, "2", this.latitude, this.longitude);
    }

    @OnClick(R.id.update)
    void update(View v) {
        this.presenter.requestCaptcha();
    }

    @Override
    public void showCaptcha(String captchaToken, String image) {
        this.captchaToken = captchaToken;
        // The server sends the captcha as base64 text, which is decoded into a bitmap before it is
        // displayed.
        this.mValidateView.setImageBitmap(BitmapUtils.base64ToBitmap(image));
    }

    @Override
    public void showResetSuccess(OutputDataObjectEntity<LoginOutEntity> data) {
        String idcard = this.mEtCard.getText().toString();
        // The extra keys must match the `getStringExtra` keys read in
        // `FindPwdByIdCardStep2Activity.initViews`, or step 2 receives nulls.
        startIntent(new Intent(this.context, FindPwdByIdCardStep2Activity.class).putExtra("extra_mobileno", data.data.userinfo.mobileno).putExtra("extra_sfzname", data.data.userinfo.sfzname).putExtra("extra_hurl", data.data.userinfo.hurl));
        dismissLoadingDialog();
    }

    @Override
    public void showError(String msg) {
        this.mTvTips.setVisibility(View.VISIBLE);
        this.mTvTips.setText(msg);
        dismissLoadingDialog();
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        // A null location leaves the stored coordinates as they were.
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            String latStr = String.valueOf(latitude);
            String lonStr = String.valueOf(longitude);
            // Only keep coordinates written as plain decimals, not in exponent form
            if (!lonStr.equals("null") && !latStr.equals("null") && !lonStr.contains("E") && !latStr.contains("E")) {
                this.address = latStr;
                this.district = lonStr;
            }
        }
    }

    /**
     * The remaining view callbacks are not used by this step and are left empty.
     */
    @Override
    public void onLoginSuccess(OutputDataObjectEntity<LoginOutEntity> data) {
    }

    @Override
    public void showSmsSent(String waitTime) {
    }

    @Override
    public void showLoginError(String msg, String style) {
    }

    @Override
    public void showSmsError(String msg) {
    }

    @Override
    public void showPasswordReset(String msg) {
    }

    @Override
    public void showVerifyResult(String result) {
    }
}
