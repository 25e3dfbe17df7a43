/*
 * Dialog that animates a storage clean-up in a fixed chain of stages, each started from the end
 * listener of the one before. onCreate spins the header icon without end until setFreedSize gives
 * the freed-size text. Two seconds later the header and tip fade out, the spin is cancelled, and
 * the header switches to a done icon. The header, second header and tip then scale and fade in,
 * the tip text is swapped for the freed-size message, and the dialog dismisses itself.
 */
package com.jaldaren.kwei.ui.activity.upload;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnotix.yp.R;

public class FileStorageCleanerDialog extends Dialog {

    private Context context;

    @BindView(R.id.ivHeader) ImageView ivHeader;
    @BindView(R.id.ivHeader2) ImageView ivHeader2;
    @BindView(R.id.tvTip) TextView tvTip;

    /**
     * Read only when showFreedSpaceText builds the message, which happens well after setFreedSize
     * stores it.
     */
    private String spaceSize;
    /**
     * Kept as a field so the fade-out's end listener can cancel the infinite spin.
     */
    private ObjectAnimator rotationAnimator;

    public FileStorageCleanerDialog(Context context) {
        super(context, R.style.main_share_alert_dialog);
        this.context = context;
        // Back presses and outside taps do nothing, so the dialog closes only through the dismiss
        // call at the end of the animation chain.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_file_storage_cleaner);
        ButterKnife.bind(this);
        // The spin starts right after binding, because it animates ivHeader, which is null until
        // ButterKnife.bind has run.
        startRotation();
    }

    private void startRotation() {
        // Two full turns per 1000 ms at linear speed is a steady 720 degrees a second. Since 720
        // is a whole number of turns, each repeat restarting at 0 shows no jump.
        rotationAnimator = ObjectAnimator.ofFloat(ivHeader, "rotation", 0, 360 * 2).setDuration(1000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.start();
    }

    /**
     * Must be called after onCreate, because fadeOutHeader uses the bound views and its end
     * listener cancels rotationAnimator, which is also set there.
     */
    public void setFreedSize(String spaceSize) {
        this.spaceSize = spaceSize;
        fadeOutHeader();
    }

    private void fadeOutHeader() {
        ObjectAnimator ivHeaderFade = ObjectAnimator.ofFloat(ivHeader, "alpha", 1, 0);
        ObjectAnimator tvTipFade = ObjectAnimator.ofFloat(tvTip, "alpha", 1, 0);
        // The listener sits on only one of the two fades; both take the set's delay and duration,
        // so they end together.
        tvTipFade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rotationAnimator.cancel();
                showDoneState();
                animateResultIn();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // After setFreedSize the icon keeps spinning for 2000 ms, then the set's 200 ms duration,
        // which applies to both children, fades the header and tip out.
        animatorSet.setStartDelay(2000);
        animatorSet.setDuration(200);
        animatorSet.playTogether(ivHeaderFade, tvTipFade);
        animatorSet.start();
    }

    private void showDoneState() {
        tvTip.setText("完成");
        // The spin was cancelled at an arbitrary angle, so the rotation is reset to 0 to show the
        // done icon upright.
        ivHeader.setRotation(0);
        ivHeader.setImageResource(R.drawable.icon_file_storage_cleaned_bg);
    }

    private void animateResultIn() {
        ObjectAnimator ivHeaderScaleXShow = ObjectAnimator.ofFloat(ivHeader, "scaleX", 0, 1);
        ObjectAnimator ivHeaderScaleYShow = ObjectAnimator.ofFloat(ivHeader, "scaleY", 0, 1);
        ObjectAnimator ivHeaderFadeShow = ObjectAnimator.ofFloat(ivHeader, "alpha", 0, 1);

        PropertyValuesHolder ivHeader2ScaleX = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
        PropertyValuesHolder ivHeader2ScaleY = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
        PropertyValuesHolder ivHeader2Fade = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        ObjectAnimator ivHeader2Show = ObjectAnimator.ofPropertyValuesHolder(ivHeader2,
                ivHeader2ScaleX, ivHeader2ScaleY, ivHeader2Fade);
        // ivHeader2 is made visible only when its animation actually starts, after its delay, and
        // keeps its layout visibility until then.
        ivHeader2Show.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        ivHeader2.setVisibility(View.VISIBLE);
                    }
                });
        // Inside the 500 ms set, this delay makes ivHeader2 run from 200 to 700 ms, while the
        // header and tip animators run from 0 to 500 ms.
        ivHeader2Show.setStartDelay(200);

        ObjectAnimator tvTipScaleX = ObjectAnimator.ofFloat(tvTip, "scaleX", 0, 1);
        ObjectAnimator tvTipScaleY = ObjectAnimator.ofFloat(tvTip, "scaleY", 0, 1);
        ObjectAnimator tvTipFade = ObjectAnimator.ofFloat(tvTip, "alpha", 0, 1);
        // The tip swap starts when the tip's fade-in ends at 500 ms, without waiting for
        // ivHeader2, which finishes at 700 ms.
        tvTipFade.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animateTipSwap();
                    }
                });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.play(ivHeaderScaleXShow).with(ivHeaderScaleYShow).with(ivHeaderFadeShow)
                .with(ivHeader2Show)
                .with(tvTipScaleX).with(tvTipScaleY).with(tvTipFade);
        animatorSet.start();
    }

    private void animateTipSwap() {
        ObjectAnimator tvTipFadeOut = ObjectAnimator.ofFloat(tvTip, "alpha", 1, 0);
        tvTipFadeOut.setDuration(200);
        tvTipFadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showFreedSpaceText();
            }
        });

        ObjectAnimator tvTipFadeIn = ObjectAnimator.ofFloat(tvTip, "alpha",  0, 1);
        tvTipFadeIn.setDuration(200);

        // A single-value animator used only as a timer: it waits its 1500 ms delay, runs its
        // default duration, and then dismisses the dialog.
        ValueAnimator delayAnimator = ValueAnimator.ofFloat(0);
        delayAnimator.setStartDelay(1500);
        delayAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(500);
        // Timeline after the set's 500 ms delay: fade out from 500 to 700 ms, text swap at 700,
        // fade in from 700 to 900 ms, then the timer. With the default 300 ms duration, dismiss
        // comes at about 2700 ms.
        animatorSet.play(tvTipFadeOut).before(tvTipFadeIn);
        animatorSet.play(delayAnimator).after(tvTipFadeIn);
        animatorSet.start();
    }

    private void showFreedSpaceText() {
        String text = "共释放 " + spaceSize + " 空间";

        String prefix = "共释放 ";
        // The prefix is 4 characters. For spaceSize "12MB" the text has 11 characters and the
        // suffix 3, so spanEnd is 8. The span then covers indices 4 to 8, which is exactly "12MB".
        int spanStart = prefix.length();
        int spanEnd = text.length() - " 空间".length();

        SpannableString spannableString = new SpannableString(text);
        // The true flag makes 20 a size in dip rather than pixels; only the spaceSize part is
        // enlarged and, on the next span, coloured.
        spannableString.setSpan(new AbsoluteSizeSpan(20, true), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int color = ContextCompat.getColor(context, R.color.colorPrimary);
        spannableString.setSpan(new ForegroundColorSpan(color), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTip.setText(spannableString);
    }
}
