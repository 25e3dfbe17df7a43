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

/** The settings screen as the Me tab opens it, and its rows as a user taps them. */
final class MeScreens {
    private MeScreens() {
    }

    /** Settings, with the storage permission it asks for already granted. */
    static SettingActivity settings() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Taps the row with the given title (R.id.name). */
    static void tapRow(ListView list, String title) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            TextView name = row.findViewById(R.id.name);
            if (name != null && title.contentEquals(name.getText()) && row.findViewById(R.id.item) != null) {
                list.performItemClick(row, i, a.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The right-hand text of the row with the given title, or null when hidden. */
    static String rowRight(ListView list, String title) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            TextView name = row.findViewById(R.id.name);
            if (name != null && title.contentEquals(name.getText()) && row.findViewById(R.id.item) != null) {
                TextView right = row.findViewById(R.id.right);
                return right.getVisibility() == View.VISIBLE ? right.getText().toString() : null;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
