/*
 * Renders a verification-code countdown in gray_93 with the view disabled, then an underlined
 * primary-color resend prompt that re-enables the view.
 */
package com.jaldaren.kwei.ui.view.countdown;

import android.graphics.Paint;
import android.widget.TextView;

import com.obnotix.yp.R;

public class CountdownStyleGrey93 implements CountdownStyle {
    @Override
    public void showCountdown(TextView textView, long millisUntilFinished) {
        textView.setEnabled(false);
        // setFlags(0) clears the underline set by showResend and also the anti-alias flag, so
        // anti-aliasing is switched back on next. Seconds truncate: 59999 ms shows 59s.
        textView.getPaint().setFlags(0);
        textView.getPaint().setAntiAlias(true);
        textView.setTextColor(textView.getContext().getResources().getColor(R.color.gray_93));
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
