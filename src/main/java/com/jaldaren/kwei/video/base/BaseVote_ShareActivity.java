/*
 * Loads a gift list and shows it in a popup, then sends the chosen gift to the stored target, or
 * opens the payment screen first when the gift's amount is 0 or below. After a successful payment
 * the list is fetched and shown again. `targetId` and `anonymous` are written by `vote` so that
 * `sendGift` and `onActivityResult` can reuse them later. Sharing downloads an image on a
 * background thread and shows the share popup on the main thread, using the launcher icon when the
 * download or decode fails. Subclasses supply the layout and may override `onClose`,
 * `onGiftSucceeded` and `onGiftFailed` to refresh their data.
 */
package com.jaldaren.kwei.video.base;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.model.GiftBean;
import com.jaldaren.kwei.video.ui.PayActivity;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.LogUtil;
import com.jaldaren.kwei.video.util.NetworkUtil;
import com.jaldaren.kwei.video.widget.popup.GiftPopupWindow;
import com.jaldaren.kwei.video.widget.popup.SharePopupWindow;
import com.obnotix.yp.R;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observer;

/**
 * 抽象类BaseVote_ShareActivity
 * 包含了送礼物、分享，需继承后实现不同的界面
 * @param <T> 界面的数据绑定类型
 */
public abstract class BaseVote_ShareActivity<T extends ViewDataBinding> extends BaseDataBindActivity<T> implements GiftPopupWindow.GiftCallback {
    /**
     * A new share popup is created only when none is showing, so repeated share calls do not stack
     * popups.
     */
    protected SharePopupWindow sharePopup;
    protected GiftPopupWindow giftPopup;
    /**
     * Holds the last value passed to `vote`; `sendGift` and the re-vote after payment both read
     * it.
     */
    protected  long targetId;
    /**
     * Kept only so `onActivityResult` can repeat `vote` with the same flag after payment.
     */
    private boolean anonymous;

    /**
     * 送礼物
     * @param targetId 接收礼物的对象id
     * @param isAnonymous 传给礼物弹窗的匿名标记
     */
    protected   void vote(final long targetId,final  boolean isAnonymous){
        // Checked before any state is stored, so an offline call leaves `targetId` and `anonymous`
        // unchanged.
        if(!NetworkUtil.isNetworkAvailable(this)){
            ThrottledToastUtil.showToast(this, getString(R.string.no_network));
            return;
        }
        // Stored before the request so a later gift selection sends to this target.
        this.targetId=targetId;
        anonymous=isAnonymous;
        // Closed again in `onNext` or `onError`; `onCompleted` does nothing.
        showLoadingDialog("");
        Observer observer=new Observer<ApiResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrottledToastUtil.showToast(BaseVote_ShareActivity.this, getString(R.string.failed));
                dismissLoadingDialog();
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                dismissLoadingDialog();
                try {
                    // A failed response and a null result give the same toast, and no popup opens.
                    if(!apiResponse.isSuccess()){
                        ThrottledToastUtil.showToast(BaseVote_ShareActivity.this, getString(R.string.failed));
                        return;
                    }
                    if(apiResponse.getResult() == null){
                        ThrottledToastUtil.showToast(BaseVote_ShareActivity.this, getString(R.string.failed));
                        return;
                    }
                    // Parsing errors are caught below and only printed; the dialog is already
                    // dismissed by then.
                    ArrayList<GiftBean> giftBeen=JsonUtil.fromJsonArray(apiResponse.getResult(),GiftBean.class);
                    LogUtil.log(logTag, giftBeen.toString());
                    // If a gift popup is already showing, it keeps its old list and the new list
                    // is dropped.
                    if(giftPopup ==null || !giftPopup.isShowing()) {
                        giftPopup = new GiftPopupWindow(BaseVote_ShareActivity.this, giftBeen,isAnonymous,BaseVote_ShareActivity.this);
                        giftPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        // The observer above receives the result of the gift-list request.
        executeWithAutoRetry(uiHelper.getGiftList(), observer);
    }


    /**
     * 当某个礼物被选中或将要被购买触发<br/>
     * <p/>
     * 如果金额不够，会自动弹出充值页面<br/>
     * 充值完成后重新打开礼物列表
     *
     */
    @Override
    public void onGiftSelected(Object obj) {
        // The popup is dismissed first, so it closes even when the argument is null or not a
        // `GiftBean` and the method returns early.
        if(giftPopup!=null && giftPopup.isShowing() ){
            giftPopup.dismiss();
        }

        if (obj == null || (!(obj instanceof GiftBean))){
            return;
        }
        GiftBean gift = (GiftBean) obj;
        LogUtil.log(logTag, "giftId:" + gift.getGiftId());
        // For example, amount 0 opens `PayActivity` with request code 110, while amount 5 calls
        // `sendGift` directly.
        if(gift.getAmount() <= 0){
            Intent intent=new Intent(this, PayActivity.class);
            intent.putExtra("INTENT_KEY_GIFTBEAN",gift);
            startActivityForResult(intent,110);
            return;
        }
        // Sends to the `targetId` stored by the most recent `vote` call.
        sendGift(gift);
    }

    /**
     * 关闭弹窗执行的操作
     * 子类可覆盖此方法
     */
    @Override
    public void onClose() {

    }

    /**
     * 送礼物成功后刷新数据
     * 子类可覆盖此方法
     * @param obj 接口返回的结果
     */
    protected void onGiftSucceeded(Object obj) {

    }

    /**
     * 送礼物失败后刷新数据
     * 子类可覆盖此方法
     * @param obj 接口返回的结果或异常
     */
    protected void onGiftFailed(Object obj) {

    }

    /**
     * 赠送礼物
     * @param gift 选中的礼物
     */
    private void sendGift(GiftBean gift) {

        // Both outcomes dismiss the dialog before calling the hook. A non-success response goes to
        // `onGiftFailed` as the response object, and a request error goes as the `Throwable`.
        Observer observer = new Observer<ApiResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                onGiftFailed(e);
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                dismissLoadingDialog();
                if (apiResponse.isSuccess()) {
                    onGiftSucceeded(apiResponse);
                } else {
                    onGiftFailed(apiResponse);
                }
            }

        };

        showLoadingDialog("");
        executeWithAutoRetry(uiHelper.giveGift(targetId, gift.getGiftId()), observer);
    }

    /**
     * Only request code 110 with `RESULT_OK` reopens the list; a cancelled payment leaves the gift
     * popup closed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付成功后的回调
        if(requestCode==110 && resultCode==RESULT_OK){
            // Repeats the whole flow, including the network check, a fresh list request and a new
            // popup.
            vote(targetId,anonymous);
        }
    }

    /**
     * 分享
     * @param title 分享标题
     * @param content 分享内容
     * @param url 下载后作为分享图片的链接
     * @param iconUrl 传给分享弹窗的链接
     */
    protected  void shareBitmap(final String title, final String content, final String url, final String iconUrl){

        // `content` may be empty; only the title and both links are required.
        if(TextUtils.isEmpty(title) || TextUtils.isEmpty(url) || TextUtils.isEmpty(iconUrl)){
            ThrottledToastUtil.showToast(MainApp.getInstance(), getString(R.string.failed));
            return;
        }

        LogUtil.log(logTag,"线程id:" + Thread.currentThread().getId());
        // Callbacks from `enqueue` run on OkHttp threads, not on this thread, which is why both
        // paths post to the main looper before touching views.
        new Thread(){
            @Override
            public void run() {
                try {

                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder()
                            .get()
                            .url(url)
                            .build();

                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LogUtil.log(logTag,"onFailure线程id:" + Thread.currentThread().getId());
                            // A failed download still opens the share popup, with the launcher
                            // icon as the image.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.log(logTag,"主线程发起分享");
                                    Bitmap icon = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_launcher);
                                    if(sharePopup ==null || !sharePopup.isShowing()) {
                                        sharePopup = new SharePopupWindow(BaseVote_ShareActivity.this, title, content, iconUrl, icon);
                                        sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            LogUtil.log(logTag,"onResponse(Call call, Response response)线程id:" + Thread.currentThread().getId());
                            final Bitmap bitmap;
                            try {
                                // The body is closed in `finally` even if decoding throws;
                                // `decodeStream` returns null for data that is not an image.
                                bitmap= BitmapFactory.decodeStream(response.body().byteStream());
                            } finally {
                                response.body().close();
                            }
                            LogUtil.log(logTag,"OkHttpClient下载完成");
                            if(bitmap == null){
                                // Sends a null bitmap through `onFailure` so it gets the same
                                // launcher-icon fallback.
                                onFailure(call, new IOException("image decode failed"));
                                return;
                            }
                            LogUtil.log(logTag,"bitmap.getHeight():"+bitmap.getHeight());
                            LogUtil.log(logTag,"bitmap.getWidth():"+bitmap.getWidth());

                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.log(logTag,"主线程发起分享");

                                    if(sharePopup ==null || !sharePopup.isShowing()) {
                                        sharePopup = new SharePopupWindow(BaseVote_ShareActivity.this, title, content, iconUrl, bitmap);
                                        sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);

                                    }
                                }
                            });
                        }
                    });

                } catch (Exception e) {
                    // Catches errors raised while building the request, such as a malformed URL;
                    // in that case nothing is shown to the user.
                    LogUtil.log(logTag,"OkHttpClient下载Exception e:"+e.getMessage());
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
