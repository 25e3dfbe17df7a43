package com.jaldaren.kwei.bd;

import com.jaldaren.kwei.beautiful_dalian.ui.activity.BeautifulDalianMainActivity;
import com.obnotix.yp.R;

import org.junit.Test;

import server.PhotoContestHandler;

import static org.junit.Assert.*;

public class BrowseTest extends BdTest {

    @Test
    public void tabs() {
        PhotoContestHandler.Member me = user("13800000001");
        PhotoContestHandler.Member anna = other("13800000002", "安娜");
        PhotoContestHandler.Work w1 = PhotoContestHandler.addWork(server, anna.host, 1, "星海广场");
        PhotoContestHandler.Work w2 = PhotoContestHandler.addWork(server, anna.host, 2, "老街");
        w2.selected = true;
        w1.popularity = 30;
        me.stock.put(2, 3);
        BeautifulDalianMainActivity hub = hub();
        System.out.println("TAB0 " + texts(hub));
        click(hub.findViewById(R.id.main_top));
        idle(1000);
        System.out.println("TAB1 " + texts(hub));
        click(hub.findViewById(R.id.main_check));
        idle(1000);
        System.out.println("TAB2 " + texts(hub));
        click(hub.findViewById(R.id.main_me));
        idle(1000);
        System.out.println("TAB3 " + texts(hub));
    }
}
