/*
 * Runs a keyword search when Enter is pressed in the search field. The first non-empty search
 * creates a SearchFragment with the keyword and the intent's final-table flag. Later searches hand
 * the new keyword to that same fragment. An empty field shows a toast instead of searching.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jaldaren.kwei.beautiful_dalian.base.BaseDataBindActivity;
import com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment.SearchFragment;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BdActivitySearchBinding;

public class SearchActivity extends BaseDataBindActivity<BdActivitySearchBinding> {
    private EditText searchInput;
    private SearchFragment searchFragment = null;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    @Override
    protected int getLayoutId() {
        return R.layout.bd_activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.setClick(this);
        searchInput = binding.etSearch;
        binding.etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The ACTION_DOWN check makes one press search once, since the field also receives
                // an ACTION_UP for Enter.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //执行搜索

                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    performSearch();
                }
                // Returning false leaves the key event to the field's default handling.
                return false;
            }
        });
    }

    private void performSearch() {
        if (!TextUtils.isEmpty(binding.etSearch.getText().toString())) {
            // The fragment is created once and then reused, so only the first search sets its
            // arguments.
            if (searchFragment == null) {
                searchFragment = new SearchFragment();
                fragmentManager = getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("set_argument_user_serial", binding.etSearch.getText().toString());
                // The flag is 0 when the intent does not carry it.
                bundle.putInt("INTENT_KEY_IS_FINAL_TABLE", getIntent().getIntExtra("INTENT_KEY_IS_FINAL_TABLE", 0));
                searchFragment.setArguments(bundle);
                transaction.replace(R.id.rl_fragment_container, searchFragment);
                // commitAllowingStateLoss lets the commit go through even after state has been
                // saved. The cost is that this transaction can be lost if the activity is later
                // restored.
                transaction.commitAllowingStateLoss();
            } else {
                // Later keywords go through setKeyword, so the existing fragment decides how to
                // reload.
                searchFragment.setKeyword(binding.etSearch.getText().toString());
            }
        } else {
            ThrottledToastUtil.showLongToast(this, getString(R.string.sign_input_right_number));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_back:
                finish();
                break;
        }
    }
}
