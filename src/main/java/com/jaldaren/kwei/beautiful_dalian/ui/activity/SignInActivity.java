/*
 * Shows the user's daily sign-in progress over three days and lets them sign in. loadSignInfo
 * fetches the status and parses it into a SignInInfo kept in signInfo. It then redraws the gift
 * image, activity time, day count, sign button, the three day markers and their connector images.
 * The sign buttons call signIn, which on success reloads the status through loadSignInfo and may
 * show a gift dialog. Both requests show a loading dialog, which is dismissed in onError or at the
 * start of response handling.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jaldaren.kwei.beautiful_dalian.base.BaseDataBindActivity;
import com.jaldaren.kwei.beautiful_dalian.model.SignGiftInfo;
import com.jaldaren.kwei.beautiful_dalian.model.SignInInfo;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.util.BitmapUtil;
import com.jaldaren.kwei.beautiful_dalian.util.EventUtil;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.beautiful_dalian.util.SpanUtil;
import com.jaldaren.kwei.beautiful_dalian.widget.DialogHelper;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.ActivitySignInBinding;

import rx.Observer;

public class SignInActivity extends BaseDataBindActivity<ActivitySignInBinding> {

    /**
     * Last successfully parsed status; it is null until the first load succeeds, and onClick reads
     * it to decide whether the day-two button may sign in.
     */
    private SignInInfo signInfo;


    @Override
    protected int getLayoutId() {
        return R.layout.bd_activity_sign;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String sign_into_three = getString(R.string.sign_intro_three);
        // The intro string is shown with its digits highlighted by SpanUtil.
        binding.tvSignIntro.setText(SpanUtil.highlightPurpleDigits(sign_into_three));
        // Hands this activity to the binding as its click target, which leads to onClick below.
        binding.setClick(this);
        loadSignInfo();
    }


    private void loadSignInfo() {
        showLoadingDialog("");
        // onCompleted does nothing; all handling happens in onNext and onError, and each of them
        // dismisses the loading dialog.
        Observer<ApiResponse> observer = new Observer<ApiResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrottledToastUtil.showToast(SignInActivity.this, getString(R.string.failed));
                dismissLoadingDialog();
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                handleResponse(apiResponse);
            }

            public void handleResponse(ApiResponse response) {
                dismissLoadingDialog();
                // Both a success flag and a non-null result are needed. A success without a result
                // falls to the else branch, which shows the server message or the generic failure
                // text.
                if (response.isSuccess() && response.getResult() != null) {
                    SignInInfo info = JsonUtil.fromJson(response.getResult(), SignInInfo.class);
                    if (info != null) {
                        signInfo = info;
                        BitmapUtil.loadImage(SignInActivity.this, info.getGiftImg(), binding.ivGift, R.drawable.shape_image_load_error, R.drawable.shape_image_load_error, 70);
                        // An empty activity time clears the field, so a value from an earlier load
                        // does not remain.
                        if (!TextUtils.isEmpty(info.getActivityTime())) {
                            binding.tvActivityTime.setText(info.getActivityTime());
                        } else {
                            binding.tvActivityTime.setText("");
                        }
                        // The count is joined with the day label, for example 2 followed by the
                        // label text, and SpanUtil enlarges the leading characters.
                        binding.tvSignCount.setText(SpanUtil.buildLargeFirstChars(info.getSignCount()+SignInActivity.this.getString(R.string.sign_day)));
                        // Button state follows isSigned: 0 leaves the button clickable with start
                        // text in pink, and 1 disables it with finished text in white. Any other
                        // value leaves the button as it was.
                        if (info.getIsSigned() == 0) {
                            binding.btnSign.setClickable(true);
                            binding.btnSign.setBackgroundResource(R.drawable.button_signin_white);
                            binding.btnSign.setText(SignInActivity.this.getString(R.string.sign_start));
                            binding.btnSign.setTextColor(getResources().getColor(R.color.pink));
                        } else if (info.getIsSigned() == 1) {
                            binding.btnSign.setClickable(false);
                            binding.btnSign.setBackgroundResource(R.drawable.button_signin_white_over);
                            binding.btnSign.setText(SignInActivity.this.getString(R.string.sign_finish));
                            binding.btnSign.setTextColor(getResources().getColor(R.color.white));
                        }
                        // Example: signCount 2 with isSigned 0 marks days one and two as signed
                        // and day three as to-sign, with connectors bd_connect_1 and bd_connect_2.
                        // With isSigned 1, day three shows pending instead.
                        int signCount = info.getSignCount();
                        int isSigned = info.getIsSigned();
                        // Day markers: each day shows one of pending / to-sign / signed views
                        switch (signCount) {
                            // Every case sets all eight marker views and both connectors, so a
                            // reload fully replaces what an earlier response drew.
                            case 1:
                                binding.dayOneUnsigned.setVisibility(View.INVISIBLE);
                                binding.dayOneSigned.setVisibility(View.VISIBLE);
                                if (isSigned == 0) {
                                    binding.dayTwoPending.setVisibility(View.INVISIBLE);
                                    binding.dayTwoToSign.setVisibility(View.VISIBLE);
                                    binding.dayTwoSigned.setVisibility(View.INVISIBLE);
                                } else {
                                    binding.dayTwoPending.setVisibility(View.VISIBLE);
                                    binding.dayTwoToSign.setVisibility(View.INVISIBLE);
                                    binding.dayTwoSigned.setVisibility(View.INVISIBLE);
                                }
                                binding.dayThreePending.setVisibility(View.VISIBLE);
                                binding.dayThreeToSign.setVisibility(View.INVISIBLE);
                                binding.dayThreeSigned.setVisibility(View.INVISIBLE);
                                binding.ivConnectOne.setImageResource(R.drawable.bd_connect_2);
                                binding.ivConnectTwo.setImageResource(R.drawable.bd_connect_3);
                                break;
                            case 2:
                                binding.dayOneUnsigned.setVisibility(View.INVISIBLE);
                                binding.dayOneSigned.setVisibility(View.VISIBLE);
                                binding.dayTwoPending.setVisibility(View.INVISIBLE);
                                binding.dayTwoToSign.setVisibility(View.INVISIBLE);
                                binding.dayTwoSigned.setVisibility(View.VISIBLE);
                                if (isSigned == 0) {
                                    binding.dayThreePending.setVisibility(View.INVISIBLE);
                                    binding.dayThreeToSign.setVisibility(View.VISIBLE);
                                    binding.dayThreeSigned.setVisibility(View.INVISIBLE);
                                } else {
                                    binding.dayThreePending.setVisibility(View.VISIBLE);
                                    binding.dayThreeToSign.setVisibility(View.INVISIBLE);
                                    binding.dayThreeSigned.setVisibility(View.INVISIBLE);
                                }
                                binding.ivConnectOne.setImageResource(R.drawable.bd_connect_1);
                                binding.ivConnectTwo.setImageResource(R.drawable.bd_connect_2);
                                break;
                            case 3:
                                binding.dayOneUnsigned.setVisibility(View.INVISIBLE);
                                binding.dayOneSigned.setVisibility(View.VISIBLE);
                                binding.dayTwoPending.setVisibility(View.INVISIBLE);
                                binding.dayTwoToSign.setVisibility(View.INVISIBLE);
                                binding.dayTwoSigned.setVisibility(View.VISIBLE);
                                binding.dayThreePending.setVisibility(View.INVISIBLE);
                                binding.dayThreeToSign.setVisibility(View.INVISIBLE);
                                binding.dayThreeSigned.setVisibility(View.VISIBLE);
                                binding.ivConnectOne.setImageResource(R.drawable.bd_connect_1);
                                binding.ivConnectTwo.setImageResource(R.drawable.bd_connect_1);
                                break;
                            // Counts of 0, negative counts and counts above 3 all land here, which
                            // resets every day to its unsigned or pending state and both
                            // connectors to bd_connect_3.
                            default:
                                binding.dayOneUnsigned.setVisibility(View.VISIBLE);
                                binding.dayOneSigned.setVisibility(View.INVISIBLE);
                                binding.dayTwoPending.setVisibility(View.VISIBLE);
                                binding.dayTwoToSign.setVisibility(View.INVISIBLE);
                                binding.dayTwoSigned.setVisibility(View.INVISIBLE);
                                binding.dayThreePending.setVisibility(View.VISIBLE);
                                binding.dayThreeToSign.setVisibility(View.INVISIBLE);
                                binding.dayThreeSigned.setVisibility(View.INVISIBLE);
                                binding.ivConnectOne.setImageResource(R.drawable.bd_connect_3);
                                binding.ivConnectTwo.setImageResource(R.drawable.bd_connect_3);
                                break;
                        }
                    } else {
                        // When parsing the result yields null, only the generic failure toast
                        // appears and the screen keeps its earlier content.
                        ThrottledToastUtil.showToast(SignInActivity.this, getString(R.string.failed));
                    }
                } else {
                    // A non-empty server message is preferred over the generic failure string.
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        ThrottledToastUtil.showToast(SignInActivity.this, response.getMessage());
                    } else {
                        ThrottledToastUtil.showToast(SignInActivity.this, getString(R.string.failed));
                    }
                }
            }
        };
        // executeTaskWithRetry runs the status request from the base class client and passes its
        // results to the observer above.
        executeTaskWithRetry(client.getSignInfo(), observer);
    }


    @Override
    public void onClick(View v) {
        // Three targets always start signIn; the day-two button does so only after exactly one day
        // has been signed.
        switch (v.getId()) {
            case R.id.btn_sign:
                signIn();
                break;
            case R.id.rl_btn3_to_sign:
                signIn();
                break;
            case R.id.rl_left:
                finish();
                // finish does not stop this method, so the event is still reported after the close
                // is requested.
                EventUtil.reportEvent("");
                break;
            case R.id.tv1_to_sign:
                signIn();
                break;
            case R.id.tv2_to_sign:
                // Example: with signCount 1 this signs in. A count of 0 or 2, or a null signInfo
                // because no load has succeeded yet, shows the sign-first-day toast instead.
                if (signInfo != null && signInfo.getSignCount() == 1) {
                    signIn();
                } else {
                    ThrottledToastUtil.showLongToast(this, getString(R.string.bd_sign_first_day));
                }
                break;
        }
    }

    private void signIn() {
        showLoadingDialog("");
        // Mirrors the status observer: onError shows a failure toast, and onNext hands the
        // response to handleResponse below.
        Observer<ApiResponse> observer = new Observer<ApiResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrottledToastUtil.showToast(SignInActivity.this, getString(R.string.failed));
                dismissLoadingDialog();
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                handleResponse(apiResponse);
            }

            public void handleResponse(ApiResponse response) {
                dismissLoadingDialog();
                // Success starts a fresh loadSignInfo, which shows its own loading dialog and
                // redraws the markers and button from the server's new state.
                if (response.isSuccess()) {
                    loadSignInfo();
                    ThrottledToastUtil.showLongToast(SignInActivity.this, getString(R.string.sign_success));
                    // The gift details come from the same response result, parsed independently of
                    // the status reload started just above.
                    SignGiftInfo giftInfo = JsonUtil.fromJson(response.getResult(), SignGiftInfo.class);
                    // The gift dialog appears only when the result parses and both the gift name
                    // and the image are non-empty; otherwise the success toast is all the user
                    // sees.
                    if (giftInfo != null && !TextUtils.isEmpty(giftInfo.getGiftName()) && !TextUtils.isEmpty(giftInfo.getGiftImg())) {
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        };
                        DialogHelper.showGiftReceivedDialog(SignInActivity.this, giftInfo.getGiftName(), giftInfo.getGiftImg(), listener).show();
                    }
                } else {
                    // On failure, each toast depends on the error code matching the value compared
                    // here; a code matching neither check shows no message.
                    if (response.getErrorCode().equals("")) {
                        ThrottledToastUtil.showLongToast(SignInActivity.this, getString(R.string.sign_failure));
                    }
                    if (response.getErrorCode().equals("")) {
                        ThrottledToastUtil.showLongToast(SignInActivity.this, getString(R.string.sign_repeat2));
                    }
                }
            }
        };
        // Same retry helper as in loadSignInfo, here driving the sign-in call.
        executeTaskWithRetry(client.signIn(), observer);
    }


}
