package com.jaldaren.kwei.wallet;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.State;

/**
 * Users with real-name data, and what dialogs and toasts say. The looper is run one task at a time with the clock
 * moving on a millisecond per task, as on a device: the pull-to-refresh header's scroll animation re-posts itself at
 * once until its time is up, which never comes while AppTest's idleFor holds the clock.
 */
abstract class WalletBase extends AppTest {
    static final String ADULT_ID = "210202199001011232";
    static final String MINOR_ID = "210202201001011232";

    /** A logged-in user who has passed real-name verification with the given ID number. */
    State.User verified(String phone, String idNumber) {
        State.User u = server.state.addUser(phone, null, "用户" + phone.substring(7));
        u.realName = "王小明";
        u.idCard = idNumber;
        return Session.loginAs(server, phone);
    }

    static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? Collections.<String>emptyList() : visibleTexts(d.getWindow().getDecorView());
    }

    /** Runs the main looper for the given looper time, letting the server threads work meanwhile. */
    static void step(long ms) {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + ms;
        while (SystemClock.uptimeMillis() < end) {
            long now = SystemClock.uptimeMillis();
            long next = looper.getNextScheduledTaskTime().toMillis();
            if (next != 0 && next <= now) {
                looper.runOneTask(); // sets the clock to the task's time
                SystemClock.setCurrentTimeMillis(now + 1);
            } else {
                ShadowSystemClock.advanceBy(Duration.ofMillis(
                        (next == 0 ? end : Math.min(end, next)) - SystemClock.uptimeMillis()));
            }
        }
    }

    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step(50);
            sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            step(20);
            sleep(10);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
