/*
 * Hosts a single fans list fragment under a title bar and closes when the left title button is
 * tapped. The fragment is added only on first creation; after recreation, the FragmentManager
 * restores it.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jaldaren.kwei.beautiful_dalian.base.BaseDataBindActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment.FansFragment;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.FragmentScreenBinding;

public class FansActivity extends BaseDataBindActivity<FragmentScreenBinding> {

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    @Override
    protected int getLayoutId() {
        return R.layout.bd_activity_fans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends clicks from the bound layout to onClick below.
        binding.setClick(this);

        fragmentManager = this.getSupportFragmentManager();
        if (savedInstanceState == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            FansFragment fans = new FansFragment();
            // Only on first create; after recreation the restored FansFragment is kept.
            fragmentTransaction.replace(R.id.rl_fragment_container, fans);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the left title button is handled; clicks on any other view are ignored.
        if (v.getId() == R.id.rl_left) {
            finish();
        }
    }
}
