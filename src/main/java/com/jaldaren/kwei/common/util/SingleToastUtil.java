/*
 * Shows short toasts through one shared Toast instance, so a new message replaces the current one
 * instead of queueing behind it.
 */
package com.jaldaren.kwei.common.util;

import android.widget.Toast;

import com.jaldaren.kwei.MainApp;

/**
 * 复用同一个Toast实例显示提示
 */

public class SingleToastUtil {
    private static Toast mToast;

    private static Toast obtainToast(CharSequence text, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(MainApp.appContext, text, duration);
        } else {
            mToast.setText(text);
            mToast.setDuration(duration);
        }
        return mToast;
    }

    public static void showToast(CharSequence text) {
        // Null text shows nothing; one under-eighteen message is reworded to ask for a correct ID
        // number.
        if (text == null) {
            return;
        }
        if ("用户未满十八岁".equals(text)) {
            text = "请输入正确身份证号";
        }
        obtainToast(text, Toast.LENGTH_SHORT).show();
    }
}
