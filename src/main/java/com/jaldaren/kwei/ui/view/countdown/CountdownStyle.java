/*
 * Strategy for rendering a countdown's ticking and resend states onto a TextView.
 */
package com.jaldaren.kwei.ui.view.countdown;

import android.widget.TextView;

public interface CountdownStyle {
    void showCountdown(TextView textView, long millisUntilFinished);

    void showResend(TextView textView);
}
