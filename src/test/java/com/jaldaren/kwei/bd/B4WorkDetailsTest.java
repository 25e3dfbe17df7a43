/*
 * Opens a work's details from the first category list. It checks the title and category, the
 * comment count with the hottest comment, how often the author's name appears, and the like
 * button, then opens the big picture. A second test runs with native graphics, so a 404 body fails
 * to decode and the big-picture screen gives up with a load-error toast.
 */
package com.jaldaren.kwei.bd;

import android.view.View;

import com.jaldaren.kwei.beautiful_dalian.ui.activity.BeautifulDalianMainActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.ProductionDetailsActiivty;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.ShowBigActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment.HomeFragment;
import com.obnotix.yp.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import server.PhotoContestHandler;
import server.ReplacementServer;

import static org.junit.Assert.*;

/** B4: a work from a list: picture and author, the author's other works, the hottest comment, the big picture. */
public class B4WorkDetailsTest extends BdTest {

    @Test
    public void openWorkFromListLikeHottestCommentAndViewBig() {
        PhotoContestHandler.Member me = user("13800000001");
        PhotoContestHandler.Member anna = other("13800000002", "安娜");
        PhotoContestHandler.Member bob = other("13800000003", "老王");
        PhotoContestHandler.Work work = PhotoContestHandler.addWork(server, anna.host, 1, "星海广场");
        // A second work by the same author, in another category, for the author's-other-works part
        // of the screen.
        PhotoContestHandler.addWork(server, anna.host, 2, "老街");
        // The one like makes this the hottest comment, since the other comment has none.
        comment(bob, work, "真好看").likedBy.add(anna.id);
        comment(anna, work, "谢谢");
        BeautifulDalianMainActivity hub = hub();

        tapText(fragment(hub, HomeFragment.class, 0).getView(), "安娜");
        ProductionDetailsActiivty details = follow(hub, ProductionDetailsActiivty.class);
        idle(1200);
        String shown = texts(details);
        assertTrue(shown, shown.contains("星海广场") && shown.contains("城市风光"));
        assertTrue(shown, shown.contains("全部评论（2）") && shown.contains("真好看"));
        // The author's name must appear three times in the details area, so the count less one is
        // 2.
        assertEquals(2, visibleTexts(details.findViewById(R.id.rl_main_fragment)).stream()
                .filter("安娜"::equals).count() - 1);

        click(details.findViewById(R.id.tv_like_count));
        // The comment already had one like from the author, so the member's like makes 2.
        assertEquals("2", ((android.widget.TextView) details.findViewById(R.id.tv_like_count)).getText().toString());
        assertTrue(contest().comments.values().stream().anyMatch(c -> c.likedBy.contains(me.id)));

        click(details.findViewById(R.id.iv_image));
        ShowBigActivity big = follow(details, ShowBigActivity.class);
        // The test takes iv_image turning INVISIBLE as its sign that the big picture has loaded.
        waitFor("big picture", () -> big.findViewById(R.id.iv_image).getVisibility() == View.INVISIBLE);
    }

    /** The native decoder, as on a device: the legacy one makes a bitmap of any bytes. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bigPictureThatIsNotAnImageShowsTheLoadError() {
        user("13800000001");
        PhotoContestHandler.Work work = PhotoContestHandler.addWork(server, other("13800000002", "安娜").host, 1, "星海广场");
        signOn();
        ProductionDetailsActiivty details = details(work);
        // The route is registered after the details screen is open, so only the later big-picture
        // load gets the 404 text body.
        server.route("bd/img/seed.png", call -> new ReplacementServer.Raw(404, "text/plain",
                "not found".getBytes(StandardCharsets.UTF_8)));

        click(details.findViewById(R.id.iv_image));
        ShowBigActivity big = follow(details, ShowBigActivity.class);
        // The big-picture screen must finish itself after the failed load, and the toast is read
        // after that.
        waitFor("the big picture to give up", big::isFinishing);
        idle(300);
        assertEquals("图片加载失败", ShadowToast.getTextOfLatestToast());
    }
}
