/*
 * Shows toasts on the main thread from any thread, optionally rate-limited. Every call checks and
 * updates a shared timestamp under the class lock, then posts a Runnable that builds a new Toast
 * through a handler on the main looper. Only showToast with force set to false can be dropped; the
 * other public methods pass force true yet still move the timestamp.
 */
package com.jaldaren.kwei.common.util;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldaren.kwei.MainApp;

import com.obnotix.yp.R;

public class ThrottledToastUtil {

    /**
     * Starts at -1, so the first unforced call always passes the 3000 ms check.
     */
    private static long lastToastTime = -1;
    private static Handler mainHandler = null;

    /**
     * 懒加载主线程Handler
     */
    private static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (ThrottledToastUtil.class) {
                // The second check inside the lock keeps two racing threads from each creating a
                // handler.
                if (mainHandler == null) {
                    mainHandler = new Handler(MainApp.getAppContext()
                            .getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    private static void showToastInternal(final Context context,
                                          final int resId, final String text, final int duration,
                                          boolean force, final int layoutResId, final int layoutGravity) {
        synchronized (ThrottledToastUtil.class) {
            long currentTime = System.currentTimeMillis();
            // 非强制显示时，3秒内只显示一次
            if (!force && currentTime - lastToastTime < 3000) {
                return;
            }
            lastToastTime = currentTime;
        }

        // 在主线程中显示Toast
        getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                Toast toast = null;
                // A resource id of 0 selects the text argument; any other id is shown from
                // resources.
                if (resId == 0) {
                    toast = Toast.makeText(MainApp.getAppContext(), text, duration);
                } else {
                    toast = Toast.makeText(MainApp.getAppContext(), resId, duration);

                }
                // A custom layout must contain a TextView with id text, which receives the same
                // message; the toast is then centered on screen.
                if(layoutResId!=0){
                    LayoutInflater inflater = LayoutInflater.from(MainApp.getAppContext());
                    View layout = inflater.inflate(layoutResId, null);
                    TextView textView = (TextView) layout.findViewById(R.id.text);
                    if (resId == 0) {
                        textView.setText(text);
                    } else {
                        textView.setText(resId);
                    }
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setView(layout);
                }
                toast.show();
            }

        });

    }

    public static void showToast(Context context, int resId) {
        showToastInternal(context, resId, null, Toast.LENGTH_SHORT, true, 0, 0);
    }

    public static void showToast(Context context, String text) {
        showToastInternal(context, 0, text, Toast.LENGTH_SHORT, true, 0, 0);
    }

    public static void showLongToast(Context context, int resId) {
        showToastInternal(context, resId, null, Toast.LENGTH_LONG, true, 0, 0);
    }

    public static void showLongToast(Context context, String text) {
        showToastInternal(context, 0, text, Toast.LENGTH_LONG, true, 0, 0);
    }

    public static void showToast(Context context, String text, boolean force) {
        showToastInternal(context, 0, text, Toast.LENGTH_SHORT, force, 0, 0);
    }

}
