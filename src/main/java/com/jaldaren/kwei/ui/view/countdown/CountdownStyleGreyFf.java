/*
 * Renders a verification-code countdown in gray_ff with the view disabled, then an underlined
 * primary-color resend prompt that re-enables the view.
 */
package com.jaldaren.kwei.ui.view.countdown;

import android.graphics.Paint;
import android.widget.TextView;

import com.obnotix.yp.R;

public class CountdownStyleGreyFf implements CountdownStyle {
    @Override
    public void showCountdown(TextView textView, long millisUntilFinished) {
        textView.setEnabled(false);
        // Clearing all flags removes the resend underline and anti-aliasing together, so
        // anti-aliasing is restored next. Seconds truncate: 59999 ms shows 59s.
        textView.getPaint().setFlags(0);
        textView.getPaint().setAntiAlias(true);
        textView.setTextColor(textView.getContext().getResources().getColor(R.color.gray_ff));
        textView.setText((millisUntilFinished / 1000) + "s后重新获取验证码");
    }

    @Override
    public void showResend(TextView textView) {
        textView.setTextColor(textView.getContext().getResources().getColor(R.color.colorPrimary));
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
        textView.setText("重新获取验证码");
        textView.setEnabled(true);
    }
}
