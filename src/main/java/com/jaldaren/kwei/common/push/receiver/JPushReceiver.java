/*
 * Receives JPush broadcast intents and dispatches them by action. A registration id is forwarded
 * to PushNavigator. For a received notification, the JSON in the EXTRA field is turned into a
 * PushEvent that is posted on the default EventBus. For an opened notification, the app either
 * launches home or hands the parsed PushOutEntity to PushNavigator. Other actions are only logged,
 * and extrasToString formats every intent's extras for the log first.
 */
package com.jaldaren.kwei.common.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.beautiful_dalian.base.StarOnlineHelper;
import com.jaldaren.kwei.common.util.JsonUtils;
import com.jaldaren.kwei.entities.out.PushOutEntity;
import com.jaldaren.kwei.presenter.PushNavigator;
import com.jaldaren.kwei.video.model.PushEvent;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.LogUtil;
import com.jaldaren.kwei.video.base.UserSession;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

	private PushNavigator pushManager;

	private static final String TAG = JPushReceiver.class.getSimpleName();

	/**
	 * Leaves pushManager unset; only the no-argument constructor assigns it, and both the
	 * registration and the opened-notification paths use it.
	 */
	public JPushReceiver(Context context) {
	}

	public JPushReceiver() {
		pushManager = PushNavigator.getInstance();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The bundle is passed to extrasToString before any action check, so every action is
		// expected to carry extras.
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[JPushReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + extrasToString(bundle));

		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			Log.d(TAG, "[JPushReceiver] 接收Registration Id : " + regId);
			pushManager.forwardPushToken(regId);

		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			Log.d(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: ACTION_MESSAGE_RECEIVED:"
					+ bundle.getString("cn.jpush.android.MESSAGE"));
			handleMessageReceived(context,bundle);
		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			Log.d(TAG, "[JPushReceiver] 接收到推送下来的通知:ACTION_NOTIFICATION_RECEIVED");
			int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
			Log.d(TAG, "[JPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			try {
				String EXTRA_ALERT = intent.getExtras().getString("cn.jpush.android.EXTRA");
				LogUtil.d(TAG, "[JPushReceiver] EXTRA_ALERT: " + EXTRA_ALERT);
				if(!TextUtils.isEmpty(EXTRA_ALERT)){
					// A JSONObject with no keys prints as "{}", which is the case treated as empty
					// below.
					JSONObject json = new JSONObject(intent.getExtras().getString("cn.jpush.android.EXTRA"));
					
					if(TextUtils.isEmpty(json.toString()) || "{}".equals(json.toString())) {
						LogUtil.d(TAG, "EXTRA_EXTRA 为空!");
					}else {
						// "dhh" is tested as a key before "zmdl". "zmdl" is tested against the
						// whole JSON text, so a match inside any value also counts. getString then
						// throws if no such key exists, which ends in the catch below.
						if (json.has("dhh")) {
							LogUtil.d(TAG, "EXTRA_EXTRA 非空!");
							String dhhString = json.getString("dhh");
							PushEvent event = JsonUtil.fromJson(dhhString, PushEvent.class);
							LogUtil.d(TAG, "EXTRA_ALERT ="+intent.getExtras().getString("cn.jpush.android.ALERT"));
							// 推送过来的消息
							if(event != null) {
								// The dhh event carries the notification's alert text as content;
								// the zmdl event below instead gets project 1 and keeps its parsed
								// content.
								event.setContent(intent.getExtras().getString("cn.jpush.android.ALERT"));
								LogUtil.d(TAG, "JPushMessageEvent event 非空:"+event.toString());
								EventBus.getDefault().post(event);
							}else {
								LogUtil.d(TAG, "JPushMessageEvent event 为空!");
							}
						} else if (json.toString().contains("zmdl")) {
							LogUtil.d(TAG, "EXTRA_EXTRA 非空!");
							String zmdlString = json.getString("zmdl");
							PushEvent event = JsonUtil.fromJson(zmdlString, PushEvent.class);
							LogUtil.d(TAG, "EXTRA_ALERT ="+intent.getExtras().getString("cn.jpush.android.ALERT"));
							// 推送过来的消息
							if(event != null) {
								event.setProject(1);
								LogUtil.d(TAG, "JPushMessageEvent event 非空:"+event.toString());
								EventBus.getDefault().post(event);
							}else {
								LogUtil.d(TAG, "JPushMessageEvent event 为空!");
							}
						}
					}
					// Both login checks only log; they do not change which event was posted above.
					if (StarOnlineHelper.getInstance().isLoggedIn()) {
						LogUtil.d(TAG, "已经在\"醉美大连\"模块");
					}else {
						LogUtil.d(TAG, "不在醉美大连模块");
					}
					if (UserSession.getInstance().isLoggedIn()) {
						LogUtil.d(TAG, "已经在\"网红\"模块");
					}else {
						LogUtil.d(TAG, "不在网红模块");
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			Log.d(TAG, "[JPushReceiver] 用户点击打开了通知");
			handleNotificationOpened(context,bundle);
		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			Log.d(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

		} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			// Defaults to false when the intent has no CONNECTION_CHANGE extra.
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE",false);
			Log.w(TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to "+ connected);
		} else {
			Log.d(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
		}
	}
	/**
	 * Extras whose JSON text contains dhh or zmdl end in the first block. If the app is in front,
	 * nothing happens; otherwise home is launched, and the method returns in both cases. For
	 * example, {"dhh":{...}} with the app in the background launches home. Any other extra, or one
	 * whose JSON fails to parse, falls through to the PushOutEntity path below.
	 */
	private void handleNotificationOpened(Context context, Bundle bundle) {
		try {
			String EXTRA_ALERT = bundle.getString("cn.jpush.android.EXTRA");
			LogUtil.d(TAG, "[JPushReceiver] EXTRA_ALERT: " + EXTRA_ALERT);
			if(!TextUtils.isEmpty(EXTRA_ALERT)){
				JSONObject json = new JSONObject(EXTRA_ALERT);
				if(TextUtils.isEmpty(json.toString()) || "{}".equals(json.toString())) {
					LogUtil.d(TAG, "EXTRA_EXTRA 为空!");
				}else {
					if (json.toString().contains("dhh") || json.toString().contains("zmdl")) {
						LogUtil.d(TAG, "EXTRA_EXTRA 非空!");
						LogUtil.d(TAG, "MainApp.getInstance().isAppFront():"+MainApp.getInstance().isAppFront());
						if (MainApp.getInstance().isAppFront()) {
							return;// 在前台,就不用管了.
						}
						MainApp.launchHome(context);
						return;
					}
				}
			}
			
		} catch (Exception e) {	// 交给下面的代码处理
			e.printStackTrace();
		}
		String extra = bundle.getString("cn.jpush.android.EXTRA");
		PushOutEntity pushEntty = null;
		String activity = null;
		if (!TextUtils.isEmpty(extra)) {
			pushEntty = JsonUtils.fromJson(extra, PushOutEntity.class);

			if (pushEntty != null) {
				activity = pushEntty.ACTIVITY;
			}
		}
		// A handler is chosen only when EXTRA parsed into an entity with a non-null ACTIVITY. An
		// empty EXTRA, a failed parse or a missing ACTIVITY all launch home.
		boolean doDefaultBehavior = activity != null;

		if (doDefaultBehavior) {
			pushManager.handlePushMessage(context,activity, pushEntty);
		} else {
			// 默认启动主页
			MainApp.launchHome(context);
		}
	}
	
	private void handleMessageReceived(Context context, Bundle bundle) {
	}

	/**
	 * 输出部分收到的bundle的内容
	 * @param bundle
	 * @return string set of extras
	 */
	private String extrasToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
					Log.i(TAG,"This message has no Extra data");
					// An empty EXTRA adds no line at all, not even the key.
					continue;
				}
				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it = json.keys();
					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// On invalid JSON the EXTRA key is left out of the output and only an error is
					// logged.
					Log.e(TAG, "Get message extra JSON error!");
				}
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
}
