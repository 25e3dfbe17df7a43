/*
 * Shows the result after an upload and offers sharing, login and registration. The serializable
 * extra "extra_share_event" selects the mode. Without it, the reward text is shown and the share
 * buttons send a generated image announcing a newbie reward; with it, they share the event as a
 * web page titled with the user's name and event type. The login and register buttons each open
 * their screen and close this one.
 */
package com.jaldaren.kwei.ui.activity.upload;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.BitmapUtils;
import com.jaldaren.kwei.entities.out.BaseEventOutEntity;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.jaldaren.kwei.presenter.WeChatShareHelper;
import com.jaldaren.kwei.presenter.WeiboShareHelper;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.activity.login.RegisterActivity;
import com.obnotix.yp.R;

@Deprecated
public class UploadSuccessActivity extends BaseActivity {

    @BindView(R.id.reward)
    TextView mTvReward;

    /**
     * Read once in initParams. Null means the newbie reward mode and non-null means the
     * event-sharing mode; both onClickShare and initViews branch on it.
     */
    private BaseEventOutEntity shareEvent;

    @OnClick({R.id.sina, R.id.comment, R.id.wechat})
    void onClickShare(View view) {
        // Both branches read userInfo.uname without a check, so a user info object must be present
        // whenever a share button is clicked.
        UserInfoOutEntity userInfo = userManager.getUserInfo();
        if (shareEvent == null) {
            String shareText = userInfo.uname + "在益拍完成了新手任务,";
            // The image is composed by drawing the fixed caption lines over the bg_share_new
            // drawable, and the caption starts with the user's name.
            Bitmap bitmap = BitmapUtils.drawTextLinesWithTitle(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.bg_share_new)),
                    shareText, "并获得了新手奖励", "获得红包", "¥0.1");
            switch (view.getId()) {
                case R.id.comment:
                    // The comment and wechat buttons send the same bitmap and differ only in the
                    // boolean passed to sendImage.
                    WeChatShareHelper.getInstance().sendImage(bitmap, true);
                    break;
                case R.id.wechat:
                    WeChatShareHelper.getInstance().sendImage(bitmap, false);
                    break;
                case R.id.sina:
                    WeiboShareHelper.getInstance().prepareAndShare(UploadSuccessActivity.this, " ", " ", " ", " ", bitmap, 300, 281, 500);
                    break;
            }
        } else {
            // The thumbnail is decoded from the file path carried by the event, so that file must
            // still exist when the share button is clicked.
            Bitmap bitmap = BitmapUtils.decodeBitmapFile(shareEvent.shareBitmapPath);
            String shareText = shareEvent.eventdesc;
            String url = shareEvent.shareurl;
            // With uname "A" and eventtypename "B", the title becomes "A上传了一个B的事件 - 益拍".
            String title = String.format("%1$s上传了一个%2$s的事件 - 益拍", userInfo.uname, shareEvent.eventtypename);
            switch (view.getId()) {
                case R.id.comment:
                    WeChatShareHelper.getInstance().shareWebpageToTimeline(title, shareText, url, bitmap);
                    break;
                case R.id.wechat:
                    WeChatShareHelper.getInstance().shareWebpage(title, shareText, url, bitmap);
                    break;
                case R.id.sina:
                    // shareText is passed twice to the Weibo helper, as the description and again
                    // in a later argument.
                    WeiboShareHelper.getInstance().share(UploadSuccessActivity.this, title, shareText, url, shareText, bitmap);
                    break;
            }
        }
    }

    @OnClick(R.id.dismiss)
    void onDismiss() {
        finish();
    }

    @OnClick(R.id.login)
    void onLogin() {
        startActivityOf(LoginActivity.class);
        finish();
    }

    @OnClick(R.id.regist)
    void onRegist() {
        startActivityOf(RegisterActivity.class);
        finish();
    }

    @Override
    protected void initParams() {
        // Yields null when the extra is absent, which selects the newbie reward branch everywhere
        // else.
        shareEvent = (BaseEventOutEntity) getIntent().getSerializableExtra("extra_share_event");
        initContentView();
    }

    protected void initContentView() {
        setContentView(R.layout.ac_upload_success);
    }

    @Override
    protected void initViews() {
        // The reward text is visible only in the newbie mode and is removed from layout entirely
        // when an event is shared.
        mTvReward.setVisibility(shareEvent == null ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initOthers() {
    }
}
