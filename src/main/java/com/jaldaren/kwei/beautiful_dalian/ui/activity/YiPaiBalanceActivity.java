/*
 * Shows the balance screen by placing a YiPaiBalanceFragment in rl_fragment_container and closing
 * when the back button is tapped.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jaldaren.kwei.beautiful_dalian.base.BaseDataBindActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.normal_fragment.YiPaiBalanceFragment;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BdActivityYipaiBalanceBinding;

/**
 * 壹拍余额
 */
@SuppressWarnings("all")
public class YiPaiBalanceActivity extends BaseDataBindActivity<BdActivityYipaiBalanceBinding> {

    private FragmentManager fragmentManager;
    /**
     * Used only in onCreate to add the fragment; it stays null when the activity is recreated from
     * saved state.
     */
    private FragmentTransaction transaction;

    @Override
    protected int getLayoutId() {
        return R.layout.bd_activity_yipai_balance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.setClick(this);
        fragmentManager = getSupportFragmentManager();
        // A new fragment is added only on the first onCreate; after recreation the manager has
        // already restored the one in that container.
        if (savedInstanceState == null) {
            transaction = fragmentManager.beginTransaction();
            YiPaiBalanceFragment f = new YiPaiBalanceFragment();
            transaction.replace(R.id.rl_fragment_container, f);
            // The plain commit is issued from onCreate, before the activity state has been saved.
            transaction.commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Only rl_left is handled, and it simply finishes the activity.
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
        }
    }
}
