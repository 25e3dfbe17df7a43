/*
 * Hosts one AttentionFragment in a container layout and closes itself when the left title-bar area
 * is tapped. The binding's click handler is the activity itself, so taps arrive at onClick.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jaldaren.kwei.beautiful_dalian.base.BaseDataBindActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment.AttentionFragment;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.FragmentHostBinding;

public class AttentionActivity extends BaseDataBindActivity<FragmentHostBinding> {

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.setClick(this);
        fragmentManager = getSupportFragmentManager();
        // Only on a first creation. After recreation the fragment manager restores the fragment it
        // already holds, and replacing it again would swap in a fresh instance without the
        // restored state.
        if (savedInstanceState == null) {
            transaction = fragmentManager.beginTransaction();
            AttentionFragment newFragment = new AttentionFragment();
            transaction.replace(R.id.rl_fragment_container, newFragment);
            transaction.commit();
        }
    }

    @Override
    public void onClick(View v){
        int id = v.getId();
        // Any other view id is ignored.
        if (id == R.id.rl_left) {
            finish();
        }
    }

    @Override
    protected int getLayoutId(){
        return R.layout.bd_activity_attention;
    }
}
