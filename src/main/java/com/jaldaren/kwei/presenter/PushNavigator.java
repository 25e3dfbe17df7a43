/*
 * Turns incoming push messages into screen launches. handlePushMessage records the first Context
 * it is given, maps the message type string to an integer code with parseMessageType, and posts
 * that code with the PushOutEntity to a Handler running on its own HandlerThread.
 * PushHandler.handleMessage then picks a detail, list or wallet screen from the code and the
 * entity's ids. The single instance and the Context are static and shared by the handler and the
 * static start helpers. handlePushMessage sets the Context before it posts, so the Context is in
 * place when a message is handled. reset() stops the thread and clears both, and getInstance then
 * builds a fresh instance.
 */
package com.jaldaren.kwei.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.entities.out.PushOutEntity;
import com.jaldaren.kwei.ui.activity.me.message.MyMsgActivity;
import com.jaldaren.kwei.ui.activity.me.task.patrol.MyPatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.me.task.policepatrol.MyPolicePatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.me.task.popularredo.MyPopularRedoTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.me.upload.MyUploadActivityDetailActivity;
import com.jaldaren.kwei.ui.activity.me.upload.MyUploadEventDetailActivity;
import com.jaldaren.kwei.ui.activity.me.upload.police.MyFireHazardEventDetailActivity;
import com.jaldaren.kwei.ui.activity.me.upload.police.MyIllegalEventDetailActivity;
import com.jaldaren.kwei.ui.activity.me.upload.police.MyRentalInfoEventDetailActivity;
import com.jaldaren.kwei.ui.activity.me.upload.police.MySuspiciousPeopleEventDetailActivity;
import com.jaldaren.kwei.ui.activity.me.wallet.MyWalletActivity;
import com.jaldaren.kwei.ui.activity.upload.ActivityInstructionsDetailActivity;

public final class PushNavigator extends com.jaldaren.kwei.common.mvp.BasePresenter{
	public static final String TAG = "n";
	/**
	 * Created in the constructor on msgThread's looper, so every message is handled on that thread
	 * and not on the caller's.
	 */
	private PushHandler handler;
	/**
	 * Started in the constructor and quit by reset(), which then drops the instance that owns it.
	 */
	private HandlerThread msgThread = new HandlerThread("msgThread");

	private static PushNavigator instance;

	/**
	 * Set once by initContext and read by every launch. It is static so that the static
	 * PushHandler and the static start helpers can reach it.
	 */
	private static Context context;

	/**
	 * start() must come before getLooper(): HandlerThread.getLooper waits until the started thread
	 * has prepared its looper, and it returns null if the thread is not alive.
	 */
	private PushNavigator() {
		msgThread.start();
		handler = new PushHandler(msgThread.getLooper());
	}

	/** Drops the instance and context of an earlier process's application (MainApp calls it at its start). */
	public static synchronized void reset() {
		// Being static synchronized, this method locks PushNavigator.class, the same lock that
		// getInstance and initContext take, so a reset cannot interleave with their guarded
		// blocks.
		if (instance != null) {
			instance.msgThread.quit();
		}
		instance = null;
		context = null;
	}

	/**
	 * Double-checked creation: the unlocked check skips the lock once an instance exists, and the
	 * check inside the lock stops two threads from each building an instance and starting a
	 * thread.
	 */
	public static PushNavigator getInstance() {
		if (instance == null) {
			synchronized (PushNavigator.class) {
				if (instance == null) {
					instance = new PushNavigator();
				}
			}
		}
		return instance;
	}

	/**
	 * Keeps only the first Context; later calls with a different Context are ignored until reset()
	 * clears it. A null ctx leaves it unset, so the next call can still set it.
	 */
	private void initContext(Context ctx) {
		if (context == null) {
			synchronized (PushNavigator.class) {
				if (context == null) {
					context = ctx;
				}
			}
		}
	}

	/**
	 * Only stores the token in userSession; nothing else in this class reads it.
	 */
	public void forwardPushToken(String pushToken) {
		userSession.setPushToken(pushToken);
	}

	/**
	 * initContext runs before the empty check, so even a message with an empty type records the
	 * Context. A type such as "25" becomes -1, is still posted, and falls into the handler's
	 * default branch.
	 */
	public void handlePushMessage(Context context,String messageType, PushOutEntity entity) {
		initContext(context);
		if (TextUtils.isEmpty(messageType)) {
			return;
		}
		try {
			int what = parseMessageType(messageType);
			sendMessage(what, entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * obtainMessage(what, entity) puts the code in what and the entity in obj, where handleMessage
	 * reads them; sendToTarget queues the message on msgThread.
	 */
	private void sendMessage(int what, PushOutEntity entity) {
		if (handler != null) {
			handler.obtainMessage(what, entity).sendToTarget();
		}
	}

	private static class PushHandler extends Handler {

		public PushHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// binid holds eventId, bupid holds taskId and bxrid holds utid; these values feed the
			// start helpers below.
			PushOutEntity msgEntity = ((PushOutEntity) msg.obj);
			String binid = msgEntity.eventId;
			String bupid = msgEntity.taskId;
			String bxrid = msgEntity.utid;
			String securityeventid = msgEntity.securityeventid;
			String securityeventtype = msgEntity.securityeventtype;
			switch (msg.what) {
				case 0:
					// For code 0 the screen is chosen by ttype: "2" popular redo, "3" upload
					// event, "6" activity, "4" patrol. Any other ttype opens nothing. A null ttype
					// opens nothing too.
					switch (String.valueOf(msgEntity.ttype)) {
					case "2":
						startPopularRedoTaskDetail(bupid,bxrid,null);
						break;
					case "3":
						startUploadEventDetail(binid,bupid);
						break;

					case "6":
						startUploadActivityDetail(binid, bupid);
						break;
					case "4":
						startPatrolTaskDetail(bupid,bxrid,null);
						break;
					default:
						break;
					}
					break;
				// Code 1 opens nothing when eventId is empty.
				case 1:
					if (!TextUtils.isEmpty(binid)) {
						if (msgEntity.ttype.equals("6")) {//跳转到活动详情
							startUploadActivityDetail(binid,bupid);
						} else {//跳转到报送单详情
							startUploadEventDetail(binid,bupid);
						}
					}
					break;
				// Codes 2, 10 to 14, 18, 19 and 21 all open the message list the same way.
				// FLAG_ACTIVITY_CLEAR_TOP closes any screens above an existing instance of the
				// list in its task instead of stacking another copy.
				case 2:
					context.startActivity(new Intent(context, MyMsgActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
					break;
				// Code 3 goes through MainApp.launchActivity instead of building an Intent here.
				case 3:
					MainApp.launchActivity(context, MyWalletActivity.class);
					break;
				case 4:
					startUploadEventDetail(binid,bupid);
					break;
				// Codes 5 and 8 open the popular redo detail and codes 6 and 7 open the patrol
				// detail, all with verify status "0". Code 0 passes null for the same extra.
				case 5:
					startPopularRedoTaskDetail(bupid,bxrid,"0");
					break;
				case 6:
					startPatrolTaskDetail(bupid,bxrid,"0");
					break;
				// 32 is the only code above 21 that parseMessageType produces; the police patrol
				// screen receives only the task id.
				case 32:
					startPolicePatrolTaskDetail(bupid);
					break;
				case 7:
					// 跳转至巡区任务详情
					startPatrolTaskDetail(bupid,bxrid,"0");
					break;
				case 8:
					startPopularRedoTaskDetail(bupid,bxrid,"0");
					break;
				case 9: // 跳转到活动详情
					startUploadActivityDetail(binid, bupid);
					break;
				case 10:
					context.startActivity(new Intent(context, MyMsgActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
					break;
				case 11:
					context.startActivity(new Intent(context, MyMsgActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
					break;
				case 12:
					context.startActivity(new Intent(context, MyMsgActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
					break;
				case 13:
					context.startActivity(new Intent(context, MyMsgActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
					break;
				case 14:
					context.startActivity(new Intent(context, MyMsgActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
					break;
				case 15:
					// Codes 15 to 17 share one path: securityeventtype picks the screen and
					// securityeventid is passed to it.
					startEventDetailByType(securityeventtype,securityeventid);
					break;
				case 16:
					startEventDetailByType(securityeventtype,securityeventid);
					break;
				case 17:
					startEventDetailByType(securityeventtype,securityeventid);
					break;
				case 18:
					context.startActivity(new Intent(context, MyMsgActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
					break;
				case 19:
					context.startActivity(new Intent(context, MyMsgActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
					break;
				case 20:
					// Code 20 ignores the entity and opens the instructions screen with a fixed
					// page address as its extra.
					context.startActivity(new Intent(context, ActivityInstructionsDetailActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
							.putExtra("extra_activity_instructions_detail","https://gsactivity.diditaxi.com.cn/gulfstream/activity/v2/giftpackage/index?g_channel=YOUR_CHANNEL_ID"));
					break;
				case 21:
					context.startActivity(new Intent(context, MyMsgActivity.class)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	}
	
	// 将推送类型字符串转换为消息码，未知类型返回 -1
	private int parseMessageType(String id) {
		// Matching uses exact string equality, not numeric value: "7" gives 7, but "07" and " 7"
		// give -1, as do "22" to "31". A null id also gives -1, though handlePushMessage already
		// returns early on an empty type.
		if ("0".equals(id)) {
			return 0;
		} else if ("1".equals(id)) {
			return 1;
		} else if ("2".equals(id)) {
			return 2;
		} else if ("3".equals(id)) {
			return 3;
		} else if ("4".equals(id)) {
			return 4;
		} else if ("5".equals(id)) {
			return 5;
		} else if ("6".equals(id)) {
			return 6;
		} else if ("7".equals(id)) {
			return 7;
		} else if ("8".equals(id)) {
			return 8;
		} else if ("9".equals(id)) {
			return 9;
		} else if ("10".equals(id)) {
			return 10;
		} else if ("11".equals(id)) {
			return 11;
		} else if ("12".equals(id)) {
			return 12;
		} else if ("13".equals(id)) {
			return 13;
		} else if ("14".equals(id)) {
			return 14;
		} else if ("15".equals(id)) {
			return 15;
		} else if ("16".equals(id)) {
			return 16;
		} else if ("17".equals(id)) {
			return 17;
		} else if ("18".equals(id)) {
			return 18;
		} else if ("19".equals(id)) {
			return 19;
		} else if ("20".equals(id)) {
			return 20;
		} else if ("21".equals(id)) {
			return 21;
		} else if (String.valueOf(32).equals(id)) {
			return 32;
		} else {
			return -1;
		}
	}
	
	/**
	 * Every start helper sets FLAG_ACTIVITY_NEW_TASK because the stored Context is not known to be
	 * an Activity, and Android requires that flag to start an activity from any other kind of
	 * Context. extra_display_event_no is always true in this helper and in the activity helper.
	 */
	private static  void startUploadEventDetail(String id,String bupid){
		context.startActivity(new Intent(context, MyUploadEventDetailActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.putExtra("extra_my_upload_event_id",id)
				.putExtra("extra_my_upload_task_id",bupid)
				.putExtra("extra_display_event_no", true));
	}
	
	private static void startUploadActivityDetail(String id,String bupid){
		context.startActivity(new Intent(context, MyUploadActivityDetailActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.putExtra("extra_my_upload_activity_id",id)
				.putExtra("extra_my_upload_task_id",bupid)
				.putExtra("extra_display_event_no", true));
	}
	
	/**
	 * Whatever its name, the third argument is stored under the verify-status extra: callers pass
	 * null for push code 0 and "0" for codes 5 and 8.
	 */
	private static void startPopularRedoTaskDetail(String id,String taskeid,String interuptTime){
		context.startActivity(new Intent(context, MyPopularRedoTaskDetailActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.putExtra("extra_my_popular_redo_task_id",id)
				.putExtra("extra_my_popular_redo_utid",taskeid)
				.putExtra("extra_my_popular_redo_task_verifystatus",interuptTime));
	}
	
	/**
	 * verify goes into the verify-status extra: null for push code 0 and "0" for codes 6 and 7.
	 */
	private static void startPatrolTaskDetail(String id,String taskeid,String verify){
		context.startActivity(new Intent(context, MyPatrolTaskDetailActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.putExtra("extra_my_patrol_task_id",id)
				.putExtra("extra_my_patrol_utid",taskeid)
				.putExtra("extra_my_patrol_task_verifystatus",verify));
	}

	/**
	 * The verify status for this screen is always "2".
	 */
	private static void startPolicePatrolTaskDetail(String id){
		context.startActivity(new Intent(context, MyPolicePatrolTaskDetailActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.putExtra("extra_my_police_patrol_task_id",id)
				.putExtra("extra_my_police_patrol_task_verifystatus","2"));
	}
	
	/**
	 * A null or non-numeric type opens nothing; it is caught here because this runs on the handler
	 * thread, outside the try in handlePushMessage. Types 1 to 4 open a screen with verify status
	 * "3"; other values open nothing.
	 */
	private static void startEventDetailByType(String type,String securityeventid){
		// Example: type "2" parses to 2 and opens the fire hazard detail with the given event id;
		// "5" parses to 5 but falls to the default branch and opens nothing.
		int eventType;
		try {
			eventType = Integer.parseInt(type);
		} catch (NumberFormatException e) {
			return;
		}
		switch (eventType) {
		case 1://出租上报
			context.startActivity(new Intent(context, MyRentalInfoEventDetailActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
					.putExtra("extra_get_verify_status", "3")
					.putExtra("extra_discover_event_id",securityeventid));
			break;
		case 2://火灾隐患
			context.startActivity(new Intent(context, MyFireHazardEventDetailActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
					.putExtra("extra_get_verify_status", "3")
					.putExtra("extra_discover_event_id",securityeventid));
			break;
		case 3://可疑人员
			context.startActivity(new Intent(context, MySuspiciousPeopleEventDetailActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
					.putExtra("extra_get_verify_status", "3")
					.putExtra("extra_discover_event_id",securityeventid));
			break;
		case 4://非法行为
			context.startActivity(new Intent(context, MyIllegalEventDetailActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
					.putExtra("extra_get_verify_status", "3")
					.putExtra("extra_discover_event_id",securityeventid));
			break;
		default:
			break;
		}
		
	}

	/**
	 * Static and independent of the instance and its stored Context, since it uses
	 * MainApp.getAppContext(); RegisterPresenter calls it after a successful sign-up.
	 */
	public static void resumePush(){
		JPushInterface.resumePush(MainApp.getAppContext());
	}
}
