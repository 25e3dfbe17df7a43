/*
 * Message screen that hosts a MessageFragment under a title bar. On creation it also fires a
 * message request through the base class's retry helper. The request's observer ignores completion
 * and errors. For each result, it casts the value to ApiResponse and queries its success flag. The
 * screen always returns RESULT_OK to its caller and closes when the left title button is tapped.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jaldaren.kwei.beautiful_dalian.base.BaseDataBindActivity;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment.MessageFragment;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.TitleFragmentBinding;

import rx.Observer;

/**
 * 消息
 */

public class MessageActivity extends BaseDataBindActivity<TitleFragmentBinding> {

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    @Override
    protected int getLayoutId() {
        return R.layout.bd_activity_message;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        // The request is started before the fragment is added, and on every creation, including
        // after recreation.
        subscribeMessages();
        binding.setClick(this);
        fragmentManager = this.getSupportFragmentManager();
        // The fragment is added only on first creation; after recreation, the restored instance is
        // kept.
        if (savedInstanceState == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            MessageFragment fragment = new MessageFragment();
            fragmentTransaction.replace(R.id.rl_fragment_container, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_left) {
            finish();
        }
    }
    private void subscribeMessages() {
        Observer observer = new Observer() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(Object result) {
                // Every emitted value is assumed to be an ApiResponse; any other type would throw
                // ClassCastException here.
                ApiResponse response = (ApiResponse) result;
                handleResponse(response);
            }

            public void handleResponse(ApiResponse response) {
                response.isSuccess();
            }
        };
        // client and executeTaskWithRetry come from the base activity; the observer receives
        // whatever that request emits.
        executeTaskWithRetry(client.messageRequest(), observer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
