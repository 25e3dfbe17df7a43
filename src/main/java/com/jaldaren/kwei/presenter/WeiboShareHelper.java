/*
 * Shares text, an image and a web-page card to Weibo through the Weibo share SDK. An optional
 * background step resizes and recompresses the image first. A single lazily created instance holds
 * a share API that is also created lazily and registered on first use. prepareAndShare does the
 * bitmap work in a BackgroundTask and, when it finishes, calls share. share replaces a null bitmap
 * with the launcher icon and sends a multi-message request. A token returned to the request's
 * listener is saved in AppPreferences.
 */
package com.jaldaren.kwei.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.lib.task.BackgroundTask;
import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.common.util.FileUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.database.AppPreferences;
import com.obnotix.yp.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;

public class WeiboShareHelper extends WeChatApiHolder {

    /**
     * Created on the first getInstance call and returned on every call after that.
     */
    private static WeiboShareHelper instance;

    private com.sina.weibo.sdk.api.share.IWeiboShareAPI shareApi;

    private WeiboShareHelper() {
    }

    public static WeiboShareHelper getInstance() {
        if (instance == null) {
            instance = new WeiboShareHelper();
        }
        return instance;
    }

    /**
     * Created and registered with the app once, then reused for every share.
     */
    public com.sina.weibo.sdk.api.share.IWeiboShareAPI getShareApi() {
        if (shareApi == null) {
            shareApi = com.sina.weibo.sdk.api.share.WeiboShareSDK.createWeiboAPI(MainApp.getInstance(), "");
            shareApi.registerApp();
        }

        return shareApi;
    }

    /**
     * The final shared bitmap has the size bmpTargetWidth by bmpTargetHeight. The resize runs off
     * the main thread, and the share starts in onPostExecute.
     */
    public void prepareAndShare(final Activity activity, final String desc, final String title, final String link, final String linkTitle, final Bitmap bitmap, final int bmpQuality, final int bmpTargetWidth, final int bmpTargetHeight){
        new BackgroundTask<Object>() {

            @Override
            protected Object compute() {

                return computeBitmap();
            }

            @Override
            protected void onPostExecute(Object result) {

                shareBitmap((Bitmap) result);
            }

            protected Bitmap computeBitmap() {
                // The source is first scaled to 550 by 550 and saved compressed to ab.jpg from
                // FileUtil.getOtherFile. It is then read back, scaled to the target size and saved
                // again with 25. Finally it is read and scaled once more. Every step overwrites
                // the same file, so overlapping calls share it. With shareImage's arguments the
                // result is 200 by 200.
                Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, 550, 550, true);
                String filePathColored = FileUtil.getOtherFile("ab.jpg").getAbsolutePath();
                BitmapUtils.saveCompressed(newBitmap, filePathColored, 300);
                // 重新读取、缩放并再次压缩保存
                Bitmap processedBmpColored = BitmapUtils.decodeBitmapFile(filePathColored);
                processedBmpColored = Bitmap.createScaledBitmap(processedBmpColored, bmpTargetWidth, bmpTargetHeight, true);
                BitmapUtils.saveCompressed(processedBmpColored, filePathColored, 25);

                return Bitmap.createScaledBitmap(BitmapUtils.decodeBitmapFile(filePathColored), bmpTargetWidth, bmpTargetHeight, true);
            }

            protected void shareBitmap(Bitmap finalBitmapToShare) {

                super.onPostExecute(bitmap);
                // getInstance returns this same singleton, so the share uses the already created
                // share API.
                WeiboShareHelper.getInstance().share(activity, desc, title, link, linkTitle, finalBitmapToShare);
            }
        }.execute();
    }

    public void shareImage(final Activity activity, final String desc, final String title, final String link, final String linkTitle, final Bitmap bitmap) {
        // Fixed arguments: 100 for bmpQuality, and a 200 by 200 target.
        prepareAndShare(activity, desc, title, link, linkTitle, bitmap, 100, 200, 200);
    }

    public void share(Activity activity, String desc, String title, String link, String linkTitle, Bitmap bitmap) {
        // A null bitmap is replaced by the launcher icon, so the image and thumbnail objects
        // always receive a bitmap.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(MainApp.getInstance().getResources(), R.mipmap.ic_launcher);
        }
        sendMultiMessage(getShareApi(), activity, desc, title, link, linkTitle, bitmap);
    }

    private void sendMultiMessage(com.sina.weibo.sdk.api.share.IWeiboShareAPI weiboShareApi, final Activity activity, final String desc, final String title, final String link, final String linkTitle, Bitmap bitmap) {
        // 1. 初始化微博的分享消息
        com.sina.weibo.sdk.api.WeiboMultiMessage weiboMessage = new com.sina.weibo.sdk.api.WeiboMultiMessage();
        // desc fills both the text object and the web page's description, and the same bitmap
        // serves as both the image and the web page's thumbnail.
        weiboMessage.textObject = createTextObject(desc);
        weiboMessage.imageObject = createImageObject(bitmap);
        weiboMessage.mediaObject = createWebpageObject(desc, title, link, linkTitle, bitmap);
        // 2. 初始化从第三方到微博的消息请求
        com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest request = new com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        com.sina.weibo.sdk.auth.AuthInfo authInfo = new com.sina.weibo.sdk.auth.AuthInfo(activity, "",
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // Uses the token stored during authorization, or an empty string when none is stored.
        com.sina.weibo.sdk.auth.Oauth2AccessToken accessToken = this.userSession.getSinaToken();
        String token = accessToken != null ? accessToken.getToken() : "";
        weiboShareApi.sendRequest(activity, request, authInfo, token, new com.sina.weibo.sdk.auth.WeiboAuthListener() {

            @Override
            public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException e) {

                // Exceptions are shown as a long toast on the sharing activity.
                ThrottledToastUtil.showLongToast(activity, e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onComplete(Bundle bundle) {

                // A token returned by the share flow replaces the stored one. A cancel changes
                // nothing.
                com.sina.weibo.sdk.auth.Oauth2AccessToken newToken = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(bundle);
                AppPreferences.getInstance().setSinaToken(newToken);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private TextObject createTextObject(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject createImageObject(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * Static and marked deprecated. It gets a fresh GUID as its identify on every call, and its
     * defaultText is left empty.
     */
    @Deprecated
    private static WebpageObject createWebpageObject(String desc, String title, String link, String linkTitle, Bitmap bitmap) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = com.sina.weibo.sdk.utils.Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = desc;
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = link;
        mediaObject.defaultText = "";
        return mediaObject;
    }
}
