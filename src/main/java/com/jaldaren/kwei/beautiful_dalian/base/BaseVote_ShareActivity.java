/*
 * Adds tipping and sharing to data-bound activities. vote() fetches the gift list and opens a
 * GiftPopup. The popup reports back through onSelect. A gift with a positive amount is sent for
 * the stored targetId. Any other gift opens PayActivity, and vote() is replayed after a successful
 * result. shareWithImage() downloads a cover image off the main thread and then shows a SharePopup
 * on the main thread. Subclasses react to gift outcomes by overriding onGiftSuccess and
 * onGiftFailed.
 */
package com.jaldaren.kwei.beautiful_dalian.base;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.beautiful_dalian.model.GiftBean;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.ui.activity.PayActivity;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.beautiful_dalian.util.NetworkUtil;
import com.jaldaren.kwei.beautiful_dalian.widget.popup.GiftPopup;
import com.jaldaren.kwei.beautiful_dalian.widget.popup.SharePopup;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.obnotix.yp.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observer;

/**
 * 抽出打赏和分享功能
 */

public abstract class BaseVote_ShareActivity<T extends ViewDataBinding> extends BaseDataBindActivity<T> implements GiftPopup.GiftListener {

    /**
     * Kept so vote() can avoid opening a second popup while one is visible, and so onSelect can
     * close it before acting.
     */
    protected GiftPopup giftPopup;
    /**
     * Set by vote() and read later by sendGift(), so a gift always goes to the target of the most
     * recent vote() call.
     */
    protected long targetId; //打赏的对象id
    /**
     * Remembered together with targetId so onActivityResult can rerun vote() with the same
     * arguments after a payment.
     */
    private boolean singleVote;

    /**
     * Needs a network connection; without one only a toast appears and no field changes.
     */
    protected void vote(long targetId, boolean isSingle) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ThrottledToastUtil.showToast(this, getString(R.string.no_network));
            return;
        }

        // Stored before the request because sendGift() and the replay after payment both read
        // these fields, not the method arguments.
        this.targetId = targetId;
        this.singleVote = isSingle;
        showLoadingDialog("");
        Observer o = new Observer() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Any transport error ends here, and the loading dialog must be dismissed or it
                // stays on screen.
                ThrottledToastUtil.showToast(BaseVote_ShareActivity.this, getString(R.string.failed));
                dismissLoadingDialog();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((ApiResponse) o);
            }

            public void handleResponse(ApiResponse d) {
                // Dismissed first, so every branch below, including the exception catch, leaves no
                // loading dialog behind.
                dismissLoadingDialog();
                try {
                    if (d.isSuccess()) {
                        if (d.getResult() != null) {
                            // Parses the raw result into gifts; a parse exception is caught below
                            // and only printed.
                            ArrayList<GiftBean> giftBeans = JsonUtil.toList(d.getResult(), GiftBean.class);
                            LogUtil.logError(tag, giftBeans.toString());
                            // Avoids stacking a second popup over a visible one; a dismissed or
                            // never-built popup is replaced by a fresh instance with the new list.
                            if (giftPopup == null || !giftPopup.isShowing()) {
                                giftPopup = new GiftPopup(BaseVote_ShareActivity.this, giftBeans, isSingle, BaseVote_ShareActivity.this);
                                giftPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            }
                        } else {
                            ThrottledToastUtil.showToast(BaseVote_ShareActivity.this, getString(R.string.failed));
                        }
                    } else {
                        ThrottledToastUtil.showToast(BaseVote_ShareActivity.this, getString(R.string.failed));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The observer receives the gift-list response that executeTaskWithRetry delivers for this
        // request.
        executeTaskWithRetry(client.getGiftList(), o);
    }

    /**
     * Empty hooks for subclasses. onGiftFailed receives either the Throwable from onError or the
     * unsuccessful ApiResponse.
     */
    protected void onGiftFailed(Object o) {
    }

    protected void onGiftSuccess(Object o) {
    }

    @Override
    public void onSelect(Object o) {
        // Closes the picker before acting, so a later vote() replay finds no visible popup and
        // builds a new one.
        if (giftPopup != null && giftPopup.isShowing())
            giftPopup.dismiss();
        if(o!=null && o instanceof GiftBean) {
            GiftBean gift = (GiftBean) o;
            LogUtil.logError(tag,"giftId:"+gift.getGiftId());
            // A gift whose amount is 0 or less goes through PayActivity with request code 110; any
            // positive amount is sent at once.
            if(gift.getAmount()<=0){ //道具礼物需要购买
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("INTENT_KEY_GIFTBEAN", gift);
                startActivityForResult(intent, 110);
            } else {
                sendGift(gift);
            }
        }
    }

    @Override
    public void onClose() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches only code 110 from onSelect and only RESULT_OK, so a cancelled payment does
        // nothing. On success, vote() reloads the list and reopens the picker.
        if (requestCode == 110 && resultCode == RESULT_OK) {//跳转充值页面成功
            vote(targetId, singleVote);
        }
    }

    /**
     * Shows a loading dialog, sends the gift id for the current targetId, and routes the outcome
     * to the overridable hooks.
     */
    private void sendGift(GiftBean gift) {
        Observer o = new Observer() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                onGiftFailed(e);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((ApiResponse) o);
            }

            public void handleResponse(ApiResponse d) {
                dismissLoadingDialog();
                if (d.isSuccess()) {
                    onGiftSuccess(d);
                } else {
                    onGiftFailed(d);
                }
            }
        };
        showLoadingDialog("");
        executeTaskWithRetry(client.sendGift(targetId, gift.getGiftId()), o);
    }

    /* 分享 */
    protected SharePopup sharePopup;

    /**
     * 分享
     *
     * @param title
     * @param content
     * @param imageUrl
     * @param goToUrl
     */
    protected void shareWithImage(final String title, final String content, final String imageUrl, final String goToUrl) {
        // Title, image URL and link are required. Content is not checked and may be empty.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(goToUrl)) {
            ThrottledToastUtil.showToast(MainApp.getInstance(), getString(R.string.failed));
            return;
        }
        LogUtil.logError(tag, "线程id:" + Thread.currentThread().getId());
        // The worker thread only builds and enqueues the request. OkHttp runs the call on its own
        // threads, so both callbacks post back to the main looper before touching the UI.
        new Thread() {
            @Override
            public void run() {
                try {
                    //创建okHttpClient对象
                    OkHttpClient mOkHttpClient = new OkHttpClient();
                    //创建一个Request
                    final Request request = new Request.Builder()
                            .get()
                            .url(imageUrl)
                            .build();
                    //new call
                    Call call = mOkHttpClient.newCall(request);
                    //请求加入调度
                    call.enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LogUtil.logError(tag, "onFailure线程id:" + Thread.currentThread().getId());
                            // A failed download still opens the share popup, using the launcher
                            // icon as the image.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    LogUtil.logError(tag, "主线程发起分享");
                                    Bitmap defaultIcon = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_launcher);
                                    showSharePopup(title, content, goToUrl, defaultIcon);
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            LogUtil.logError(tag, "onResponse(Call call, Response response)线程id:" + Thread.currentThread().getId());
                            InputStream inputStream = response.body().byteStream();
                            BitmapFactory.Options options = new BitmapFactory.Options(); //缩放
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            options.inPurgeable = true;
                            options.inInputShareable = true;
                            // Subsamples by about 10 per side to keep the share thumbnail small.
                            // BitmapFactory rounds the factor down to a power of two, so a
                            // 1600x1200 image decodes as 200x150 at 2 bytes per pixel with
                            // RGB_565.
                            options.inSampleSize = 10;
                            final Bitmap decoded = BitmapFactory.decodeStream(inputStream, null, options);
                            // Closed once decoding has read the stream; the decoded bitmap does
                            // not need the body any more.
                            response.body().close();
                            // decodeStream returns null for a body that is not an image, such as
                            // an error page, so the launcher icon is used instead.
                            final Bitmap bitmap = decoded != null ? decoded
                                    : BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_launcher);
                            LogUtil.logError(tag, "OkHttpClient下载完成");
                            LogUtil.logError(tag, "bitmap.getHeight():" + bitmap.getHeight()
                            );
                            LogUtil.logError(tag, "bitmap.getWidth():" + bitmap.getWidth());
                            // Popups must be shown on the main thread, hence the Handler bound to
                            // the main looper.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    LogUtil.logError(tag, "主线程发起分享");
                                    showSharePopup(title, content, goToUrl, bitmap);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // Catches errors raised while building or enqueueing the request, such as a
                    // malformed URL. No popup is shown in that case.
                    LogUtil.logError(tag, "OkHttpClient下载Exception e:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Does nothing while a share popup is already visible. SharePopup takes goToUrl before
     * content, unlike this method's parameters.
     */
    private void showSharePopup(String title, String content, String goToUrl, Bitmap bitmap) {
        if (sharePopup == null || !sharePopup.isShowing()) {
            sharePopup = new SharePopup(BaseVote_ShareActivity.this, title, goToUrl, content, bitmap);
            sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
}
