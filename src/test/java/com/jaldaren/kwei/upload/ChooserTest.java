package com.jaldaren.kwei.upload;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.newactivity.PublicUploadActivity;
import com.jaldaren.kwei.ui.activity.upload.policetask.UploadRentalHouseTaskActivity;
import com.jaldaren.kwei.ui.view.dialog.MainExpandUploadDialog;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import server.EventStore;
import server.State;
import server.UploadHandler;

import static org.junit.Assert.*;

/** A45: the camera button opens the upload chooser: public case (after the day's limit check), police clues, activities. */
public class ChooserTest extends AppTest {

    private MainActivity main;

    private Dialog openChooser() {
        main = Uploads.openChooser();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void chooserOpensPoliceFormsAndPublicCase() {
        Session.loginAs(server, "13800001001");
        EventStore.of(server.state).addActivity(server.state, "最美街角随手拍");    // open: the chooser offers it
        Dialog d = openChooser();
        View root = d.getWindow().getDecorView();
        for (int id : new int[]{R.id.tvCaseUpload, R.id.tvPoliceChoiceness, R.id.tvActivityChoiceness}) {
            assertEquals(View.VISIBLE, root.findViewById(id).getVisibility());
        }

        root.findViewById(R.id.tvPoliceChoiceness).performClick();
        idle(700);
        android.support.v4.view.ViewPager vp = root.findViewById(R.id.vpActivities);
        assertTrue(visibleTexts(root).toString() + vp.getAdapter().getCount() + "/" + vp.getChildCount() + "/" + vp.getWidth() + "/" + vp.isLaidOut() + "/" + root.getWidth(), visibleTexts(root).containsAll(java.util.Arrays.asList("出租信息", "消防隐患", "可疑人员", "违法行为")));
        ((View) Uploads.withText(root, "出租信息").getParent()).performClick();        // the slot
        Intent form = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(UploadRentalHouseTaskActivity.class.getName(), form.getComponent().getClassName());
        assertFalse(d.isShowing());

        Dialog again = openChooser();
        again.findViewById(R.id.tvCaseUpload).performClick();
        waitFor("public case screen", () -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(PublicUploadActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publicCaseOverTheDayLimitShowsTheNotice() {
        State.User u = Session.loginAs(server, "13800001002");
        EventStore events = EventStore.of(server.state);
        for (int i = 0; i < UploadHandler.PUBLIC_CASES_A_DAY; i++) {             // today's public cases so far
            UploadHandler.publicCases(events).add(events.addEvent(server.state, u).id);
        }
        Dialog d = openChooser();
        d.findViewById(R.id.tvCaseUpload).performClick();
        waitFor("notice", () -> Uploads.dialogText() != null && Uploads.dialogText().contains("上限"));
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }
}
