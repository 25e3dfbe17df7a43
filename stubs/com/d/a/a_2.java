// Working replacement for a status-bar tint library under its short name com.d.a.a_2 (an
// obfuscated "system bar tint manager" whose library is not identified; no artifact serves it).
// For a window with a translucent status bar it puts a tint view of the status bar's height at the
// top of the window's decor view: a(true) shows it, a(resId) sets its drawable, and a() gives the
// bar sizes (a_3) the content must keep clear of.
package com.d.a;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class a_2 {
    private final a_3 config;
    private final View statusBarTintView;

    public a_2(Activity activity) {
        Window window = activity.getWindow();
        ViewGroup decor = (ViewGroup) window.getDecorView();
        int flags = window.getAttributes().flags;
        boolean translucentStatus =
                (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        boolean translucentNavigation =
                (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;
        config = new a_3(activity, translucentStatus, translucentNavigation);
        statusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, config.statusBarHeight);
        params.gravity = Gravity.TOP;
        statusBarTintView.setLayoutParams(params);
        statusBarTintView.setVisibility(View.GONE);
        decor.addView(statusBarTintView);
    }

    /** Shows or hides the status bar tint. */
    public void a(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** Sets the status bar tint to a drawable (or colour) resource. */
    public void a(int resId) {
        statusBarTintView.setBackgroundResource(resId);
    }

    /** The sizes of the system bars. */
    public a_3 a() {
        return config;
    }

    /** Sizes of the system bars of a window, in pixels. */
    public static class a_3 {
        private final int statusBarHeight;
        private final int actionBarHeight;
        private final int navigationBarHeight;
        private final int navigationBarWidth;
        private final boolean navigationAtBottom;
        private final boolean translucentStatus;
        private final boolean translucentNavigation;

        a_3(Activity activity, boolean translucentStatus, boolean translucentNavigation) {
            Resources res = activity.getResources();
            this.translucentStatus = translucentStatus;
            this.translucentNavigation = translucentNavigation;
            statusBarHeight = internalDimension(res, "status_bar_height");
            actionBarHeight = actionBarHeight(activity);
            boolean portrait = res.getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT;
            boolean hasNavigationBar = internalBoolean(res, "config_showNavigationBar");
            navigationBarHeight = hasNavigationBar ? internalDimension(res,
                    portrait ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
            navigationBarWidth = hasNavigationBar ? internalDimension(res, "navigation_bar_width")
                    : 0;
            navigationAtBottom = res.getConfiguration().smallestScreenWidthDp >= 600 || portrait;
        }

        /** Space to keep at the top: the status bar, and the action bar when asked. */
        public int a(boolean withActionBar) {
            return (translucentStatus ? statusBarHeight : 0)
                    + (withActionBar ? actionBarHeight : 0);
        }

        /** Space to keep at the bottom: a translucent navigation bar at the bottom. */
        public int f() {
            return translucentNavigation && navigationAtBottom ? navigationBarHeight : 0;
        }

        /** Space to keep at the right: a translucent navigation bar at the right side. */
        public int g() {
            return translucentNavigation && !navigationAtBottom ? navigationBarWidth : 0;
        }

        private static int internalDimension(Resources res, String name) {
            int id = res.getIdentifier(name, "dimen", "android");
            return id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        private static boolean internalBoolean(Resources res, String name) {
            int id = res.getIdentifier(name, "bool", "android");
            return id > 0 && res.getBoolean(id);
        }

        private static int actionBarHeight(Context context) {
            TypedValue value = new TypedValue();
            if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
                return TypedValue.complexToDimensionPixelSize(value.data,
                        context.getResources().getDisplayMetrics());
            }
            return 0;
        }
    }
}
