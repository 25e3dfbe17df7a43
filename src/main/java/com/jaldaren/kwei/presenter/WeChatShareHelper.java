/*
 * Shares web links and images to WeChat chats or Moments through the API object inherited from
 * WeChatApiHolder. The share methods scale the caller's bitmap to 100 by 100 in a BackgroundTask
 * and then pass it to sendWebpage. sendWebpage and sendImage check client support, fall back to
 * the launcher icon for a null bitmap, build a message with a PNG thumbnail and send it. Their
 * boolean chooses the timeline scene or the chat scene.
 */
package com.jaldaren.kwei.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.common.lib.task.BackgroundTask;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.obnotix.yp.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

public class WeChatShareHelper extends WeChatApiHolder {

	private static WeChatShareHelper instance;

	private WeChatShareHelper() {
	}

	public static WeChatShareHelper getInstance() {
		if (instance == null) {
			instance = new WeChatShareHelper();
		}
		return instance;
	}

	/**
	 * Compares the support level the client reports with a fixed minimum. Below it, a long toast
	 * says the client is too old or not installed, and false is returned.
	 */
	public boolean checkApiSupport() {
		int wxSdkVersion = getApi().getWXAppSupportAPI();

		if (wxSdkVersion >= 553779201) {
			return true;
		}
		ThrottledToastUtil.showLongToast(MainApp.getInstance(), "微信客户端版本过低\n或微信客户端未安装");
		return false;
	}

	/**
	 * <pre>
	 * 分享网页连接消息到微信联系人
	 * </pre>
	 */
	public void shareWebpage(final String title, final String description, final String webpageUrl, final Bitmap bitmap) {
		// The scaling happens in compute; onPostExecute then sends the scaled copy with timeline
		// false.
		new BackgroundTask<Object>() {
			@Override
			protected Object compute() {
				Bitmap bitmapScaled = scaleBitmap();
				return bitmapScaled;
			}

			@Override
			protected void onPostExecute(Object result) {
				Bitmap bitmapScaled = ((Bitmap) result);
				sendResult(bitmapScaled);
			}

			protected Bitmap scaleBitmap() {
				return Bitmap.createScaledBitmap(bitmap, 100, 100, true);
			}

			protected void sendResult(Bitmap result) {
				super.onPostExecute(bitmap);
				WeChatShareHelper.getInstance().sendWebpage(title, description, webpageUrl, result, false);
			}
		}.execute();

	}

	/**
	 * <pre>
	 * 分享网页链接消息到微信朋友圈
	 * </pre>
	 */
	public void shareWebpageToTimeline(final String title, final String description, final String webpageUrl, final Bitmap bitmap) {
		// Same as shareWebpage, except that it sends with timeline true.
		new BackgroundTask<Object>() {
			@Override
			protected Object compute() {
				Bitmap bitmapScaled = scaleBitmap();
				return bitmapScaled;
			}

			@Override
			protected void onPostExecute(Object result) {
				Bitmap bitmapScaled = ((Bitmap) result);
				sendResult(bitmapScaled);
			}

			protected Bitmap scaleBitmap() {
				return Bitmap.createScaledBitmap(bitmap, 100, 100, true);
			}

			protected void sendResult(Bitmap result) {
				super.onPostExecute(result);
				WeChatShareHelper.getInstance().sendWebpage(title, description, webpageUrl, result, true);
			}
		}.execute();

	}

	public void sendWebpage(String title, String description, String webpageUrl, final Bitmap bitmap, boolean timeline) {
		if (!checkApiSupport()) {
			return;
		}
		Bitmap _bitmap = bitmap;
		if (_bitmap == null) {
			_bitmap = BitmapFactory.decodeResource(MainApp.getInstance().getResources(), R.mipmap.ic_launcher);
		}

		WXWebpageObject mediaObject = new WXWebpageObject();
		mediaObject.webpageUrl = webpageUrl;

		WXMediaMessage message = new WXMediaMessage(mediaObject);
		message.title = title;
		message.description = description;

		// toPngBytes recycles _bitmap, so a caller must not use a bitmap it passed in here
		// afterwards.
		message.thumbData = toPngBytes(_bitmap, true);

		SendMessageToWX.Req request = new SendMessageToWX.Req();
		// The transaction tag is the current time in milliseconds, without the prefix that
		// sendImage adds.
		request.transaction = String.valueOf(System.currentTimeMillis());

		request.message = message;
		request.scene = (timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);

		getApi().sendReq(request);
	}

	public void sendImage(Bitmap bitmap, boolean timeline) {
		if (!checkApiSupport()) {
			return;
		}

		Bitmap _bitmap = bitmap;
		if (_bitmap == null) {
			_bitmap = BitmapFactory.decodeResource(MainApp.getInstance().getResources(), R.mipmap.ic_launcher);
		}

		WXImageObject mediaObject = new WXImageObject(_bitmap);
		WXMediaMessage message = new WXMediaMessage();
		message.mediaObject = mediaObject;

		// The thumbnail is scaled before _bitmap is recycled, because createScaledBitmap cannot
		// read a recycled bitmap. The caller's bitmap is recycled here too.
		Bitmap thumb = Bitmap.createScaledBitmap(_bitmap, 150, 150, true);
		_bitmap.recycle();
		message.thumbData = toPngBytes(thumb, true);

		SendMessageToWX.Req request = new SendMessageToWX.Req();
		request.transaction = buildTransactionId("img");

		request.message = message;
		request.scene = (timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);

		getApi().sendReq(request);
	}

	/**
	 * Returns the prefix followed by currentTimeMillis, for example "img" followed by the digits
	 * of the time. A null prefix gives the digits alone.
	 */
	private static String buildTransactionId(String prefix) {
		if (prefix == null) {
			return String.valueOf(System.currentTimeMillis());
		} else {
			StringBuilder builder = new StringBuilder();
			builder.append(prefix).append(System.currentTimeMillis());
			return builder.toString();
		}
	}

	private static byte[] toPngBytes(Bitmap _bitmap, boolean recycle) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect. Closing a ByteArrayOutputStream
		// releases nothing, and a failure there is only printed.
		_bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		if (recycle) {
			_bitmap.recycle();
		}
		byte[] byteArray = stream.toByteArray();
		try {
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return byteArray;
	}

}
