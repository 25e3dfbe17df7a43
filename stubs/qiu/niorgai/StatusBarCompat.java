// Working replacement for the StatusBarCompat library (qiu.niorgai, a JitPack library, not on Maven
// Central). translucentStatusBar(activity) makes the activity's status bar translucent:
// the content is laid out behind a transparent status bar (on API 19-20 the window's translucent
// status flag does the same).
package qiu.niorgai;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarCompat {
    private StatusBarCompat() {
    }

    /** Translucent status bar for the activity; a null or finishing activity is left alone. */
    public static void translucentStatusBar(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            return;
        }
        // The content no longer keeps clear of the status bar.
        ViewGroup content = (ViewGroup) window.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            child.setFitsSystemWindows(false);
            child.requestApplyInsets();
        }
    }
}
