package com.jaldaren.kwei.video.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.base.BaseDataBindActivity;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.TitleFragmentOtherBinding;

import rx.Observer;

public class MessageActivity extends BaseDataBindActivity<TitleFragmentOtherBinding> {


    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        subscribeMessages();
        binding.setClick(this);
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            transaction = fragmentManager.beginTransaction();
            MessageFragment fragment = new MessageFragment();
            transaction.replace(R.id.rl_fragment_container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_left) {
            finish();
        }
    }


    private void subscribeMessages() {

        Observer<ApiResponse> observer = new Observer<ApiResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                handleResult(apiResponse);
            }

            public void handleResult(ApiResponse response) {
                if (response.isSuccess()) {

                }

            }
        };

        executeWithAutoRetry(uiHelper.clearMessageUnread(), observer);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
