package com.jaldaren.kwei.me;

import android.Manifest;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldaren.kwei.ui.activity.me.setting.SettingActivity;
import com.obnotix.yp.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The settings screen as the Me tab opens it, and its rows as a user sees and taps them. */
final class MeScreens {
    private MeScreens() {
    }

    /** The storage permissions settings asks for, granted as the user does. */
    static void grantStorage() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    static ActivityController<SettingActivity> settings() {
        grantStorage();
        return Robolectric.buildActivity(SettingActivity.class).setup();
    }

    private static int index(ListView list, String title) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            TextView name = row.findViewById(R.id.name);
            if (name != null && title.contentEquals(name.getText()) && row.findViewById(R.id.item) != null) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The row with the given title (R.id.name), as drawn now. */
    static View row(ListView list, String title) {
        return list.getAdapter().getView(index(list, title), null, list);
    }

    static void tapRow(ListView list, String title) {
        int i = index(list, title);
        list.performItemClick(row(list, title), i, list.getAdapter().getItemId(i));
    }

    /** The right-hand text of the row, or null when hidden. */
    static String rowRight(ListView list, String title) {
        TextView right = row(list, title).findViewById(R.id.right);
        return right.getVisibility() == View.VISIBLE ? right.getText().toString() : null;
    }
}
