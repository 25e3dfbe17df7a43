/*
 * Shows the user's daily check-in state and lets them check in. onCreate styles the intro text,
 * makes this activity the layout's click handler and calls loadSignInfo. loadSignInfo fetches the
 * status through uiHelper.getSignInfo and fills in the activity time, the running count, the
 * button state and the seven reward slots. Tapping the sign button runs signIn, which on success
 * shows a toast and calls loadSignInfo again, so the screen shows the server's new state. Each
 * request first opens the shared loading dialog, and its onNext and onError paths close it.
 */
package com.jaldaren.kwei.video.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.video.base.BaseDataBindActivity;
import com.jaldaren.kwei.video.model.SignInfo;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.ActivitySignBinding;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.TextSpanUtil;

import rx.Observer;

/**
 * 签到
 */
public class SignInActivity extends BaseDataBindActivity<ActivitySignBinding> {

    /**
     * Layout id for the base data-binding activity; the binding fields used below (tvIntro,
     * btnSign, signMark1..7, tvAward1..7) belong to this layout.
     */
    @Override protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intro resource string goes through TextSpanUtil.highlightSegments, so the text view
        // receives the styled result rather than the plain string.
        binding.tvIntro.setText(TextSpanUtil.highlightSegments(getString(R.string.sign_intro_three)));

        // Lets the layout send clicks to onClick, whose switch handles btn_sign and rl_left; this
        // is wired before loadSignInfo starts the first request.
        binding.setClick(this);
        loadSignInfo();
    }

    private void loadSignInfo() {
        // The dialog opened here is closed in onError or at the start of handleResult.
        showLoadingDialog("");
        Observer<ApiResponse> observer = new Observer<ApiResponse>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
                // A stream error only shows the generic failed toast and closes the dialog; no
                // view is changed, so the screen keeps what it showed before.
                ThrottledToastUtil.showToast(SignInActivity.this, getString(R.string.failed));
                dismissLoadingDialog();
            }

            @Override public void onNext(ApiResponse apiRsp) {
                handleResult(apiRsp);
            }

            // Dismissing first means the dialog closes on every branch below, including the
            // failure toasts.
            public void handleResult(ApiResponse apiRsp) {
                dismissLoadingDialog();
                // Only a successful response with a non-null result is parsed; a success with a
                // null result falls to the else branch and shows the server message or the generic
                // text.
                if(apiRsp.isSuccess() && apiRsp.getResult() != null) {
                    SignInfo signInfo = JsonUtil.fromJson(apiRsp.getResult(), SignInfo.class);
                    if(signInfo != null) {

                        // When the activity time is empty only the label is shown; otherwise the
                        // value is appended directly, with no separator added here.
                        if (!TextUtils.isEmpty(signInfo.getActivityTime())) {
                            binding.tvActivityTime.setText(getString(R.string.sign_activity_time) + signInfo.getActivityTime());
                        } else {
                            binding.tvActivityTime.setText(getString(R.string.sign_activity_time));
                        }

                        // The count is turned into a string and the sign_day text is appended (a
                        // count of 3 gives "3" followed by sign_day) before
                        // TextSpanUtil.enlargeFirstChars styles it.
                        binding.tvSignCount.setText(TextSpanUtil.enlargeFirstChars(signInfo.getSignCount() + getString(R.string.sign_day)));

                        // 0: 未签到, 1: 已签到
                        if (signInfo.getIsSigned() == 0) {
                            // Not signed yet: the button stays clickable and gets the white
                            // background with pink text, so a tap reaches signIn through onClick.
                            binding.btnSign.setClickable(true);
                            binding.btnSign.setBackgroundResource(R.drawable.button_signin_white);
                            binding.btnSign.setText(getString(R.string.sign_start));
                            binding.btnSign.setTextColor(getResources().getColor(R.color.pink));
                        } else if (signInfo.getIsSigned() == 1) {
                            // Already signed: the clickable flag is cleared and the finished
                            // drawable with white text marks the done state; an isSigned value
                            // other than 0 or 1 leaves the button unchanged.
                            binding.btnSign.setClickable(false);
                            binding.btnSign.setBackgroundResource(R.drawable.button_signin_white_over);
                            binding.btnSign.setText(getString(R.string.sign_finish));
                            binding.btnSign.setTextColor(getResources().getColor(R.color.white));
                        }

                        // The count decides how many leading day slots the switch below marks.
                        int signCount = signInfo.getSignCount();

                        // Each reward label is the sign_add text followed by that day's SignAward
                        // value, from getOne to getSeven; getSignAward() is called directly, so
                        // the parsed SignInfo is expected to carry an award object.
                        binding.tvAward1.setText(getString(R.string.sign_add) + signInfo.getSignAward().getOne());
                        binding.tvAward2.setText(getString(R.string.sign_add) + signInfo.getSignAward().getTwo());
                        binding.tvAward3.setText(getString(R.string.sign_add) + signInfo.getSignAward().getThree());
                        binding.tvAward4.setText(getString(R.string.sign_add) + signInfo.getSignAward().getFour());
                        binding.tvAward5.setText(getString(R.string.sign_add) + signInfo.getSignAward().getFive());
                        binding.tvAward6.setText(getString(R.string.sign_add) + signInfo.getSignAward().getSix());
                        binding.tvAward7.setText(getString(R.string.sign_add) + signInfo.getSignAward().getSeven());

                        // Case n shows signMark1 to signMarkn and selects tvAward1 to tvAwardn; a
                        // count of 3, for example, marks days 1 to 3. Cases 1 to 7 only turn views
                        // on and do not touch later slots.
                        switch (signCount) {
                            case 1:
                                binding.signMark1.setVisibility(View.VISIBLE);
                                binding.tvAward1.setSelected(true);
                                break;
                            case 2:
                                binding.signMark1.setVisibility(View.VISIBLE);
                                binding.signMark2.setVisibility(View.VISIBLE);
                                binding.tvAward1.setSelected(true);
                                binding.tvAward2.setSelected(true);
                                break;
                            case 3:
                                binding.signMark1.setVisibility(View.VISIBLE);
                                binding.signMark2.setVisibility(View.VISIBLE);
                                binding.signMark3.setVisibility(View.VISIBLE);
                                binding.tvAward1.setSelected(true);
                                binding.tvAward2.setSelected(true);
                                binding.tvAward3.setSelected(true);
                                break;
                            case 4:
                                binding.signMark1.setVisibility(View.VISIBLE);
                                binding.signMark2.setVisibility(View.VISIBLE);
                                binding.signMark3.setVisibility(View.VISIBLE);
                                binding.signMark4.setVisibility(View.VISIBLE);
                                binding.tvAward1.setSelected(true);
                                binding.tvAward2.setSelected(true);
                                binding.tvAward3.setSelected(true);
                                binding.tvAward4.setSelected(true);
                                break;
                            case 5:
                                binding.signMark1.setVisibility(View.VISIBLE);
                                binding.signMark2.setVisibility(View.VISIBLE);
                                binding.signMark3.setVisibility(View.VISIBLE);
                                binding.signMark4.setVisibility(View.VISIBLE);
                                binding.signMark5.setVisibility(View.VISIBLE);
                                binding.tvAward1.setSelected(true);
                                binding.tvAward2.setSelected(true);
                                binding.tvAward3.setSelected(true);
                                binding.tvAward4.setSelected(true);
                                binding.tvAward5.setSelected(true);
                                break;
                            case 6:
                                binding.signMark1.setVisibility(View.VISIBLE);
                                binding.signMark2.setVisibility(View.VISIBLE);
                                binding.signMark3.setVisibility(View.VISIBLE);
                                binding.signMark4.setVisibility(View.VISIBLE);
                                binding.signMark5.setVisibility(View.VISIBLE);
                                binding.signMark6.setVisibility(View.VISIBLE);
                                binding.tvAward1.setSelected(true);
                                binding.tvAward2.setSelected(true);
                                binding.tvAward3.setSelected(true);
                                binding.tvAward4.setSelected(true);
                                binding.tvAward5.setSelected(true);
                                binding.tvAward6.setSelected(true);
                                break;
                            case 7:
                                binding.signMark1.setVisibility(View.VISIBLE);
                                binding.signMark2.setVisibility(View.VISIBLE);
                                binding.signMark3.setVisibility(View.VISIBLE);
                                binding.signMark4.setVisibility(View.VISIBLE);
                                binding.signMark5.setVisibility(View.VISIBLE);
                                binding.signMark6.setVisibility(View.VISIBLE);
                                binding.signMark7.setVisibility(View.VISIBLE);
                                binding.tvAward1.setSelected(true);
                                binding.tvAward2.setSelected(true);
                                binding.tvAward3.setSelected(true);
                                binding.tvAward4.setSelected(true);
                                binding.tvAward5.setSelected(true);
                                binding.tvAward6.setSelected(true);
                                binding.tvAward7.setSelected(true);
                                break;
                            // Reached for 0, for any negative count and for any count above 7; it
                            // is the only branch that hides all seven marks and deselects all
                            // awards.
                            default:
                                binding.signMark1.setVisibility(View.INVISIBLE);
                                binding.signMark2.setVisibility(View.INVISIBLE);
                                binding.signMark3.setVisibility(View.INVISIBLE);
                                binding.signMark4.setVisibility(View.INVISIBLE);
                                binding.signMark5.setVisibility(View.INVISIBLE);
                                binding.signMark6.setVisibility(View.INVISIBLE);
                                binding.signMark7.setVisibility(View.INVISIBLE);
                                binding.tvAward1.setSelected(false);
                                binding.tvAward2.setSelected(false);
                                binding.tvAward3.setSelected(false);
                                binding.tvAward4.setSelected(false);
                                binding.tvAward5.setSelected(false);
                                binding.tvAward6.setSelected(false);
                                binding.tvAward7.setSelected(false);
                                break;
                        }

                    } else {
                        // JsonUtil returning null is handled like a failed request, with the
                        // generic text.
                        ThrottledToastUtil.showToast(SignInActivity.this,getString(R.string.failed));
                    }
                } else {
                    // A server message is shown when present; TextUtils.isEmpty also covers null,
                    // so the generic failed string is the fallback in both cases.
                    if(!TextUtils.isEmpty(apiRsp.getMessage())) {
                        ThrottledToastUtil.showToast(SignInActivity.this,apiRsp.getMessage());
                    } else {
                        ThrottledToastUtil.showToast(SignInActivity.this,getString(R.string.failed));
                    }
                }
            }
        };
        // Runs the request through the base class's executeWithAutoRetry; each emitted response
        // reaches handleResult through onNext.
        executeWithAutoRetry(uiHelper.getSignInfo(),observer);
    }

    /**
     * Handles the clicks routed by binding.setClick: the sign button starts signIn, rl_left closes
     * the screen, and other ids are ignored.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign:
                signIn();
                break;
            case R.id.rl_left:
                finish();
                break;
        }
    }

    /**
     * Sends the check-in request. On success it reloads through loadSignInfo instead of editing
     * views here, so the count, marks and button all come from the server.
     */
    private void signIn() {
        showLoadingDialog("");
        Observer<ApiResponse> observer = new Observer<ApiResponse>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
                ThrottledToastUtil.showToast(SignInActivity.this, getString(R.string.failed));
                dismissLoadingDialog();
            }

            @Override public void onNext(ApiResponse apiRsp) {
                handleResult(apiRsp);
            }

            public void handleResult(ApiResponse apiRsp) {
                dismissLoadingDialog();
                // Success is judged only by isSuccess; the result body of this response is not
                // read.
                if (apiRsp.isSuccess()) {
                    ThrottledToastUtil.showLongToast(SignInActivity.this,getString(R.string.sign_success));
                    // loadSignInfo opens its own loading dialog after this one has been closed
                    // above.
                    loadSignInfo();
                } else {
                    // Only the two error codes compared here give a toast, with sign_failure and
                    // sign_repeat; for any other code the dialog closes and nothing is shown.
                    if (apiRsp.getErrorCode().equals("001000")) {
                        ThrottledToastUtil.showLongToast(SignInActivity.this,getString(R.string.sign_failure));
                    }
                    if (apiRsp.getErrorCode().equals("001001")) {
                        ThrottledToastUtil.showLongToast(SignInActivity.this,getString(R.string.sign_repeat));
                    }
                }
            }
        };
        executeWithAutoRetry(uiHelper.signIn(),observer);
    }

}
