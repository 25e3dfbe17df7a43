package com.jaldaren.kwei.beautiful_dalian.ui.normal_fragment;

import com.jaldaren.kwei.beautiful_dalian.net.HttpClient;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;

import rx.functions.Action1;

class TopicFragment$13
        implements Action1 {
    final TopicFragment fragment;

    TopicFragment$13(TopicFragment topicfragment) {
        fragment = topicfragment;
    }

    @Override
    public void call(Object obj) {
        onTick((Long) obj);
    }

    public void onTick(Long aLong) {

        try {
            LogUtil.logError(TopicFragment.TAG, "call,aLong:" + aLong + ",mIsHidden:" + fragment.mIsHidden);


            if (fragment.mIsHidden) {
                HttpClient.getInstance(fragment.getActivity()).unsubscribe(fragment.loopSubscription);

            } else {

                if (aLong >= 0 && aLong < Long.MAX_VALUE) {

                    if (!fragment.mIsHidden){
                        fragment.resetViewPagerHeight2();
                    }
                } else {
                    HttpClient.getInstance(fragment.getActivity()).unsubscribe(fragment.loopSubscription);
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
