/*
 * Main screen with a four-tab bottom bar, a camera button and an activity-rules dialog. onCreate
 * builds the tab views and fragment array, removes fragments the manager already holds, wires
 * click listeners and shows tab 0. When launched with a push event of project 1, it opens
 * MessageActivity after a delay. Otherwise, after the first layout, it fetches the activity rule
 * and shows the rules dialog once per user. switchTab performs every tab change, and saved state
 * keeps only the current index. StarOnlineHelper's logged-in flag is set in onCreate and cleared
 * in onDestroy.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.jpush.android.api.JPushInterface;

import com.jaldaren.kwei.beautiful_dalian.base.BaseDataBindActivity;
import com.jaldaren.kwei.beautiful_dalian.base.StarOnlineHelper;
import com.jaldaren.kwei.beautiful_dalian.model.ActivityBanner;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.ui.normal_fragment.MineFragment;
import com.jaldaren.kwei.beautiful_dalian.ui.normal_fragment.RecommendFragment;
import com.jaldaren.kwei.beautiful_dalian.ui.normal_fragment.TopicFragment;
import com.jaldaren.kwei.beautiful_dalian.ui.refreshable_fragment.HitListFragment;
import com.jaldaren.kwei.beautiful_dalian.util.EventUtil;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.beautiful_dalian.util.NetworkUtil;
import com.jaldaren.kwei.beautiful_dalian.util.PrefsUtil;
import com.jaldaren.kwei.beautiful_dalian.widget.DialogHelper;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.ui.activity.discover.thematic.ActivityChoicenessFragment;
import com.jaldaren.kwei.ui.activity.me.MeFragment;
import com.jaldaren.kwei.video.model.PushEvent;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.MainActivityBinding;
import com.umeng.analytics.MobclickAgent;

import rx.Observer;

public class BeautifulDalianMainActivity extends BaseDataBindActivity<MainActivityBinding>{

    private long lastExitTime = 0;

    private TopicFragment topicFragment;
    private ActivityChoicenessFragment choicenessFragment;
    private ActivityChoicenessFragment activityFragment;
    private MeFragment meFragment;
    /**
     * Order matters: 0 TopicFragment, 1 RecommendFragment, 2 HitListFragment, 3 MineFragment. This
     * matches tabViews and the positions passed to switchTab.
     */
    private Fragment[] fragments;
    /**
     * tabViews[i] is the button for fragments[i]. After each switchTab exactly one of them is
     * selected.
     */
    private View[] tabViews;
    //当前Fragment 的下标
    private int currentIndex;
    //上一个Fragment 下标
    private int previousIndex;

    /**
     * Maps each bottom button to its fragment index: main_found 0, main_top 1, main_check 2,
     * main_me 3. main_found is the only tab that skips setTranslucentStatus, and main_check is the
     * only one that reports no event.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_check:
                    switchTab(2);
                    setTranslucentStatus(true);
                    break;
                case R.id.main_top:
                    switchTab(1);
                    EventUtil.reportEvent("");
                    setTranslucentStatus(true);
                    break;
                case R.id.main_found:
                    switchTab(0);
                    EventUtil.reportEvent("");
                    break;
                case R.id.main_me:
                    switchTab(3);
                    EventUtil.reportEvent("");
                    setTranslucentStatus(true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventUtil.reportEvent("");

        String regist = JPushInterface.getRegistrationID(this);
        LogUtil.logError(tag, "regist:" + regist);

        // initTabs must run before initListeners2 and selectDefaultTab, because both read tabViews
        // and fragments.
        initTabs();
        initListeners2();

        selectDefaultTab();

        StarOnlineHelper.getInstance().setLoggedIn(true);

        registerEventBus(this);

        // Optional extra. When it is absent, the rules flow in the else branch runs instead.
        PushEvent event = (PushEvent) getIntent().getSerializableExtra("INTENT_KEY_JPUSH_EVENT");

        if(event != null){
            // Only project 1 on a fresh launch opens MessageActivity, posted 2000 ms later on the
            // camera icon. On recreation, or for other projects, nothing is scheduled.
            if(event.getProject() == 1 && savedInstanceState == null){

                binding.cameraIcon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(BeautifulDalianMainActivity.this, MessageActivity.class);
                        startActivity(intent);
                    }
                }, 2000);

            }

        }else{
            // The listener removes itself first, so the rule request and the once-only dialog
            // follow the first layout pass only, not every later one.
            binding.cameraIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    LogUtil.logError(tag, "onGlobalLayout()");
                    binding.cameraIcon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    showActivityRule();

                    //展示活动规则弹出框:只需要展示一次即可
                    showRulesDialogOnce();

                }
            });
        }

    }

    /**
     * The shown flag is keyed by the current star user id, so each user id gets it once per stored
     * preferences. The dialog is posted 500 ms later only when tab 0 is current, visible and a
     * TopicFragment. The flag is still written as shown when those checks fail or throw.
     */
    private void showRulesDialogOnce(){

        long starUserId = StarOnlineHelper.getStarUserId();

        if(!PrefsUtil.getInstance(this).getBoolean("SHOW_ACTIVITY_RULES_USER_ID_" + starUserId, false)){
            try {
                // Any exception in the lookup or the post is printed and swallowed, and the flag
                // below is still saved.
                Fragment fragment = fragments[currentIndex];

                if(fragment != null && (!fragment.isHidden())) {

                    if(currentIndex == 0){
                        if(fragment instanceof TopicFragment){
                            final TopicFragment temp = (TopicFragment)fragment;

                            binding.bottomBar.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    temp.showRulesDialog();
                                }
                            }, 500);
                        }
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }

            //标记表示已经展示过了
            PrefsUtil.getInstance(this).putBoolean("SHOW_ACTIVITY_RULES_USER_ID_" + starUserId, true);
        }

    }

    private void selectDefaultTab() {
        switchTab(0);
    }

    /**
     * Gives every tab view the shared tab listener. The camera icon checks upload permission with
     * the server before opening the upload screen.
     */
    private void initListeners2() {

        for(View view : tabViews){
            view.setOnClickListener(tabClickListener);
        }

        binding.cameraIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.reportEvent("");

                // When the network check fails, no request is made and the loading dialog is never
                // opened.
                if(!NetworkUtil.checkNetworkAndToast(BeautifulDalianMainActivity.this)){
                    return;
                }

                MobclickAgent.onEvent(context, "bd_go_to_upload_image");



                Observer observer = new Observer<ApiResponse>() {

                    @Override
                    public void onNext(ApiResponse data) {
                        handleResult(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ThrottledToastUtil.showToast(BeautifulDalianMainActivity.this, getString(R.string.failed));
                    }

                    public void handleResult(ApiResponse response) {
                        dismissLoadingDialog();
                        // An empty error code, whatever the success flag, means upload is allowed.
                        // Any error code shows the can't-upload dialog instead.
                        if (TextUtils.isEmpty(response.getErrorCode())) {
                            Intent intent = new Intent(BeautifulDalianMainActivity.this, VideoUploadActivity.class);
                            startActivity(intent);
                        } else {
                            DialogHelper.showCantUploadDialog(BeautifulDalianMainActivity.this, null).show();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                };

                // The loading dialog opened here is dismissed in both handleResult and onError.
                showLoadingDialog("");
                executeTaskWithRetry(client.checkUploadPermission(), observer);
            }
        });

    }

    /**
     * Removes every fragment the manager already holds, such as ones restored after recreation, in
     * a back-stacked transaction, so switchTab later adds the new instances built here.
     */
    private void initTabs(){

        tabViews = new View[4];

        tabViews[0] = findViewById(R.id.main_found);
        tabViews[1] = findViewById(R.id.main_top);
        tabViews[2] = findViewById(R.id.main_check);
        tabViews[3] = findViewById(R.id.main_me);

        topicFragment = new TopicFragment();
        // The sub-fragment index extra, default 0, is handed to TopicFragment before it is
        // attached.
        topicFragment.setPosition(getIntent().getIntExtra("INTENT_KEY_SUB_FRAGMENT_INDEX", 0));
        RecommendFragment recommendFragment = new RecommendFragment();
        HitListFragment hitListFragment = new HitListFragment();
        MineFragment MineFragment2 = new MineFragment();
        choicenessFragment = new ActivityChoicenessFragment();
        activityFragment = new ActivityChoicenessFragment();
        meFragment = new MeFragment();


        fragments = new Fragment[] { topicFragment, recommendFragment, hitListFragment, MineFragment2};

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if(!ListUtil.isEmpty(getSupportFragmentManager().getFragments())){
            for(Fragment fragment : getSupportFragmentManager().getFragments()){
                transaction.remove(fragment);
            }
        }

        transaction.addToBackStack(null);
        transaction.commit();

        toggleDiscoverMask();
    }

    @Override
    public void onResume(){
        super.onResume();
        // currentIndex starts at 0, so this lookup is within the array before any tab change.
        Fragment fragment = fragments[currentIndex];

        if(fragment != null){
            fragment.isHidden();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // An exception in any step skips the remaining ones and is only printed.
            StarOnlineHelper.getInstance().setLoggedIn(false);
            StarOnlineHelper.getInstance().unsubscribe();
            unregisterEventBus(this);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * In one back-stacked transaction, hides fragments[previousIndex], adds the target to
     * fragment_container if not yet added, and shows it. Then only the target's tab view is
     * selected. Both indices end equal to position. Example: on tab 0, switchTab(2) hides fragment
     * 0, adds HitListFragment on first use, shows it, and sets both indices to 2. Position must
     * lie within 0 to 3 to match the arrays.
     */
    public void switchTab(int position) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(fragments[previousIndex]);

        if (!fragments[position].isAdded()) {
            transaction.add(R.id.fragment_container, fragments[position]);
        }

        transaction.addToBackStack(null);
        transaction.show(fragments[position]).commit();

        for(View view : tabViews){
            view.setSelected(false);
        }

        tabViews[position].setSelected(true);

        currentIndex = position;
        previousIndex = position;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 99 re-fetches and shows the activity rule when the started screen returns,
        // whatever its result code.
        if (requestCode == 99) {
            showActivityRule();
        }
    }

    private void showActivityRule(){

        LogUtil.logError(tag, "展示活动规则:showActivityRule()");

        // Errors are ignored, so a failed request shows nothing. A successful result is parsed
        // into an ActivityBanner and shown as a dialog, and any parse or display exception is
        // printed.
        Observer observer = new Observer<ApiResponse>(){

            @Override
            public void onNext(ApiResponse data) {
                handleResult(data);
            }

            public void handleResult(ApiResponse response) {

                try {
                    if(response.isSuccess() && response.getResult() != null){
                        ActivityBanner banner = JsonUtil.fromJson(response.getResult(), ActivityBanner.class);
                        DialogHelper.showActivityDialog(BeautifulDalianMainActivity.this, banner).show();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }

            }


            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

        };

        executeTaskWithRetry(client.getActivityRule(), observer);
    }


    /**
     * Unsubscribes and ends the activity directly, without popping the transactions that initTabs
     * and switchTab put on the back stack.
     */
    @Override
    public void onBackPressed() {
        StarOnlineHelper.getInstance().unsubscribe();
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the tab index is saved, and onRestoreInstanceState hands it back to switchTab.
        outState.putInt("index", currentIndex);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);

        // Runs after onCreate, where selectDefaultTab already showed tab 0, so the restored tab is
        // switched to second.
        switchTab(savedInstanceState.getInt("index"));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        LogUtil.logDebug(tag, "onKeyDown(int keyCode, KeyEvent event)"+keyCode);

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the bottom bar's top edge in screen pixels, taken as the y value from
     * getLocationOnScreen, or 0 when the binding has no bottom bar.
     */
    public int getBottomBarY(){

        if(binding.bottomBar != null){
            int[] location = new int[2];
            binding.bottomBar.getLocationOnScreen(location); //元素在屏幕上的绝对位置
            LogUtil.logDebug(tag, "resetViewPagerHeight(),宿主Activity内mViewBind.llBottomBar在屏幕上的绝对位置,outLocation[1]:" + location[1]);
            return location[1];
        }
        return 0;
    }

    public void setTranslucentStatus(boolean on) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bd_activity_main;
    }

}
