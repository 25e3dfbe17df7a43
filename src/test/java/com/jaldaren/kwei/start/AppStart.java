/*
 * Runs the first-run launch once and prints what it reached instead of asserting. It agrees to
 * privacy, moves the looper clock past the splash, pages through the guide and clicks its visible
 * enter button. It then waits for the home feed if it arrives, prints the screen's texts, and
 * renders the decor view into a PNG. Native graphics mode and the fixed w360dp-h640dp-xhdpi
 * qualifiers give a real drawing of a known size.
 */
package com.jaldaren.kwei.start;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.ui.activity.GuideActivity;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.StartActivity;
import com.obnotix.yp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README, "Start the app"): with the replacement server running, launches the app as a user
 * does on a first run — StartActivity with MainApp, agreeing to the privacy dialog, the splash, the guide's pages
 * and its enter button — then prints the visible texts of the screen it reaches and saves a picture of it to
 * target/start.png. Run by {@code mvn -B test -Dtest=AppStart} (not part of the test suite).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("Replacement server: " + server.url());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        System.out.println("Privacy dialog: " + visibleTexts(privacy.getWindow().getDecorView()));
        privacy.findViewById(R.id.right).performClick();
        // 2100 ms on the main looper's clock gets past the splash delay.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        GuideActivity guide = follow(start, GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.hvp_pager);
        // Visits the pages one by one from index 1, giving each 300 ms, and ends on the last page,
        // where the enter button shows.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
            idle(300);
        }
        View enter = null;
        // Keeps the last visible enter button; if none is visible, enter stays null and the click
        // throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.btn_enter);
            if (button.getVisibility() == View.VISIBLE) {
                enter = button;
            }
        }
        enter.performClick();

        MainActivity main = follow(guide, MainActivity.class);
        RecyclerView feed = main.findViewById(R.id.rv_list);
        PtrFrameLayout refresh = main.findViewById(R.id.material_style_ptr_frame);
        // A missing feed is tolerated: the AssertionError from waitFor is caught and noted, and
        // the screen is still printed and drawn.
        try {
            waitFor("the home feed", () -> !refresh.isRefreshing() && !visibleTexts(feed).isEmpty());
        } catch (AssertionError notYet) {
            System.out.println("(the home feed has not arrived)");
        }
        idle(500);
        View screen = main.getWindow().getDecorView();
        System.out.println("Screen reached: " + main.getClass().getSimpleName());
        System.out.println("Visible texts: " + visibleTexts(screen));

        // The screen is measured and laid out at exactly the display's pixel size before drawing;
        // 360 by 640 dp at xhdpi (scale 2) gives a 720 by 1280 picture.
        int width = main.getResources().getDisplayMetrics().widthPixels;
        int height = main.getResources().getDisplayMetrics().heightPixels;
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File out = new File("target/start.png");
        // Creates target if it is missing, so the output stream can open.
        out.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("Picture: " + out.getAbsolutePath());
    }
}
