package com.jaldaren.kwei.bd;

import com.jaldaren.kwei.beautiful_dalian.ui.activity.BeautifulDalianMainActivity;

import org.junit.Test;

import static org.junit.Assert.*;

public class B1EnterTest extends BdTest {

    @Test
    public void hubShowsCategoriesAndRules() {
        user("13800000001");
        BeautifulDalianMainActivity hub = hub();
        System.out.println("HUB " + texts(hub));
        System.out.println("DIALOG " + dialogTexts());
    }
}
