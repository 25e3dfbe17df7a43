/*
 * Runs the assessment exam and the study screen against the question table in MeHandler.QUESTIONS.
 * The answer helper waits for each question in turn. It clicks the right option, taken from the
 * letter in column 5, or a deliberately different one, then returns the result dialog. The pass,
 * fail-then-study and leave-early cases check the dialog, the server's user extras and the user
 * info cached on the device.
 */
package com.jaldaren.kwei.me;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.presenter.WeiboShareHelper;
import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.testing.Session;
import com.jaldaren.kwei.ui.activity.me.setting.ExamActivity;
import com.jaldaren.kwei.ui.activity.me.setting.SettingActivity;
import com.jaldaren.kwei.ui.activity.me.setting.StudyActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.MeHandler;
import server.State;

import static org.junit.Assert.*;

/** A19 the assessment exam (pass and share, fail), A20 the study of the question bank. */
public class ExamTest extends AppTest {

    /** Answers each question, rightly for the first {@code right} ones, and returns the result dialog. */
    static Dialog answer(ExamActivity exam, int right) {
        // Answers are clicked in the list_view, and the question text shows which question is
        // current.
        ListView answers = exam.findViewById(R.id.list_view);
        TextView question = exam.findViewById(R.id.question);
        for (int i = 0; i < MeHandler.QUESTIONS.length; i++) {
            String[] q = MeHandler.QUESTIONS[i];
            String shown = "" + (i + 1);
            // The next question appears only after the previous click is handled, so waiting on
            // its text keeps each click on the right question.
            waitFor("question " + shown, () -> question.getText().toString().equals(q[0]));
            // Column 5 holds the right answer's letter; "C" gives index 2.
            int pick = q[5].charAt(0) - 'A';
            if (i >= right) {
                // A wrong pick is 1 when the right index is 0, else 0; for a right "B" (index 1)
                // it clicks 0.
                pick = pick == 0 ? 1 : 0;
            }
            answers.performItemClick(null, pick, pick);
        }
        // The result dialog is the one that has a tips view; matching on it skips other dialogs
        // that are showing.
        waitFor("result", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tips) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void passTheExam() {
        State.User u = Session.loginAs(server, "13800000031");
        ActivityController<SettingActivity> c = MeScreens.settings();
        SettingActivity settings = c.get();
        ListView rows = settings.findViewById(R.id.list_view);
        MeScreens.tapRow(rows, "考核认证");
        ExamActivity exam = follow(settings, ExamActivity.class);
        Dialog result = answer(exam, MeHandler.QUESTIONS.length - 1);             // one wrong still passes (80 %)
        assertEquals("恭喜你,通过了考核!", ((TextView) result.findViewById(R.id.tips)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.share).getVisibility());
        assertEquals("1", u.extra.get("assessment"));
        assertEquals("1", AppPreferences.getInstance().getUserInfo().assessment);
        // The last share request is captured first, so the wait can detect a new one by reference.
        Object before = WeiboShareHelper.getInstance().getShareApi().getLastRequest();
        result.findViewById(R.id.sina).performClick();                           // share the result on Weibo
        // The sina tap closes the exam at once, while the share request goes out later.
        assertTrue(exam.isFinishing());
        waitFor("shared", () -> WeiboShareHelper.getInstance().getShareApi().getLastRequest() != before);
        assertTrue(WeiboShareHelper.getInstance().getShareApi().getLastRequest().multiMessage.imageObject.imageData.length > 0);
        // Pausing and resuming the settings screen redraws its rows from the updated profile.
        c.pause().resume();                                                      // back on the settings screen
        assertEquals("已认证", MeScreens.rowRight(rows, "考核认证"));
        assertEquals(View.GONE, MeScreens.row(rows, "考核认证").findViewById(R.id.arrow).getVisibility());
        assertNull(MeScreens.rowRight(rows, "实名认证"));
        assertEquals(View.VISIBLE, MeScreens.row(rows, "实名认证").findViewById(R.id.arrow).getVisibility());
    }

    @Test
    public void failTheExamThenStudy() {
        State.User u = Session.loginAs(server, "13800000032");
        ExamActivity exam = org.robolectric.Robolectric.buildActivity(ExamActivity.class).setup().get();
        // Two wrong answers make the exam fail.
        Dialog result = answer(exam, MeHandler.QUESTIONS.length - 2);
        assertEquals("尚未通过,继续努力!", ((TextView) result.findViewById(R.id.tips)).getText().toString());
        // A failed exam sets no assessment extra on the server and none in the cached user info.
        assertNull(u.extra.get("assessment"));
        assertNotEquals("1", AppPreferences.getInstance().getUserInfo().assessment);
        result.findViewById(R.id.center).performClick();                         // 去学习
        StudyActivity study = follow(exam, StudyActivity.class);
        TextView question = study.findViewById(R.id.question);
        waitFor("first question", () -> MeHandler.QUESTIONS[0][0].contentEquals(question.getText()));
        ListView answers = study.findViewById(R.id.list_view);
        // The study list marks only the right option with an arrow. 1 - right is the other of the
        // first two options: for right 0 it is 1.
        int right = MeHandler.QUESTIONS[0][5].charAt(0) - 'A';
        assertEquals(View.VISIBLE, answers.getAdapter().getView(right, null, answers).findViewById(R.id.arrow).getVisibility());
        assertEquals(View.GONE, answers.getAdapter().getView(1 - right, null, answers).findViewById(R.id.arrow).getVisibility());
        TextView next = study.findViewById(R.id.next_one);
        // Question 1 has no previous button; next then previous must return to question 1.
        assertEquals(View.GONE, study.findViewById(R.id.previous_one).getVisibility());   // no 上一题 on question 1
        next.performClick();
        idle(50);
        study.findViewById(R.id.previous_one).performClick();
        idle(50);
        assertEquals(MeHandler.QUESTIONS[0][0], question.getText().toString());
        // After QUESTIONS.length - 1 more next taps the counter reads n/n and the next button
        // shows the end label.
        for (int i = 1; i < MeHandler.QUESTIONS.length; i++) {
            next.performClick();
            idle(50);
        }
        assertEquals(MeHandler.QUESTIONS.length + "/" + MeHandler.QUESTIONS.length,
                ((TextView) study.findViewById(R.id.totle)).getText().toString());
        assertEquals("结束", next.getText().toString());
        // Tapping the end label on the last question opens the completion dialog.
        next.performClick();
        idle(50);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(done.getWindow().getDecorView()).contains("恭喜你，已经学完了全部题目！"));
        done.findViewById(R.id.ok).performClick();                               // 完成
        waitFor("study closed", study::isFinishing);
    }

    @Test
    public void leavingTheExamAsksFirstAndKeepsNoScore() {
        // Leaving asks for confirmation first; cancel keeps the exam open, and confirm closes it
        // with no assessment set on the server.
        State.User u = Session.loginAs(server, "13800000033");
        ExamActivity exam = org.robolectric.Robolectric.buildActivity(ExamActivity.class).setup().get();
        TextView question = exam.findViewById(R.id.question);
        waitFor("first question", () -> MeHandler.QUESTIONS[0][0].contentEquals(question.getText()));
        exam.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(ask.getWindow().getDecorView()).contains("退出后成绩将无法保存"));
        ask.findViewById(R.id.right).performClick();                             // 取消: the exam goes on
        assertFalse(exam.isFinishing());
        exam.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.left).performClick();   // 确定
        assertTrue(exam.isFinishing());
        idle(200);
        assertNull(u.extra.get("assessment"));
        assertNotNull(u.extra.get("me.examSize"));                               // no result was sent
    }
}
