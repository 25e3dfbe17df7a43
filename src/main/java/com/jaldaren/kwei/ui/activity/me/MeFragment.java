/*
 * Renders the "me" screen: a guest layout with login and register entries, or, for a logged-in
 * user, a header with name, avatar and badges plus counts of messages, uploads, tasks and income.
 * refreshView switches the layout on isLogin and, when logged in, asks MePresenter to check the
 * login and load counts. The presenter answers through the MeView callbacks: showMyCount stores
 * the counts in fields and calls refreshCounts, and showNotLoggedIn asks it to load user info. A
 * separate direct API call in initOther fills the patrol task count. Click handlers open
 * activities with tab index extras, and the avatar opens a popup whose buttons call MainActivity's
 * camera or image picker.
 */
package com.jaldaren.kwei.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.b.a.f;
import com.jaldaren.kwei.apiapi.APIClient;
import com.jaldaren.kwei.apiapi.ApiCallback;
import com.jaldaren.kwei.database.EventCacheDao;
import com.jaldaren.kwei.bean.TaskBean;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.BaseFragment;
import com.jaldaren.kwei.common.ui.StatusBarHelper;
import com.jaldaren.kwei.common.ui.lib.CircleImageView;
import com.jaldaren.kwei.common.util.ImageLoader;
import com.jaldaren.kwei.entities.out.MyCountOutEntity;
import com.jaldaren.kwei.entities.out.UserInfoOutEntity;
import com.jaldaren.kwei.data.patrol.MePresenter;
import com.jaldaren.kwei.presenter.LoginPresenter;
import com.jaldaren.kwei.ui.activity.MainActivity;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.activity.login.RegisterActivity;
import com.jaldaren.kwei.ui.activity.me.focus.MyFocusTabActivity;
import com.jaldaren.kwei.ui.activity.me.message.MyMsgActivity;
import com.jaldaren.kwei.ui.activity.me.setting.SettingActivity;
import com.jaldaren.kwei.ui.activity.me.task.MyTaskTabActivity;
import com.jaldaren.kwei.ui.activity.me.upload.MyUploadTabActivity;
import com.jaldaren.kwei.ui.activity.me.wallet.MyWalletActivity;
import com.jaldaren.kwei.ui.view.popup.UploadPopup;
import com.obnotix.yp.R;

import java.util.HashMap;
import java.util.Map;

public class MeFragment extends BaseFragment implements MePresenter.MeView {

    @BindView(R.id.mEmpty)
    LinearLayout mEmpty;
    @BindView(R.id.mTitleBarLayout)
    RelativeLayout mTitleBarLayout;
    @BindView(R.id.mTvMainTitle)
    TextView mTvMainTitle;
    @BindView(R.id.iv_my_msg)
    ImageView mIvMyMsg;
    @BindView(R.id.iv_set)
    ImageView mIvSet;
    @BindView(R.id.mLoginLayout)
    LinearLayout mLoginLayout;

    @BindView(R.id.v_statusbar)
    View vStatusBar;
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.mUserName)
    TextView mUserName;
    @BindView(R.id.mIvCelebrity)
    ImageView mIsCelebrity;
    @BindView(R.id.mIvOfficial)
    ImageView mIsOfficial;
    @BindView(R.id.mIvStatistics)
    ImageView mIsStatistics;
    @BindView(R.id.mNotLoginLayout)
    LinearLayout mNotLoginLayout;
    @BindView(R.id.tv_msg)
    TextView mIvMsg;
    @BindView(R.id.mMyCountLayout)
    LinearLayout mMyCountLayout;

    @BindView(R.id.mTvTotalUploadNum)
    TextView mTvTotalUploadNum;
    @BindView(R.id.mTvTotalFocusNum)
    TextView mTvTotalFocusNum;
    @BindView(R.id.mTvTotalTaskNum)
    TextView mTvTotalTaskNum;
    @BindView(R.id.mTvTotalIncome)
    TextView mTvTotalIncome;
    @BindView(R.id.imgBackground)
    ImageView imageBackground;
    @BindView(R.id.mPoliceProblemNum)
    TextView mPoliceProblemNum;
    @BindView(R.id.mMyUploadEventNum)
    TextView mMyUploadEventNum;
    @BindView(R.id.mMyUploadActivityNum)
    TextView mMyUploadActivityNum;
    @BindView(R.id.mMyRedoTaskNum)
    TextView mMyRedoTaskNum;
    @BindView(R.id.mMyPolicePatrolTaskNum)
    TextView mMyPolicePatrolTaskNum;

    @BindView(R.id.mMyPatrolTaskNum)
    TextView mMyPatrolTaskNum;

    /**
     * Last values reported by showMyCount. They stay 0, and income stays null, until the first
     * report; refreshCounts reads them to fill the labels.
     */
    private int unreadMessageCount;
    private int uploadCount;
    private int followCount;
    private int taskCount;
    private int massesTaskCount;
    private int checkTaskCount;
    private int patrolTaskCount;

    private String income;

    private int uploadActivityCount;
    private int uploadEventCount;
    private int policeEventCount;

    /**
     * Created in initData and shown from avatar taps. initListener dereferences it, so it relies
     * on initData having run first.
     */
    private UploadPopup taskDialog;
    private MePresenter presenter;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes visible again. Hiding it does nothing, so a
        // hidden fragment does not request counts.
        if (!hidden) {
            refreshView();
        }
    }

    @Override
    public void onPostInit() {
        // refreshView also runs from initData and onHiddenChanged. Each call made while logged in
        // fires checkLogin and loadMyCount again, so start-up may request them more than once.
        refreshView();
    }

    @Override
    protected void initView() {
        // refreshView dereferences the presenter when logged in, so this must run before any
        // refresh.
        presenter = new MePresenter(this);
    }

    @Override
    protected void initData() {
        taskDialog = new UploadPopup(getActivity());
        refreshView();
    }

    void refreshView() {
        // One isLogin read drives every branch below, so the visibility, colour and icon choices
        // agree with each other.
        boolean isLogin = isLogin();
        mNotLoginLayout.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        mEmpty.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        mLoginLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        mMyCountLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        // Logged in: no title bar background, with a white title and white icons over
        // imageBackground. Guest: a white bar with a black title and the dark icons.
        mTitleBarLayout.setBackground(isLogin ? null : loadDrawable(R.color.white));
        mTvMainTitle.setTextColor(isLogin ? ContextCompat.getColor(getContext(), R.color.white) : ContextCompat.getColor(getContext(), R.color.black));
        // ARGB values: 0 is fully transparent, and 0xFFFFFFFF is opaque white.
        StatusBarHelper.setStatusBarColor(vStatusBar, isLogin ? 0 : 0xFFFFFFFF);
        imageBackground.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        if (isLogin) {
            mIvMyMsg.setBackground(getResources().getDrawable(R.drawable.icon_center_message_white));
            mIvSet.setBackground(getResources().getDrawable(R.drawable.icon_center_set_white));
        } else {
            mIvMyMsg.setBackground(getResources().getDrawable(R.drawable.icon_center_message));
            mIvSet.setBackground(getResources().getDrawable(R.drawable.icon_center_set));
        }

        if (isLogin) {
            // While logged in, the stored profile is expected to be present; its name, celebrity
            // flag and head image URL fill the header before any server reply.
            UserInfoOutEntity user = appPrefs.getUserInfo();

            mUserName.setText(user.uname);
            mIsCelebrity.setVisibility(LoginPresenter.UserTypeUtils.isCelebrityUser(user.celebrity) ? View.VISIBLE : View.GONE);
            // The cast requires the host activity to extend BaseActivity. A valid session adds the
            // vip icon to the right of the name; otherwise every compound drawable is cleared.
            if (((BaseActivity) getActivity()).isSessionValid()) {
                mUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_vip, 0);
            } else {
                mUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            ImageLoader.loadHeadImage(getActivity(), user.hurl, mIvAvatar);
            // Results are not returned here. They reach this fragment only through the MeView
            // callbacks below, showMyCount and showNotLoggedIn.
            presenter.checkLogin();
            presenter.loadMyCount();
        } else {
            // Guest reset: the unread badge goes back to "0" and is hidden. Other count labels
            // keep their old text but sit inside mMyCountLayout, which is hidden above.
            mUserName.setText("我的");
            mUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mIvMsg.setText("0");
            mIvMsg.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.mLoginTv)
    void onLogin() {
        openActivity(LoginActivity.class);
    }

    @OnClick(R.id.mResgit)
    void onRegist() {
        openActivity(RegisterActivity.class);
    }

    @OnClick(R.id.iv_set)
    void onClickSetting() {
        openActivity(SettingActivity.class);
    }

    @Override
    protected void initListener() {
        // Avatar taps do nothing for guests.
        mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    taskDialog.showAtBottom(findViewById(R.id.root));
                }
            }
        });

        taskDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btn_0 opens the camera and btn_1 the image picker, both through a cast that
                // requires MainActivity as host. Any other id only dismisses, and the popup is
                // dismissed in every case.
                switch (v.getId()) {
                    case R.id.btn_0:
                        ((MainActivity) getActivity()).openCamera();
                        break;
                    case R.id.btn_1:
                        ((MainActivity) getActivity()).openImagePicker();
                        break;
                }
                taskDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.iv_my_msg)
    void onClickMyMessage() {
        // Guests are sent to the login screen instead of messages.
        if (isLogin()) {
            openActivity(MyMsgActivity.class);
        } else {
            openActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    @OnClick(R.id.rl_upload)
    void onClickMyUpload() {
        openActivity(new Intent(getContext(), MyUploadTabActivity.class));
    }

    @OnClick(R.id.imgUpload)
    void onClickMyUploadAll() {
        // Same target as rl_upload, but with both the type and state indexes set to 0; rl_upload
        // sends no extras.
        openActivity(new Intent(getContext(), MyUploadTabActivity.class).putExtra("extra_my_upload_tab_type_index", 0)
                .putExtra("extra_my_upload_tab_state_index", 0));
    }

    @OnClick(R.id.rl_task)
    void onClickMyTask() {
        openActivity(new Intent(getContext(), MyTaskTabActivity.class).putExtra("extra_my_task_tab_type_index", 0)
                .putExtra("extra_my_task_tab_state_index", 0));
    }

    @OnClick(R.id.rl_focus)
    void onClickMyFocus() {
        openActivity(new Intent(getContext(), MyFocusTabActivity.class).putExtra("extra_my_focus_tab_type_index", 0)
                .putExtra("extra_my_focus_tab_state_index", 0));
    }

    @OnClick(R.id.mMyWalle)
    void onClickMyWalle() {
        openActivity(MyWalletActivity.class);
    }

    @OnClick(R.id.mCityProblemLayout)
    void onClickCityProblem() {
        openActivity(new Intent(getContext(), MyUploadTabActivity.class).putExtra("extra_my_upload_tab_type_index", 0)
                .putExtra("extra_my_upload_tab_state_index", 0));
    }

    @OnClick(R.id.mPoliceProblemLayout)
    void onClickPoliceProblem() {
        // Upload type indexes used by this screen: 0 from mCityProblemLayout, 1 from
        // mPoliceProblemLayout, 2 from mActivityProblemLayout. Every launch from this fragment
        // passes state index 0.
        openActivity(new Intent(getContext(), MyUploadTabActivity.class).putExtra("extra_my_upload_tab_type_index", 1)
                .putExtra("extra_my_upload_tab_state_index", 0));
    }

    @OnClick(R.id.mActivityProblemLayout)
    void onClickActivityProblem() {
        openActivity(new Intent(getContext(), MyUploadTabActivity.class).putExtra("extra_my_upload_tab_type_index", 2)
                .putExtra("extra_my_upload_tab_state_index", 0));
    }

    @OnClick(R.id.mMyMasssesTaskLayout)
    void onClickMyTaskAll() {
        openActivity(new Intent(getContext(), MyTaskTabActivity.class).putExtra("extra_my_task_tab_type_index", 0)
                .putExtra("extra_my_task_tab_state_index", 0));
    }

    @OnClick(R.id.mMyRedoLayout)
    void onClickMyRedoTask() {
        // Task type indexes: 0 from rl_task and mMyMasssesTaskLayout, 1 from the redo layout, 2
        // from patrol, 3 from police patrol.
        openActivity(new Intent(getContext(), MyTaskTabActivity.class).putExtra("extra_my_task_tab_type_index", 1)
                .putExtra("extra_my_task_tab_state_index", 0));
    }

    @OnClick(R.id.mMyPatrolLayout)
    void onClickMyPatrolTask() {
        openActivity(new Intent(getContext(), MyTaskTabActivity.class).putExtra("extra_my_task_tab_type_index", 2)
                .putExtra("extra_my_task_tab_state_index", 0));
    }

    @OnClick(R.id.mMyPolicePatrolLayout)
    void onClickMyPolicePatrolTask() {
        openActivity(new Intent(getContext(), MyTaskTabActivity.class).putExtra("extra_my_task_tab_type_index", 3)
                .putExtra("extra_my_task_tab_state_index", 0));
    }

    @Override
    protected void initOther() {
        // The patrol count comes from a direct API call rather than the presenter. It runs from
        // initOther only, so refreshView does not reload it.
        loadTaskCount();
    }

    public void refreshCounts() {
        // For guests nothing is updated. The stored counts are kept, and the labels stay hidden by
        // refreshView.
        if (isLogin()) {
            mIvMsg.setText(String.valueOf(unreadMessageCount));
            mTvTotalUploadNum.setText(String.valueOf(uploadCount));
            mTvTotalTaskNum.setText(String.valueOf(taskCount));
            mTvTotalFocusNum.setText(String.valueOf(followCount));
            mTvTotalIncome.setText(income);
            if (unreadMessageCount > 0) {
                mIvMsg.setVisibility(View.VISIBLE);
                // Badge choice, for example: 5 shows "5" on message01; 42 shows "42" on message02;
                // 150 is first set to "150", then replaced by "99+" on message03. Zero or negative
                // counts hide the badge.
                if (1 <= unreadMessageCount && unreadMessageCount <= 9) {
                    mIvMsg.setBackgroundResource(R.drawable.message01);
                } else if (10 <= unreadMessageCount && unreadMessageCount <= 99) {
                    mIvMsg.setBackgroundResource(R.drawable.message02);
                } else if (100 <= unreadMessageCount) {
                    mIvMsg.setText("99+");
                    mIvMsg.setBackgroundResource(R.drawable.message03);
                }
            } else {
                mIvMsg.setVisibility(View.GONE);
            }
            // Server counts plus items still cached on the device
            int uploadEventCount = this.uploadEventCount + new EventCacheDao().refreshValidEvents();
            // Each sum builds a new EventCacheDao and queries it, so the device cache is read
            // again on every refreshCounts.
            int policeEventCount = this.policeEventCount + new EventCacheDao().refreshValidPoliceClues();
            int activityEventCount = this.uploadActivityCount + new EventCacheDao().refreshValidActivities();

            // The locals shadow the fields, so repeated refreshes add the cache to the stored
            // server value instead of piling up. Labels cap at 99: 120 shows "99+", and 99 shows
            // "99".
            mMyUploadEventNum.setText(uploadEventCount > 99 ? "99+" : String.valueOf(uploadEventCount));
            mPoliceProblemNum.setText(policeEventCount > 99 ? "99+" : String.valueOf(policeEventCount));
            mMyUploadActivityNum.setText(activityEventCount > 99 ? "99+" : String.valueOf(activityEventCount));
            // The two task labels read checkTaskCount and massesTaskCount directly, with no cached
            // items added.
            mMyRedoTaskNum.setText((checkTaskCount > 99) ? "99+" : String.valueOf(checkTaskCount));
            mMyPolicePatrolTaskNum.setText((massesTaskCount > 99) ? "99+" : String.valueOf(massesTaskCount));

            // Visibility uses the sum of the server field and cached items. With 0 on the server
            // and 3 cached, the label reads "3" and is shown.
            mMyUploadEventNum.setVisibility(uploadEventCount > 0 ? View.VISIBLE : View.GONE);
            mPoliceProblemNum.setVisibility(policeEventCount > 0 ? View.VISIBLE : View.GONE);
            mMyUploadActivityNum.setVisibility(activityEventCount > 0 ? View.VISIBLE : View.GONE);
            mMyRedoTaskNum.setVisibility((checkTaskCount > 0) ? View.VISIBLE : View.GONE);
            mMyPolicePatrolTaskNum.setVisibility((massesTaskCount > 0) ? View.VISIBLE : View.GONE);
        }
    }

    private void loadTaskCount() {
        // Asks for page 1 of 10 rows with taskType "3" and status "0". Only the response's total
        // is used, so the row count does not limit the number shown.
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("rows", "10");
        params.put("taskType", "3");
        params.put("status", "0");

        // The trailing strings are passed to APIClient.doPost to select the remote endpoint.
        APIClient.doPost(params, new ApiCallback(getActivity()) {
            @Override
            public void success(String result) {
                // The loading dialog is dismissed on both success and failure.
                dismissLoadingDialog();
                f.a(result);
                TaskBean taskBean = JSON.parseObject(result, TaskBean.class);
                // The total is shown as is, without the 99+ cap used in refreshCounts, so 150
                // reads "150". A total of 0 hides the label.
                mMyPatrolTaskNum.setVisibility(taskBean.getTotal() > 0 ? View.VISIBLE : View.GONE);
                mMyPatrolTaskNum.setText(taskBean.getTotal() + "");
            }

            @Override
            public void fail(String error) {
                dismissLoadingDialog();
                f.a(error);
            }
        }, "api", "yp-new-app-biz-service", "task", "getMyTask");
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
    }

    /**
     * Messages from the presenter are ignored on this screen.
     */
    @Override
    public void showMessage(String msg) {

    }

    /**
     * Updates only the avatar image; the URL is not stored, so the next refreshView loads the head
     * image from the stored profile again.
     */
    public void loadAvatar(String headImageUrl) {
        ImageLoader.loadHeadImage(getActivity(), headImageUrl, mIvAvatar);
    }

    @Override
    public void showMyCount(MyCountOutEntity result) {
        // Every field is overwritten before refreshCounts runs. If the user has logged out in the
        // meantime, the values are still stored but no label changes.
        unreadMessageCount = result.unreadmessagecount;
        uploadCount = result.myuploadcount;
        followCount = result.followcount;
        taskCount = result.taskcount;
        income = result.income;

        uploadActivityCount = result.myuploadactivityeventcount;
        massesTaskCount = result.massestaskcount;
        uploadEventCount = result.myuploadeventcount;
        checkTaskCount = result.checktaskcount;
        policeEventCount = result.policeeventcount;
        patrolTaskCount = result.patroltaskcount;

        refreshCounts();
    }

    /**
     * The presenter's report that the profile is not loaded yet (or marked stale) leads to loading
     * user info. The header is not switched to the guest layout here.
     */
    @Override
    public void showNotLoggedIn() {
        presenter.loadUserInfo();
    }
}
