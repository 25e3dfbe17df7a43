/*
 * Hosts the followed-users list: onCreate puts an AttentionFragment into the container on first
 * creation, and the left title button closes the screen.
 */
package com.jaldaren.kwei.video.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jaldaren.kwei.video.base.BaseDataBindActivity;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.TitleFragmentBinding2;

public class AttentionActivity extends BaseDataBindActivity<TitleFragmentBinding2> {
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.setClick(this);
        fragmentManager = getSupportFragmentManager();
        // Only on first creation; after recreation the fragment manager restores the fragment
        // itself, so adding another would stack a duplicate.
        if (savedInstanceState == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            AttentionFragment attentionFragment = new AttentionFragment();
            fragmentTransaction.replace(R.id.rl_fragment_container, attentionFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view are ignored.
        if (v.getId() == R.id.rl_left) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attention;
    }
}
