package com.jaldaren.kwei.common.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the time left as HH:mm:ss in a TextView, updated every second, and 00:00:00 when it ends
 * (or when onFinish is called early, which also stops the ticking).
 */
public class CountDownTextTimer extends CountDownTimer {

    private final TextView textView;

    public CountDownTextTimer(TextView textView, int millisInFuture) {
        super(millisInFuture, 1000);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setText(format(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        cancel();
        textView.setText(format(0));
    }

    private static String format(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
