/*
 * Hosts a search box and shows results in a SearchFragment placed in rl_fragment_container.
 * Pressing Enter hides the keyboard and runs search. The first non-empty search creates the
 * fragment with the keyword as its argument, and later searches pass the new keyword to that same
 * fragment, which reloads. An empty keyword shows a toast instead.
 */
package com.jaldaren.kwei.video.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.video.base.BaseDataBindActivity;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.ActivitySearchBinding;

public class SearchActivity extends BaseDataBindActivity<ActivitySearchBinding> {

    private EditText searchInput;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private SearchFragment searchFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.setClick(this);
        searchInput = binding.searchInput;
        binding.searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one Enter press starts a single search and not a
                // second one on key release.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                }
                // Returning false leaves the key event unconsumed, so the field still gets its
                // normal handling.
                return false;
            }
        });
    }

    private void search() {
        String key_word = binding.searchInput.getText().toString();
        // An empty keyword shows a long toast and touches no fragment.
        if (!TextUtils.isEmpty(key_word)) {
            // The fragment is created only once; later keywords go through setUserSerial, which
            // refreshes the existing list.
            if (searchFragment == null) {
                searchFragment = new SearchFragment();
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                Bundle bundle = new Bundle();
                // SearchFragment reads the keyword from this argument key in onCreateView.
                bundle.putString("set_argument_user_serial", binding.searchInput.getText().toString());
                searchFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.rl_fragment_container, searchFragment);
                // The commit goes through even after the activity state was saved, so this change
                // may not survive a restore.
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                searchFragment.setUserSerial(binding.searchInput.getText().toString());
            }
        } else {
            ThrottledToastUtil.showLongToast(this, this.getString(R.string.sign_input_right_number));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back view finishes the screen; other clicks are ignored.
        if (v.getId() == R.id.tv_search_back) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }
}
