/*
 * Shows the detail of a single bonus message passed in the launching intent: the amount, the
 * current user's name and avatar, the time and the summary. From there the user can share a
 * screenshot of the card, open the wallet list, or jump to the task or event that earned the
 * bonus. initParams reads the message, initListeners fills the views from it, and the click
 * handlers route on its type fields.
 */
package com.jaldaren.kwei.ui.activity.me.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.ImageLoader;
import com.jaldaren.kwei.common.util.RelativeTimeUtils;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.entities.out.MsgListOutEntity;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.jaldaren.kwei.presenter.WeChatShareHelper;
import com.jaldaren.kwei.presenter.WeiboShareHelper;
import com.jaldaren.kwei.ui.activity.me.task.patrol.MyPatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.me.task.policepatrol.MyPolicePatrolTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.me.task.popularredo.MyPopularRedoTaskDetailActivity;
import com.jaldaren.kwei.ui.activity.me.upload.MyUploadActivityDetailActivity;
import com.jaldaren.kwei.ui.activity.me.upload.MyUploadEventDetailActivity;
import com.jaldaren.kwei.ui.activity.me.upload.police.MyFireHazardEventDetailActivity;
import com.jaldaren.kwei.ui.activity.me.upload.police.MyIllegalEventDetailActivity;
import com.jaldaren.kwei.ui.activity.me.upload.police.MyRentalInfoEventDetailActivity;
import com.jaldaren.kwei.ui.activity.me.upload.police.MySuspiciousPeopleEventDetailActivity;
import com.jaldaren.kwei.ui.activity.me.wallet.MyWalletListActivity;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;

public class MyMsgBonusActivity extends BaseActivity {
	@BindView(R.id.cash) TextView mTvCash;
	@BindView(R.id.list_cash) TextView mTvListCash;
	@BindView(R.id.cash_detail) TextView mTvCashDetail;
	@BindView(R.id.name) TextView mTvName;
	@BindView(com.obnotix.yp.R.id.time) TextView mTvTime;
	@BindView(R.id.avtar_user_image) ImageView mAvatar;
	@BindView(R.id.layoutForShare) View mShareView;
	@BindView(R.id.tvSummary) TextView mTvSummary;
	@BindView(R.id.tvBonus) TextView mTvBonus;
	@BindView(R.id.share) ImageView shareImageView;
	/**
	 * Read from the "extra_msg_entity" intent extra; the methods below dereference it without a
	 * null check, so the launching intent must supply it.
	 */
	private MsgListOutEntity.MessageEntity message;
    /**
     * Captured in onShare and read later inside the dialog callback, so it is kept as a field
     * rather than a local.
     */
    private Bitmap shareBitmap;

	@Override
    protected void initParams() {
        setContentView(R.layout.ac_my_msg_bonus);
        setStatusBarStyle(R.drawable.bg_common_status_bar_red, R.id.root);
        message = (MsgListOutEntity.MessageEntity) getIntent().getSerializableExtra("extra_msg_entity");
    }

    @Override
    protected void initViews() {
    }

	@Override
	protected void initListeners() {
		UserInfoOutEntity userInfo = userManager.getUserInfo();

		// Messages from the police routine platform cannot be shared, so the share button is
		// hidden for them.
		if (MsgListOutEntity.MessageEntity.isFromPoliceRoutine(message.platformtype)) {
			shareImageView.setVisibility(View.GONE);
		} else {
			shareImageView.setVisibility(View.VISIBLE);
		}

		if (message.money != null) {
			// Keeps at most one digit after the decimal point. "12.345" has its dot at 2, giving
			// substring(0, min(4, 6)) = "12.3". "5." gives min(3, 2) = 2, so "5." stays as is. "8"
			// has no dot and is kept whole.
			int dot = message.money.indexOf(".");
			String moneyStr = dot < 0 ? message.money : message.money.substring(0, Math.min(dot + 2, message.money.length()));

			mTvCash.setText("¥" + moneyStr);
			mTvListCash.setText(moneyStr + "元");
		}

		// For ttype "0" or "5" the cash detail link is hidden.
		boolean isDetailHide = TextUtils.equals(message.ttype, "0") || TextUtils.equals(message.ttype, "5");

		mTvCashDetail.setVisibility(isDetailHide ? View.GONE : View.VISIBLE);

		// umtype 18, 19 or 21 also hides the link. The first two checks call equals on umtype
		// directly, so umtype must not be null here.
		if (message.umtype.equals("18")
				|| message.umtype.equals("19")
				|| TextUtils.equals(message.umtype, "21")) {
			mTvCashDetail.setVisibility(View.GONE);
		}

		mTvName.setText(userInfo.uname);
		mTvTime.setText(RelativeTimeUtils.parseRelativeTimeDefault(message.createdate));
		// An empty avatar URL falls back to the default head picture instead of loading an image.
		if (TextUtils.isEmpty(userInfo.hurl)) {
			mAvatar.setImageResource(R.drawable.headpic_center);
		} else {
			ImageLoader.loadHeadImage(context, userInfo.hurl, mAvatar);
		}
		mTvSummary.setText(message.summary);
		if (message.money != null) {
			int dot = message.money.indexOf(".");
			String moneyStr = dot < 0 ? message.money : message.money.substring(0, Math.min(dot + 2, message.money.length()));

			mTvBonus.setText("¥" + moneyStr);
		}
	}

	@OnClick(R.id.back)
	public void onBack() {
		finish();
	}

	@OnClick(R.id.share)
	public void onShare() {
		// Captures the share card as it is currently drawn, so the shared image matches what is on
		// screen.
		shareBitmap = ScreenUtil.captureView(mShareView);
        AppDialogs.showShareDialogWithCallback(this, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which carries the clicked option's view id. The two WeChat options differ only
                // in the boolean passed to sendImage.
                if(which == R.id.wechat){
                    WeChatShareHelper.getInstance().sendImage(shareBitmap, false);
                }else if(which == R.id.sina){
                    WeiboShareHelper.getInstance().prepareAndShare(MyMsgBonusActivity.this, " ", " " , " ", " ",shareBitmap, 300, 450, 720);
                }else if(which == R.id.comment){
                    WeChatShareHelper.getInstance().sendImage(shareBitmap, true);
                }
            }
        }).show();
	}

	@OnClick(R.id.detail)
	public void onDetail() {
		startActivityOf(MyWalletListActivity.class);
	}

	@OnClick(R.id.cash_detail)
	public void onCashDetail() {
		// Police routine messages route on taskid: with no task id they open an event detail
		// chosen by securityeventtype 1 to 4, and with a task id they open the police patrol task.
		// Any other event type opens nothing. parseInt throws if securityeventtype is null or not
		// a number.
		if (MsgListOutEntity.MessageEntity.isFromPoliceRoutine(message.platformtype)) {
			if (TextUtils.isEmpty(message.taskid)) {
				switch (Integer.parseInt(message.securityeventtype)) {
					case 1:
						startIntent(new Intent(context, MyRentalInfoEventDetailActivity.class).putExtra("extra_get_verify_status", "3").putExtra("extra_discover_event_id", message.securityeventid));
						break;
					case 2:
						startIntent(new Intent(context, MyFireHazardEventDetailActivity.class).putExtra("extra_get_verify_status", "3").putExtra("extra_discover_event_id", message.securityeventid));
						break;
					case 3:
						startIntent(new Intent(context, MySuspiciousPeopleEventDetailActivity.class).putExtra("extra_get_verify_status", "3").putExtra("extra_discover_event_id", message.securityeventid));
						break;
					case 4:
						startIntent(new Intent(context, MyIllegalEventDetailActivity.class).putExtra("extra_get_verify_status", "3").putExtra("extra_discover_event_id", message.securityeventid));
						break;
				}
			} else {
				startIntent(new Intent(context, MyPolicePatrolTaskDetailActivity.class).putExtra("extra_my_police_patrol_task_id", message.taskid).putExtra("extra_my_police_patrol_task_verifystatus", "2"));
			}

		} else if (TextUtils.equals(message.ttype, "3")
				|| TextUtils.equals(message.ttype, "1")
				|| TextUtils.equals(message.ttype, "7")
				|| TextUtils.equals(message.ttype, "8")
				|| TextUtils.equals(message.ttype, "9"))
				{
			startIntent(new Intent(context, MyUploadEventDetailActivity.class).putExtra("extra_my_upload_event_id", message.eventid).putExtra("extra_display_event_no", true));
		} else if (TextUtils.equals(message.ttype, "2")) {
			startIntent(new Intent(context, MyPopularRedoTaskDetailActivity.class).putExtra("extra_my_popular_redo_task_id", message.taskid).putExtra("extra_my_popular_redo_utid", message.utid));
		} else if (TextUtils.equals(message.ttype, "4")) {
			startIntent(new Intent(context, MyPatrolTaskDetailActivity.class).putExtra("extra_my_patrol_task_id", message.taskid).putExtra("extra_my_patrol_utid", message.utid));
		} else if (TextUtils.equals(message.ttype, "6")) {
			startIntent(new Intent(context, MyUploadActivityDetailActivity.class).putExtra("extra_my_upload_activity_id", message.eventid).putExtra("extra_display_event_no", true));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The title bar's right-hand view also opens the wallet list, the same target as onDetail.
		if(v.getId() == R.id.rl_title_bar_right){
			startActivityOf(MyWalletListActivity.class);
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initOthers() {

	}
}
