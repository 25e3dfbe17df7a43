package com.jaldaren.kwei.beautiful_dalian.net;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Runs the module's requests: the call goes out on an io thread with the session headers, and the
 * observer hears back on the main thread. The returned subscription cancels the call.
 */
public class HttpClient {

    private static HttpClient instance;
    private static volatile Map<String, String> sessionHeaders = new HashMap<>();

    private final Context context;

    private HttpClient(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized HttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new HttpClient(context);
        }
        return instance;
    }

    public static HttpClient with(Context context) {
        return getInstance(context);
    }

    /** The headers the next requests carry; read by the HTTP client of ApiClientProvider. */
    static Map<String, String> getSessionHeaders() {
        return sessionHeaders;
    }

    /** Every reply, successful or not, reaches observer.onNext; only failed calls reach onError. */
    public Subscription execute(Observable<ApiResponse> observable, ApiService service,
                                Observer<ApiResponse> observer, HashMap<String, String> headers) {
        return request(observable, service, observer, headers, true);
    }

    /**
     * @param deliverFailures true: a reply with success false reaches onNext like any other.
     *                        false: such a reply reaches onError with its errorCode as the message
     *                        (used by the login, which tells the codes apart).
     */
    @SuppressWarnings("unchecked")
    public Subscription request(Observable<ApiResponse> observable, ApiService service, Observer observer,
                                HashMap<String, String> headers, final boolean deliverFailures) {
        if (headers != null) {
            sessionHeaders = new HashMap<>(headers);
        }
        return observable
                .map(new Func1<ApiResponse, ApiResponse>() {
                    @Override
                    public ApiResponse call(ApiResponse response) {
                        if (response == null) {
                            throw new IllegalStateException("empty reply");
                        }
                        if (!deliverFailures && !response.isSuccess() && !TextUtils.isEmpty(response.getErrorCode())) {
                            throw new RuntimeException(response.getErrorCode());
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Observer<ApiResponse>) observer);
    }

    public void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void cancel(Subscription subscription) {
        unsubscribe(subscription);
    }
}
