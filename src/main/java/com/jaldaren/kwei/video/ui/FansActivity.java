/*
 * Hosts a FansFragment in R.id.rl_fragment_container under a title bar. The title's left button
 * (rl_left) closes the screen.
 */
package com.jaldaren.kwei.video.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jaldaren.kwei.video.base.BaseDataBindActivity;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.TitleFragmentAltBinding;

public class FansActivity extends BaseDataBindActivity<TitleFragmentAltBinding> {

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Routes the layout's click bindings to onClick below.
        binding.setClick(this);

        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            transaction = fragmentManager.beginTransaction();
            FansFragment fragment = new FansFragment();
            // Only on first create; a recreated activity keeps the fragment the manager restored.
            transaction.replace(R.id.rl_fragment_container, fragment);
            transaction.commit();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans;
    }


    @Override
    public void onClick(View view) {
        // Only the left title button is handled; every other click is ignored.
        if (view.getId() == R.id.rl_left)
            super.finish();
    }
}
