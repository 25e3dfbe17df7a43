/*
 * Walks the help screen from settings. Two groups load from the server. The second child of the
 * first group opens a web article; its page is fetched again from the URL the WebView last loaded
 * and must contain the expected heading. The second and third children of the second group open
 * text screens for feedback and account cancellation.
 */
package com.jaldaren.kwei.me;

import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jaldaren.kwei.testing.AppTest;
import com.jaldaren.kwei.ui.activity.me.setting.SettingActivity;
import com.jaldaren.kwei.ui.activity.me.setting.help.HelpActivity;
import com.jaldaren.kwei.ui.activity.me.setting.help.HelpDetailActivity;
import com.jaldaren.kwei.ui.activity.me.setting.help.HelpTextActivity;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.*;

/** A21 help articles, A22 feedback and account cancellation (by phone). */
public class HelpTest extends AppTest {

    @Test
    public void readHelpArticlesAndFeedback() throws Exception {
        SettingActivity settings = MeScreens.settings().get();
        MeScreens.tapRow(settings.findViewById(R.id.list_view), "帮助文档");
        HelpActivity help = follow(settings, HelpActivity.class);
        ExpandableListView list = help.findViewById(R.id.list_view);
        // Help groups are loaded from the server, so the test waits until the adapter holds both.
        waitFor("help groups", () -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("新手入门", text(list.getExpandableListAdapter().getGroupView(0, false, null, list)));

        list.expandGroup(0);
        // getFlatListPosition turns the packed group and child position into the list row to
        // click, which depends on which groups are expanded.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 1);
        HelpDetailActivity detail = follow(help, HelpDetailActivity.class);
        // Robolectric's WebView fetches nothing, so the test opens the last loaded URL itself and
        // reads the body as UTF-8.
        String url = Shadows.shadowOf((android.webkit.WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl();
        try (InputStream page = new URL(url).openStream()) {
            String html = new String(AvatarTest.readAll(page), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("如何领取任务"));
        }

        // Collapsing group 0 before expanding group 1 changes the flat positions, which are
        // computed again for each click.
        list.collapseGroup(0);
        list.expandGroup(1);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 1);
        HelpTextActivity feedback = follow(help, HelpTextActivity.class);
        assertEquals("意见反馈", ((TextView) feedback.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) feedback.findViewById(R.id.tv_text)).getText().toString().startsWith("如需意见反馈，请致电"));
        // The third child of group 1 starts another HelpTextActivity, read as the next activity
        // started from help.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 2)), 2);
        HelpTextActivity cancel = follow(help, HelpTextActivity.class);
        assertTrue(((TextView) cancel.findViewById(R.id.tv_text)).getText().toString().startsWith("如需注销账户，请致电"));
    }

    /**
     * Reads the group title from a group view's tv_classify_name.
     */
    static String text(android.view.View v) {
        return ((TextView) v.findViewById(R.id.tv_classify_name)).getText().toString();
    }
}
