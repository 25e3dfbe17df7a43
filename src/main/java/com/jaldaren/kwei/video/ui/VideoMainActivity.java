/*
 * Main screen of the video module. It has a bottom bar of four tabs, each backed by one fragment
 * that is added on first selection and afterwards only shown or hidden. A camera button fetches
 * upload info from the server before opening the upload screen. onCreate reads the launch extras,
 * marks the session as logged in, builds the tabs and reopens the saved tab. It then either
 * follows a push event or fetches a one-time activity rule dialog. The selected index survives
 * recreation through onSaveInstanceState, and onDestroy clears the logged-in flag.
 */
package com.jaldaren.kwei.video.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.video.api.ApiResponse;
import com.jaldaren.kwei.video.base.BaseDataBindActivity;
import com.jaldaren.kwei.video.base.UserSession;
import com.jaldaren.kwei.video.model.ActivityBanner;
import com.jaldaren.kwei.video.model.PushEvent;
import com.jaldaren.kwei.video.model.UploadInfo;
import com.jaldaren.kwei.video.util.JsonUtil;
import com.jaldaren.kwei.video.util.LogUtil;
import com.jaldaren.kwei.video.util.NetworkUtil;
import com.jaldaren.kwei.video.widget.DialogUtils;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.MainFragmentBinding;

import rx.Observer;

/**
 * 网红模块首页：四个标签（发现=战队视频、推荐、战队榜、我的）与中间的上传按钮。
 * 从宿主登录成功后进入（UserSession.login / loginAndNavigate）；推送进入时按消息类型打开对应页面。
 * 每个用户第一次进入时显示一次活动规则弹窗。
 */
public class VideoMainActivity extends BaseDataBindActivity<MainFragmentBinding> {

    /** 推荐标签显示“热门推荐”（true）还是“排行”（false），由启动参数 INTENT_KEY_RECOMMEND_MODE 决定 */
    private static boolean recommendMode = true;

    /**
     * Parallel to tabViews: fragments[i] is the content for tabViews[i], so both arrays must keep
     * the same order and length.
     */
    private Fragment[] fragments;
    private View[] tabViews;
    /**
     * Index of the visible tab, saved under "index" so that recreation reopens the same tab.
     */
    private int currentIndex;

    /**
     * Static, so it holds the value from the most recently created instance and can be read
     * without a reference to any instance.
     */
    public static boolean isRecommendMode() {
        return recommendMode;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_video_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch without this extra falls back to true.
        recommendMode = getIntent().getBooleanExtra("INTENT_KEY_RECOMMEND_MODE", true);
        // Paired with setLoggedIn(false) in onDestroy.
        UserSession.getInstance().setLoggedIn(true);
        initTabs();
        // A fresh start opens tab 0, and a recreated screen uses the saved index. switchTab maps
        // any out-of-range value back to 0.
        switchTab(savedInstanceState == null ? 0 : savedInstanceState.getInt("index", 0));
        binding.camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUpload();
            }
        });
        // A push launch skips the activity rule dialog. Its target is opened only on a fresh
        // start, so recreating the screen does not open it a second time.
        PushEvent event = (PushEvent) getIntent().getSerializableExtra("INTENT_KEY_JPUSH_EVENT");
        if (event != null) {
            if (savedInstanceState == null) {
                openPushTarget(event);
            }
        } else {
            showActivityRuleOnce();
        }
    }

    private void initTabs() {
        // This order fixes the tab indexes, from 0 for found to 3 for me, and must match the
        // fragment array below.
        tabViews = new View[]{binding.found, binding.top, binding.check, binding.me};
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a restore the manager still holds the old tab fragments; they are dropped so each
        // tab has exactly one fragment.
        if (!fragmentManager.getFragments().isEmpty()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentManager.getFragments()) {
                transaction.remove(fragment);
            }
            // Committed immediately, so the old fragments are removed before switchTab adds the
            // new ones to the same container.
            transaction.commitNowAllowingStateLoss();
        }
        // New instances are always created here, including after a restore. The saved state
        // restores only the selected index, not the fragments themselves.
        fragments = new Fragment[]{new TopicFragment(), new RecommendFragment(), new HitListFragment(), new MineFragment()};
        for (int i = 0; i < tabViews.length; i++) {
            // Copied into a final local because the anonymous listener can capture only final or
            // effectively final values.
            final int index = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(index);
                }
            });
        }
    }

    public void switchTab(int position) {
        // An invalid index, such as -1 or 4, falls back to the first tab instead of throwing.
        if (position < 0 || position >= fragments.length) {
            position = 0;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Only fragments already added are hidden. The others have never been placed in the
            // container.
            if (i != position && fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        // Each fragment is added once, on its first selection, and only shown or hidden
        // afterwards, so its views and state persist across tab switches.
        if (!fragments[position].isAdded()) {
            transaction.add(R.id.fragment_container, fragments[position]);
        }
        // Allowing state loss lets a switch made after state has been saved still commit. That
        // change is then not part of the saved state.
        transaction.show(fragments[position]).commitAllowingStateLoss();
        for (int i = 0; i < tabViews.length; i++) {
            // Exactly one tab view is marked selected, which drives its highlighted look.
            tabViews[i].setSelected(i == position);
        }
        currentIndex = position;
    }

    /**
     * 上传视频：先取得能否上传与已绑定的战队，再进入上传页
     */
    private void openUpload() {
        // Returns silently when the network check fails, without showing the loading dialog.
        if (!NetworkUtil.checkNetworkAvailable(this)) {
            return;
        }
        // Dismissed on both the error path and the result path, because onCompleted does nothing.
        showLoadingDialog("");
        executeWithAutoRetry(uiHelper.getUploadInfo(), new Observer<ApiResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ThrottledToastUtil.showToast(VideoMainActivity.this, getString(R.string.failed));
            }

            @Override
            public void onNext(ApiResponse response) {
                dismissLoadingDialog();
                // Only a successful response with a non-null result opens the upload screen. Any
                // other response shows the same failure toast as a network error.
                if (response.isSuccess() && response.getResult() != null) {
                    // Passed on as an Intent extra, so UploadInfo must be a type that putExtra
                    // accepts, such as a Serializable.
                    UploadInfo info = JsonUtil.fromJson(response.getResult(), UploadInfo.class);
                    Intent intent = new Intent(VideoMainActivity.this, VideoUploadActivity.class);
                    intent.putExtra("INTENT_KEY_USER_AUTH", info);
                    startActivity(intent);
                } else {
                    ThrottledToastUtil.showToast(VideoMainActivity.this, getString(R.string.failed));
                }
            }
        });
    }

    /**
     * 推送进入：1 上传审核结果 → 我的上传；4、5 被评论 → 评论列表
     */
    private void openPushTarget(PushEvent event) {
        Intent intent = null;
        switch (event.getType()) {
            case 1:
                intent = new Intent(this, MineUploadActivity.class);
                // The uploads screen's tab index comes from the launch intent when it is present,
                // otherwise from the event's status. For example, no extra and status 1 opens
                // index 1.
                intent.putExtra("intent_key_current_index", getIntent().getIntExtra("intent_key_current_index", event.getStatus()));
                break;
            case 4:
            case 5:
                // The event's extra is passed as the id of the video whose comments are shown.
                intent = new Intent(this, VideoCommentListActiivty.class);
                intent.putExtra("INTENT_KEY_VIDEO_ID", event.getExtra());
                break;
            // Any other type, including 3, opens nothing beyond this screen.
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 活动规则弹窗，每个用户只显示一次
     */
    private void showActivityRuleOnce() {
        // The key includes the user id, so each user on the same device sees the dialog once; for
        // example, user 42 uses SHOW_ACTIVITY_RULES_USER_ID_42.
        final String key = "SHOW_ACTIVITY_RULES_USER_ID_" + UserSession.getStarUserId();
        final SharedPreferences preferences = getSharedPreferences("video_module", MODE_PRIVATE);
        if (preferences.getBoolean(key, false)) {
            return;
        }
        executeWithAutoRetry(uiHelper.getActivityBanner(), new Observer<ApiResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged. The flag stays unset, so the dialog is fetched again
                // on a later launch.
                LogUtil.log(logTag, "activity rule:" + e.getMessage());
            }

            @Override
            public void onNext(ApiResponse response) {
                // The isFinishing check skips the dialog when the response arrives while the
                // screen is closing.
                if (response.isSuccess() && response.getResult() != null && !isFinishing()) {
                    try {
                        ActivityBanner banner = JsonUtil.fromJson(response.getResult(), ActivityBanner.class);
                        if (banner != null) {
                            DialogUtils.createActivityDialog(VideoMainActivity.this, banner).show();
                            // Written only after the dialog is shown. A null banner or a parse
                            // exception leaves the flag unset, so a later launch tries again.
                            preferences.edit().putBoolean(key, true).apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to pick the tab that is reopened.
        outState.putInt("index", currentIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the logged-in flag that onCreate set for this screen.
        UserSession.getInstance().setLoggedIn(false);
    }
}
