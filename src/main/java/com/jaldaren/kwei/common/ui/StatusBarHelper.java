/*
 * Helpers that make the status bar transparent, color a placeholder view sized to the bar, and
 * switch the bar's icons between dark and light. For dark icons, setDarkStatusIcon checks three
 * routes in order: the stock API 23 light-status flag, MIUI's extra window flags, and Flyme's
 * meizuFlags field, the last two reached by reflection. RomUtils detects the ROM by reading
 * build.prop through BuildPropReader, which loads the file again on every check, and by parsing
 * Build.DISPLAY. isDarkModeSupported tests the same three conditions as setDarkStatusIcon.
 */
package com.jaldaren.kwei.common.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.ColorInt;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jaldaren.kwei.common.util.ScreenUtil;
import com.obnotix.yp.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * desc：设置状态栏颜色及状态栏图标的深色/浅色模式
 */

public class StatusBarHelper {

    /**
     * 将状态栏设置为透明（5.0及以上设置透明色，4.4使用半透明状态栏标志）
     */
    public static void setTranslucentStatusBar(Window window) {
        // On API 21 and above this replaces all current system UI visibility flags. On API 23 and
        // above, call it before setDarkStatusIcon, or the light-status flag set there is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 将状态栏的背景颜色设置为透明
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 此机型是否支持状态栏字体深色模式
     */
    public static boolean isDarkModeSupported() {
        // Uses the same conditions, in the same order, as setDarkStatusIcon, so true means one of
        // its branches will run.
        return (RomUtils.isMarshmallowOrAbove())
                || ((RomUtils.isMiui()) && (RomUtils.isMiuiAtLeast4()))
                || ((RomUtils.isFlyme()) && (RomUtils.isFlymeAtLeast4()));
    }

    public static void setStatusBarColor(View view, @ColorInt int color) {
        // The placeholder view is given the status bar's height, so the color fills exactly the
        // bar's area.
        view.getLayoutParams().height = ScreenUtil.getStatusBarHeight(view.getContext());
        // 考虑到部分机型不支持黑色深色模式，如5.0的时候，设置成深灰色
        if (RomUtils.isLollipop() && isWhiteColor(color) && !isDarkModeSupported()) {
            // Reached only on API 21 and 22 when no ROM dark-icon route exists, because white
            // icons on pure white would not be visible. A MIUI 6 device on API 21 supports dark
            // mode and keeps white. Only an exact Color.WHITE triggers this, so 0xFFFEFEFE passes
            // through unchanged.
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.status_bar_color_common_gray_for_lollipop));
        } else {
            view.setBackgroundColor(color);
        }

    }

    /**
     * 针 对 Android 6.0以上和其它厂商特殊处理   设置字体颜色为黑色或白色
     */
    public static void setDarkStatusIcon(Window window, boolean isDarkStatusBarIcon) {
        if (RomUtils.isMarshmallowOrAbove()) {
            setMarshmallowDarkIcon(window, isDarkStatusBarIcon);
        } else if (RomUtils.isMiui() && RomUtils.isMiuiAtLeast4()) {
            setMiuiDarkIcon(window, isDarkStatusBarIcon);
        } else if (RomUtils.isFlyme() && RomUtils.isFlymeAtLeast4()) {
            setMeizuDarkIcon(window, isDarkStatusBarIcon);
        }
    }

    /**
     * Android 6.0以上深色模式
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static void setMarshmallowDarkIcon(Window window, boolean isDarkStatusBarIcon) {
        View decorView = window.getDecorView();
        // Reading, changing and writing back the flags keeps the other visibility flags, such as
        // the layout ones set in setTranslucentStatusBar, and toggles only the light-status bit.
        int systemUiVisibility = decorView.getSystemUiVisibility();
        if (isDarkStatusBarIcon) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(systemUiVisibility);
    }

    private static boolean setMeizuDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // If either field is missing, getDeclaredField throws; the catch logs the
                // exception and false is returned without touching the window.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is read from a static field, hence the null receiver. The window's
                // value comes from its current attributes, the bit is toggled, and the result is
                // written back through setAttributes so the window applies it.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;

    }

    private static boolean setMiuiDarkIcon(Window window, boolean darkmode) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The constant is read from a static field of the MIUI LayoutParams class, so the
                // object passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                // setExtraFlags takes a value and a mask. Passing the flag as both sets it;
                // passing 0 with the flag as the mask clears only that bit.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    private static boolean isWhiteColor(@ColorInt int color) {
        if (color == Color.WHITE) {
            return true;
        }
        return false;
    }

    private static class BuildPropReader {
        private final Properties props;

        private BuildPropReader() throws IOException {
            this.props = new Properties();
            // Reads build.prop from the system root directory. The stream is closed in finally
            // even when load throws, and the IOException is passed on to the caller.
            FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            try {
                this.props.load(in);
            } finally {
                in.close();
            }
        }

        private String getProp(String key, String defChar) {
            String property = props.getProperty(key, defChar);
            return property;
        }

        private static BuildPropReader create() throws IOException {
            return new BuildPropReader();
        }
    }

    private static class RomUtils {

        private static boolean isMiui() {
            try {
                final BuildPropReader prop = BuildPropReader.create();
                // The presence of any one of the three keys is enough; an unreadable build.prop
                // gives false instead of an exception.
                return prop.getProp("ro.miui.ui.version.code", null) != null
                        || prop.getProp("ro.miui.ui.version.name", null) != null
                        || prop.getProp("ro.miui.internal.storage", null) != null;
            } catch (final IOException e) {
                return false;
            }
        }

        private static boolean isFlyme() {
            return Build.DISPLAY.startsWith("Flyme");
        }

        private static boolean isLollipop() {
            return Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1;
        }

        private static boolean isMarshmallowOrAbove() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        }


        /**
         * 不低于MIUI4
         */
        private static boolean isMiuiAtLeast4() {
            int version = getMiuiVersion();
            return version >= 4;
        }


        /**
         * 不低于Flyme4
         */
        private static boolean isFlymeAtLeast4() {
            int version = getFlymeVersion();
            return version >= 4;
        }

        /**
         * MIUI版本
         */
        private static int getMiuiVersion() {
            try {
                final BuildPropReader prop = BuildPropReader.create();
                String version = prop.getProp("ro.miui.ui.version.code", null);

                // A missing key leaves version null, and parseInt(null) throws
                // NumberFormatException. So both a device without the key and an unreadable file
                // return 0.
                return Integer.parseInt(version);
            } catch (IOException | NumberFormatException e) {
                e.printStackTrace();
            }
            return 0;
        }


        private static int getFlymeVersion() {
            String displayId = Build.DISPLAY;
            // Removes the words "Flyme" and "OS", trims, and parses only the first character. A
            // DISPLAY of "Flyme OS 4.5.4" becomes "4.5.4" and returns 4. It is only reached after
            // isFlyme has matched.
            displayId = displayId.replaceAll("Flyme", "").replaceAll("OS", "").trim();
            return Integer.parseInt(displayId.substring(0, 1));

        }

    }
}
