/*
 * Runs a VideoApi call: it first publishes the caller's headers to ApiClientFactory, then
 * subscribes on the io scheduler, optionally retries network failures, and delivers the result on
 * the main thread.
 */
package com.jaldaren.kwei.video.api;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 执行网红模块的接口请求：在io线程请求，在主线程回调。
 * 请求前把会话请求头交给 {@link ApiClientFactory}，返回的 Subscription 由调用方保存并在销毁时取消。
 */
public class ApiRequester {

    /** Network failures are retried this many times when auto retry is on. */
    private static final int MAX_RETRIES = 2;

    private static ApiRequester instance;

    private ApiRequester() {
    }

    /**
     * Lazily creates one shared instance; synchronized so that concurrent first calls still get
     * the same one.
     */
    public static synchronized ApiRequester getInstance(Context context) {
        if (instance == null) {
            instance = new ApiRequester();
        }
        return instance;
    }

    /**
     * 发起请求，网络异常时自动重试
     */
    public Subscription execute(Observable<ApiResponse> observable, VideoApi api, Observer<ApiResponse> observer,
                                HashMap<String, String> headers) {
        return request(observable, api, observer, headers, true);
    }

    /**
     * 发起请求
     *
     * @param autoRetry true 时网络异常（IOException）最多重试两次
     */
    public Subscription request(Observable<ApiResponse> observable, VideoApi api, Observer<ApiResponse> observer,
                                HashMap<String, String> headers, boolean autoRetry) {
        // Headers must be set before subscribing, because the interceptor reads them when the
        // request goes out.
        ApiClientFactory.setHeaders(headers);
        Observable<ApiResponse> call = observable.subscribeOn(Schedulers.io());
        if (autoRetry) {
            call = call.retry(new Func2<Integer, Throwable, Boolean>() {
                @Override
                public Boolean call(Integer attempt, Throwable throwable) {
                    // attempt counts failures from 1, so failures 1 and 2 resubscribe and the
                    // third reaches the observer: at most three tries in all. Any throwable other
                    // than an IOException is passed on at once.
                    return attempt <= MAX_RETRIES && throwable instanceof IOException;
                }
            });
        }
        // retry sits after subscribeOn, so each resubscription also runs on the io scheduler.
        return call.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * A null or already cancelled subscription is ignored.
     */
    public void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 取消请求，与 unsubscribe 相同
     */
    public void cancel(Subscription subscription) {
        unsubscribe(subscription);
    }
}
