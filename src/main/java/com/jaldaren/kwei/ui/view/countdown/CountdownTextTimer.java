/*
 * Countdown timer that writes each tick and the finish into one TextView, handing formatting to an
 * optional CountdownStyle. Without a style it shows bare truncated seconds, so 4500 ms reads "4s",
 * and on finish it shows a resend label and re-enables the view.
 */
package com.jaldaren.kwei.ui.view.countdown;

import android.widget.TextView;

import io.imknown.github.nodelaycountdowntimerlib.NoDelayCountDownTimer;

public class CountdownTextTimer extends NoDelayCountDownTimer {

    private CountdownStyle style;
    private TextView textView;

    public CountdownTextTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    /**
     * A null style selects the plain fallback text in onTick and onFinish.
     */
    public void setStyle(CountdownStyle style) {
        this.style = style;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (style != null) {
            style.showCountdown(textView, millisUntilFinished);
        } else {
            textView.setText((millisUntilFinished / 1000) + "s");
        }
    }

    @Override
    public void onFinish() {
        if (style != null) {
            style.showResend(textView);
        } else {
            textView.setText("重新发送");
            textView.setEnabled(true);
        }
    }
}
