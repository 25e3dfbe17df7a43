/*
 * Hosts a single RemainingVotesFragment in rl_fragment_container, with a back control that closes
 * the screen.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jaldaren.kwei.beautiful_dalian.base.BaseDataBindActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment.RemainingVotesFragment;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.SimpleFragmentBinding;

public class RemainingVotesActivity extends BaseDataBindActivity<SimpleFragmentBinding> {
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    @Override
    protected int getLayoutId() {
        return R.layout.bd_activity_remaining_votes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.setClick(this);
        fragmentManager = getSupportFragmentManager();
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and replacing again would create a second instance.
        if (savedInstanceState == null) {
            transaction = fragmentManager.beginTransaction();
            RemainingVotesFragment fragment = new RemainingVotesFragment();
            transaction.replace(R.id.rl_fragment_container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping rl_left closes the screen; other clicks are ignored.
            case R.id.rl_left:
                finish();
                break;
        }
    }
}
