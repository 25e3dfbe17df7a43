/*
 * Shows a home-screen dialog that raises three upload entries and an operation bar from the
 * bottom, then either starts an upload screen or swaps the entries for a horizontal pager of
 * choices. Tapping the case entry posts the stored longitude and latitude and, depending on the
 * reply, shows a notice or opens the public upload screen. The police entry fills the pager with
 * four fixed task types, and the activity entry asks ActivityInfoPresenter for activities and
 * receives them in showActivityInfo. Both pager modes share one ViewPager, the currentPage field
 * and the indicator row. The visibility of ivBack records the mode: VISIBLE while a pager is
 * shown, GONE on the main entries, and the dismiss button and back key read it to choose between
 * leaving the pager, collapsing, or closing at once.
 */
package com.jaldaren.kwei.ui.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.b.a.f;
import com.jaldaren.kwei.activity.ActivityInfoPresenter;
import com.jaldaren.kwei.apiapi.APIClient;
import com.jaldaren.kwei.apiapi.ApiCallback;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.BaseDialog;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.ImageLoader;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.common.util.SingleToastUtil;
import com.jaldaren.kwei.entities.out.ActivityInfoOutEntity;
import com.jaldaren.kwei.ui.activity.newactivity.PublicUploadActivity;
import com.jaldaren.kwei.ui.activity.upload.UploadActivityPhotoActivity;
import com.jaldaren.kwei.ui.activity.upload.policetask.UploadFireFightingTaskActivity;
import com.jaldaren.kwei.ui.activity.upload.policetask.UploadIllegalTaskActivity;
import com.jaldaren.kwei.ui.activity.upload.policetask.UploadRentalHouseTaskActivity;
import com.jaldaren.kwei.ui.activity.upload.policetask.UploadSuspiciousPersonTaskActivity;
import com.obnotix.yp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*专用于在主页扩大我们的dialog*/
public class MainExpandUploadDialog extends BaseDialog implements DialogInterface.OnKeyListener, ActivityInfoPresenter.ActivityInfoView
{
    /**
     * 屏幕指示页码
     */
    private ImageView[] pageIndicators;
    /**
     * 当前页面编号
     */
    private int currentPage;
    /**
     * 扩大视图弹出的动画集
     */
    private AnimatorSet showAnimatorSet;

    /**
     * 扩大视图收起的动画集
     */
    private AnimatorSet hideAnimatorSet;

    /**
     * Background panel that the show animation lifts 260dp and the collapse animation lowers back
     * to its resting place.
     */
    @BindView(R.id.vBackground)
    View vBackground;
    /**
     * Entry that starts the public upload limit check; it rises 200dp on show and slides one
     * screen width left when a pager opens.
     */
    @BindView(R.id.tvCaseUpload)
    TextView tvCaseUpload;
    /**
     * Opens the police task pager; second of the three staggered entries, starting 200ms after the
     * first.
     */
    @BindView(R.id.tvPoliceChoiceness)
    TextView tvPoliceChoiceness;
    /**
     * Requests the activity list; hidden with GONE when the preference disables activity upload,
     * and last to rise, 400ms after the first.
     */
    @BindView(R.id.tvActivityChoiceness)
    TextView tvActivityChoiceness;
    /**
     * Bar holding the back and dismiss buttons; it rises 100dp only after the activity entry
     * finishes rising and is the first thing lowered on collapse.
     */
    @BindView(R.id.rlOperation)
    RelativeLayout rlOperation;
    /**
     * Its visibility is the mode flag: VISIBLE while a pager is shown, GONE once the return
     * animation has ended.
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivDismiss)
    ImageView ivDismiss;
    /**
     * Holds the pager; sized to one screen width and parked outside the screen in initListener
     * until a pager mode slides it in.
     */
    @BindView(R.id.llActivities)
    LinearLayout llActivities;
    @BindView(R.id.vpActivities)
    ViewPager vpActivities;

    /**
     * Built once in initListener; each adapter reads its slots-per-page count from its own item
     * layout when constructed.
     */
    private ActivityPagerAdapter activityAdapter;
    private PolicePagerAdapter policeAdapter;
    /**
     * Last list received from the presenter; the activity pager shows it only when it holds more
     * than one entry.
     */
    private ArrayList<ActivityInfoOutEntity.ActInfo> activityInfos;
    /**
     * Rebuilt with four fixed entries on each police tap; list order must match slot order,
     * because navigatePoliceTask picks the screen by slot id, not by entry.
     */
    private ArrayList<PoliceItem> policeItems;

    private ActivityInfoPresenter uploadPresenter;
    /**
     * Sent as lng and lat in the upload limit request; both stay null when the one-argument
     * constructor is used.
     */
    private String longitude;
    private String latitude;

    /**
     * Host activity, used for analytics events and for startIntent when launching upload screens.
     */
    BaseActivity mActivity;

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_main_expand_upload);
    }

    @Override
    protected void initData() {
        // The presenter delivers its result to showActivityInfo through the ActivityInfoView
        // interface this dialog implements.
        uploadPresenter = new ActivityInfoPresenter(this);
    }

    @Override
    protected void initListener() {
        // Both animator sets capture the bound views here, so bindings must be in place before
        // this runs, and show() must come after it.
        buildShowAnimators();
        buildHideAnimators();
        activityAdapter = new ActivityPagerAdapter();
        policeAdapter = new PolicePagerAdapter();
        // Gives the pager container a full screen width and an equal negative right margin,
        // pushing it one width past the right edge; the translationX of minus that width in the
        // pager modes moves it back by the same amount.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llActivities.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(context);
        layoutParams.rightMargin = -layoutParams.width;
        llActivities.setLayoutParams(layoutParams);
        // appPrefs comes from BaseDialog; when activity upload is off the entry is GONE but is
        // still animated along with the others.
        tvActivityChoiceness.setVisibility(appPrefs.isActivityUploadEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initOther() {
        // Keeps the indicator dots in step with the pager: the selected page's dot turns yellow
        // and every other dot turns grey.
        vpActivities.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int i, float v, int i1) {

            }

            public void onPageSelected(int i) {
                // Counts pages of the activity adapter, which matches the length of the
                // pageIndicators array built by buildPageIndicators.
                int count = activityAdapter.getCount();
                currentPage = i;
                for (int j = 0; j < count; j++) {
                    if (j == currentPage) {
                        pageIndicators[j].setImageResource(R.drawable.icon_point_yellow);
                    } else {
                        pageIndicators[j].setImageResource(R.drawable.icon_point_grey);
                    }
                }
            }

            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initLast() {
    }

    @Override
    public void show() {
        // The dialog must be showing before the rise animation starts; the set itself then waits
        // 200ms before moving anything.
        super.show();
        showAnimatorSet.start();
    }

    //dp转像素
    private int dp(int dp) {
        // Converts through the dialog context, so every offset in the animations scales with
        // screen density.
        return DensityUtil.dpToPx(context, dp);
    }

    /**
     * 构建展开动画
     */
    private void buildShowAnimators() {
        // Show timeline after the set's 200ms delay: the background rises 260dp over 600ms, while
        // the case, police and activity entries each rise 200dp in 200ms, starting at 0, 200 and
        // 400ms, so they arrive one after another.
        PropertyValuesHolder vboland = PropertyValuesHolder.ofFloat("translationY", 0, dp(-260));
        ObjectAnimator vBackgroundAnim = ObjectAnimator.ofPropertyValuesHolder(vBackground, vboland);
        vBackgroundAnim.setInterpolator(new OvershootInterpolator());
        vBackgroundAnim.setDuration(600);
        PropertyValuesHolder vbcase = PropertyValuesHolder.ofFloat("translationY", 0, dp(-200));
        ObjectAnimator caseUploadAnim = ObjectAnimator.ofPropertyValuesHolder(tvCaseUpload, vbcase);
        // Tension 3 gives the case entry a stronger overshoot than the default interpolator used
        // by the other animators.
        caseUploadAnim.setInterpolator(new OvershootInterpolator(3));
        caseUploadAnim.setDuration(200);
        PropertyValuesHolder vbpolice = PropertyValuesHolder.ofFloat("translationY", 0, dp(-200));
        ObjectAnimator policeChoicenessAnim = ObjectAnimator.ofPropertyValuesHolder(tvPoliceChoiceness, vbpolice);
        policeChoicenessAnim.setInterpolator(new OvershootInterpolator());
        policeChoicenessAnim.setDuration(200);
        policeChoicenessAnim.setStartDelay(200);
        PropertyValuesHolder vbac = PropertyValuesHolder.ofFloat("translationY", 0, dp(-200));
        ObjectAnimator activityChoicenessAnim = ObjectAnimator.ofPropertyValuesHolder(tvActivityChoiceness, vbac);
        activityChoicenessAnim.setInterpolator(new OvershootInterpolator());
        activityChoicenessAnim.setDuration(200);
        activityChoicenessAnim.setStartDelay(400);
        PropertyValuesHolder vbop = PropertyValuesHolder.ofFloat("translationY", 0, dp(-100));
        ObjectAnimator operateAnim = ObjectAnimator.ofPropertyValuesHolder(rlOperation, vbop);
        operateAnim.setInterpolator(new OvershootInterpolator());
        operateAnim.setDuration(200);
        showAnimatorSet = new AnimatorSet();
        showAnimatorSet.setStartDelay(200);
        // Everything in this play group starts together, and each child's own start delay is
        // applied on top of that.
        showAnimatorSet.play(vBackgroundAnim).with(caseUploadAnim).with(policeChoicenessAnim).with(activityChoicenessAnim);
        // The operation bar waits for the activity entry to end, so it runs from 600ms to 800ms
        // into the set.
        showAnimatorSet.play(operateAnim).after(activityChoicenessAnim);
    }

    /**
     * 构建收起动画
     */
    private void buildHideAnimators() {
        // Collapse runs the show in reverse order: bar down at 0-200ms, then the activity, police
        // and case entries descending at 200-400, 400-600 and 600-800ms, then the background over
        // 800-1400ms.
        PropertyValuesHolder vbop = PropertyValuesHolder.ofFloat("translationY", dp(-100), 0);
        ObjectAnimator operate = ObjectAnimator.ofPropertyValuesHolder(rlOperation, vbop);
        operate.setDuration(200);
        PropertyValuesHolder vbac = PropertyValuesHolder.ofFloat("translationY", dp(-200), 0);
        ObjectAnimator activityChoiceness = ObjectAnimator.ofPropertyValuesHolder(tvActivityChoiceness, vbac);
        activityChoiceness.setDuration(200);
        PropertyValuesHolder vbp = PropertyValuesHolder.ofFloat("translationY", dp(-200), 0);
        ObjectAnimator policeChoiceness = ObjectAnimator.ofPropertyValuesHolder(tvPoliceChoiceness, vbp);
        policeChoiceness.setDuration(200);
        policeChoiceness.setStartDelay(200);
        PropertyValuesHolder vbc = PropertyValuesHolder.ofFloat("translationY", dp(-200), 0);
        ObjectAnimator caseUpload = ObjectAnimator.ofPropertyValuesHolder(tvCaseUpload, vbc);
        caseUpload.setDuration(200);
        caseUpload.setStartDelay(400);
        PropertyValuesHolder vbb = PropertyValuesHolder.ofFloat("translationY", dp(-260), 0);
        ObjectAnimator vBackground = ObjectAnimator.ofPropertyValuesHolder(this.vBackground, vbb);
        vBackground.setDuration(600);
        hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.play(operate).before(activityChoiceness);
        hideAnimatorSet.play(activityChoiceness).with(policeChoiceness).with(caseUpload);
        hideAnimatorSet.play(vBackground).after(caseUpload);
        // The dialog closes only once the whole collapse has played, so dismissUploadDialog relies
        // on this listener instead of calling dismiss itself.
        hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
                dismiss();
            }
        });
    }

    /**
     * 启动到案件上传模块
     */
    @OnClick(R.id.tvCaseUpload)
    void startToPopularEventUpload(View v) {
        // Records an analytics event, then shows a loading dialog that stays up until the limit
        // request answers.
        MobclickAgent.onEvent(mActivity, "common_event_02");
        showLoadingDialog("加载中");
        requestPublicUploadLimit();
    }

    /*请求公共事件的权限*/
    private void requestPublicUploadLimit() {
        // When the one-argument constructor was used, the null coordinates go into the map as they
        // are.
        Map<String, String> map = new HashMap<>();
        map.put("lng", longitude);
        map.put("lat", latitude);
        APIClient.doPost(map, new ApiCallback(context) {

            @Override
            public void success(final String body) {
                f.a(body);
                dismissLoadingDialog();
                // The reply is read as a loose map; concatenating with an empty string turns a
                // missing key into the text null, so only an overLimit of exactly 1 shows the
                // notice, and 0 or a missing key opens the upload screen.
                Map maps = JSON.parseObject(body, Map.class);
                String overLimit = maps.get("overLimit") + "";
                String message = maps.get("message") + "";
                f.a(overLimit);
                // This dialog closes before either outcome, so the notice or the new screen
                // appears over the host activity.
                dismiss();
                if (overLimit.equals("1")) {
                    // The button listener is empty, so pressing the notice's button runs no
                    // further action from this code.
                    AppDialogs.showCenterTextCloseDialog(context, "提示", message, "确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();

                } else {
                    Intent intent = new Intent(context, PublicUploadActivity.class);
                    context.startActivity(intent);
                }

            }

            @Override
            public void fail(String message) {
                // On failure the server message is shown as a toast and the dialog closes without
                // opening any upload screen.
                dismissLoadingDialog();
                f.a(message);
                SingleToastUtil.showToast(message);
                dismiss();
            }


        }, "api", "yp-new-app-biz-service", "event", "publicUploadLimit");
    }

    /*启动到相应活动的上传页面*/
    private void startActivityUpload(ActivityInfoOutEntity.ActInfo actInfo) {
        // The chosen activity travels to the upload screen as the extra named extra_activity_info;
        // the dialog closes right after the launch.
        MobclickAgent.onEvent(context, "common_activity_02");
        mActivity.startIntent(new Intent(context, UploadActivityPhotoActivity.class).putExtra("extra_activity_info", actInfo));
        dismiss();
    }

    /**
     * 根据 id 启动到具体类型的上传界面
     */
    private void navigatePoliceTask(int id) {
        // The slot id, not the item, picks the target: slot 1 opens rental housing, 2 fire
        // fighting, 3 suspicious person, 4 illegal activity. Any other id launches nothing, yet
        // the dialog still closes.
        switch (id) {
            case R.id.llDialogMainExpandUploadPagerItem1:
                mActivity.startIntent(new Intent(context, UploadRentalHouseTaskActivity.class));
                break;
            case R.id.llDialogMainExpandUploadPagerItem2:
                mActivity.startIntent(new Intent(context, UploadFireFightingTaskActivity.class));
                break;
            case R.id.llDialogMainExpandUploadPagerItem3:
                mActivity.startIntent(new Intent(context, UploadSuspiciousPersonTaskActivity.class));
                break;
            case R.id.llDialogMainExpandUploadPagerItem4:
                mActivity.startIntent(new Intent(context, UploadIllegalTaskActivity.class));
                break;
        }
        dismiss();
    }

    //退出界面到主页
    @OnClick(R.id.ivDismiss)
    void dismissUploadDialog() {
        // ivBack GONE means the main entries are showing, so the collapse plays and its end
        // listener closes the dialog; with a pager open the dialog closes at once without
        // animating.
        if (ivBack.getVisibility() == View.GONE) {
            hideAnimatorSet.start();
        } else {
            dismiss();
        }
    }

    //进入公安线索采集界面
    @OnClick(R.id.tvPoliceChoiceness)
    void startToPoliceEventUpload() {
        // Hides any loading dialog before switching to the police pager.
        dismissLoadingDialog();
        // A new list is made on every tap, in the order navigatePoliceTask expects: first entry in
        // slot 1 through fourth entry in slot 4.
        policeItems = new ArrayList<>();
        policeItems.add(new PoliceItem(R.drawable.icon_police_rent, "出租信息"));
        policeItems.add(new PoliceItem(R.drawable.icon_police_fire, "消防隐患"));
        policeItems.add(new PoliceItem(R.drawable.icon_police_people, "可疑人员"));
        policeItems.add(new PoliceItem(R.drawable.icon_police_law, "违法行为"));
        showPoliceView();
    }

    private void showPoliceView() {
        // Back button moves 60dp left while fading in, dismiss button moves 60dp right while
        // turning from 180 to 0 degrees, and the three entries plus the pager container all shift
        // one screen width left in 500ms.
        int width = ScreenUtil.getScreenWidth(context);
        PropertyValuesHolder vbBack = PropertyValuesHolder.ofFloat("translationX", 0, dp(-60));
        PropertyValuesHolder vbBackA = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        ObjectAnimator ivBackAnim = ObjectAnimator.ofPropertyValuesHolder(ivBack, vbBack, vbBackA);
        ivBackAnim.setInterpolator(new OvershootInterpolator());
        ivBackAnim.setDuration(500);
        PropertyValuesHolder vbDs = PropertyValuesHolder.ofFloat("translationX", 0, dp(60));
        PropertyValuesHolder vbDsR = PropertyValuesHolder.ofFloat("rotation", 180, 0);
        ObjectAnimator ivDsAnim = ObjectAnimator.ofPropertyValuesHolder(ivDismiss, vbDs, vbDsR);
        ivDsAnim.setInterpolator(new OvershootInterpolator());
        ivDsAnim.setDuration(500);
        PropertyValuesHolder vbCase = PropertyValuesHolder.ofFloat("translationX", 0, -width);
        ObjectAnimator tvCaseAnim = ObjectAnimator.ofPropertyValuesHolder(tvCaseUpload, vbCase);
        tvCaseAnim.setDuration(500);
        PropertyValuesHolder vbPolice = PropertyValuesHolder.ofFloat("translationX", 0, -width);
        ObjectAnimator tvPoliceAnim = ObjectAnimator.ofPropertyValuesHolder(tvPoliceChoiceness, vbPolice);
        tvPoliceAnim.setDuration(500);
        PropertyValuesHolder vbAV = PropertyValuesHolder.ofFloat("translationX", 0, -width);
        ObjectAnimator tvAVAnim = ObjectAnimator.ofPropertyValuesHolder(tvActivityChoiceness, vbAV);
        tvAVAnim.setDuration(500);
        PropertyValuesHolder vbC = PropertyValuesHolder.ofFloat("translationX", 0, -width);
        ObjectAnimator llActsAnim = ObjectAnimator.ofPropertyValuesHolder(llActivities, vbC);
        llActsAnim.setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ivBackAnim, ivDsAnim, tvCaseAnim, tvPoliceAnim, tvAVAnim, llActsAnim);
        // Making ivBack visible switches the dismiss button and back key to pager behaviour before
        // the animation even starts.
        ivBack.setVisibility(View.VISIBLE);
        // Data is set before the adapter is attached, so the pager's first page count already
        // reflects the four entries.
        policeAdapter.setData(policeItems);
        vpActivities.setAdapter(policeAdapter);
        currentPage = 0;
        // The police pager does not use the indicator row, so the row is hidden instead of
        // rebuilt.
        LinearLayout linear = (LinearLayout) findViewById(R.id.linear);
        linear.setVisibility(View.GONE);
        set.start();
    }

    //获取可用的活动信息
    @OnClick(R.id.tvActivityChoiceness)
    void reqActivityInfoForUpload() {
        // The answer comes back later through showActivityInfo rather than from this call.
        uploadPresenter.loadActivityInfo();
    }

    @Override
    public void showActivityInfo(ActivityInfoOutEntity data) {
        dismissLoadingDialog();
        activityInfos = data.actinfolist;
        // Zero activities shows an error, exactly one skips the pager and opens its upload screen
        // directly, and two or more open the pager.
        if (activityInfos.size() == 0) {
            showError("没有可用的活动");
        } else if (activityInfos.size() == 1) {
            startActivityUpload(activityInfos.get(0));
            dismiss();
        } else {
            showActivityView();
        }
    }

    //创建屏幕指示页码
    private void buildPageIndicators() {
        // Rebuilds the dot row from scratch: removeAllViews drops the previous dots, and a fresh
        // array with one dot per page replaces pageIndicators.
        LinearLayout linear = (LinearLayout) findViewById(R.id.linear);
        linear.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins of 2.5dp left and right and 1dp top and bottom space the dots; every dot shares
        // this one params object.
        lp.setMargins(DensityUtil.dpToPx(context, 2.5f), DensityUtil.dpToPx(context, 1f), DensityUtil.dpToPx(context, 2.5f), DensityUtil.dpToPx(context, 1f));
        // Needs the adapter data set first; for example, seven activities at three per page give
        // three dots, with dot currentPage yellow.
        int count = activityAdapter.getCount();
        //每次设置data对所有的pageIndicator重新赋值
        pageIndicators = new ImageView[count];
        linear.removeAllViews();
        for (int i = 0; i < count; i++) {
            pageIndicators[i] = new ImageView(context);
            //当前页的小圆点为黄色 其它都为灰色
            if (i == currentPage) {
                pageIndicators[i].setImageResource(R.drawable.icon_point_yellow);
            } else {
                pageIndicators[i].setImageResource(R.drawable.icon_point_grey);
            }
            // 将小圆点添加到ViewGroup中
            linear.addView(pageIndicators[i], lp);
        }
    }

    /*设置Viewpager的相关参数*/
    private void showActivityView() {
        // Entries slide out to the left while the pager container slides in from the right by the
        // same screen width.
        int width = ScreenUtil.getScreenWidth(context);
        PropertyValuesHolder vbBack = PropertyValuesHolder.ofFloat("translationX", 0, dp(-60));
        PropertyValuesHolder vbBackA = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        ObjectAnimator ivBackAnim = ObjectAnimator.ofPropertyValuesHolder(ivBack, vbBack, vbBackA);
        ivBackAnim.setInterpolator(new OvershootInterpolator());
        ivBackAnim.setDuration(500);
        PropertyValuesHolder vbDs = PropertyValuesHolder.ofFloat("translationX", 0, dp(60));
        PropertyValuesHolder vbDsR = PropertyValuesHolder.ofFloat("rotation", 180, 0);
        ObjectAnimator ivDsAnim = ObjectAnimator.ofPropertyValuesHolder(ivDismiss, vbDs, vbDsR);
        ivDsAnim.setInterpolator(new OvershootInterpolator());
        ivDsAnim.setDuration(500);
        PropertyValuesHolder vbCase = PropertyValuesHolder.ofFloat("translationX", 0, -width);
        ObjectAnimator tvCaseAnim = ObjectAnimator.ofPropertyValuesHolder(tvCaseUpload, vbCase);
        tvCaseAnim.setDuration(500);
        PropertyValuesHolder vbPolice = PropertyValuesHolder.ofFloat("translationX", 0, -width);
        ObjectAnimator tvPoliceAnim = ObjectAnimator.ofPropertyValuesHolder(tvPoliceChoiceness, vbPolice);
        tvPoliceAnim.setDuration(500);
        PropertyValuesHolder vbAV = PropertyValuesHolder.ofFloat("translationX", 0, -width);
        ObjectAnimator tvAVAnim = ObjectAnimator.ofPropertyValuesHolder(tvActivityChoiceness, vbAV);
        tvAVAnim.setDuration(500);
        PropertyValuesHolder vbC = PropertyValuesHolder.ofFloat("translationX", 0, -width);
        ObjectAnimator llActsAnim = ObjectAnimator.ofPropertyValuesHolder(llActivities, vbC);
        llActsAnim.setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ivBackAnim, ivDsAnim, tvCaseAnim, tvPoliceAnim, tvAVAnim, llActsAnim);
        ivBack.setVisibility(View.VISIBLE);
        // Order matters: data, then adapter, then the currentPage reset, then dots, because
        // buildPageIndicators reads both the page count and currentPage.
        activityAdapter.setData(activityInfos);
        vpActivities.setAdapter(activityAdapter);
        currentPage = 0;
        buildPageIndicators();
        set.start();
    }

    /**
     * 隐藏 ViewPager 并显示 案件上传和参与活动
     */
    @OnClick(R.id.ivBack)
    void hideMoreActivitiesThenShowCaseAndActivity() {
        // Reverses the pager slide: entries and pager container return from minus one screen width
        // to 0, the back button fades out while sliding right, and the dismiss button turns back
        // to 180 degrees.
        int width = ScreenUtil.getScreenWidth(context);
        PropertyValuesHolder vbBack = PropertyValuesHolder.ofFloat("translationX", dp(-60), 0);
        PropertyValuesHolder vbBackA = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        ObjectAnimator ivBackAnim = ObjectAnimator.ofPropertyValuesHolder(ivBack, vbBack, vbBackA);
        ivBackAnim.setInterpolator(new OvershootInterpolator());
        ivBackAnim.setDuration(500);
        PropertyValuesHolder vbDs = PropertyValuesHolder.ofFloat("translationX", dp(60), 0);
        PropertyValuesHolder vbDsR = PropertyValuesHolder.ofFloat("rotation", 0, 180);
        ObjectAnimator ivDsAnim = ObjectAnimator.ofPropertyValuesHolder(ivDismiss, vbDs, vbDsR);
        ivDsAnim.setInterpolator(new OvershootInterpolator());
        ivDsAnim.setDuration(500);
        PropertyValuesHolder vbCase = PropertyValuesHolder.ofFloat("translationX", -width, 0);
        ObjectAnimator tvCaseAnim = ObjectAnimator.ofPropertyValuesHolder(tvCaseUpload, vbCase);
        tvCaseAnim.setDuration(500);
        PropertyValuesHolder vbPolice = PropertyValuesHolder.ofFloat("translationX", -width, 0);
        ObjectAnimator tvPoliceAnim = ObjectAnimator.ofPropertyValuesHolder(tvPoliceChoiceness, vbPolice);
        tvPoliceAnim.setDuration(500);
        PropertyValuesHolder vbAV = PropertyValuesHolder.ofFloat("translationX", -width, 0);
        ObjectAnimator tvAVAnim = ObjectAnimator.ofPropertyValuesHolder(tvActivityChoiceness, vbAV);
        tvAVAnim.setDuration(500);
        PropertyValuesHolder vbC = PropertyValuesHolder.ofFloat("translationX", -width, 0);
        ObjectAnimator llActsAnim = ObjectAnimator.ofPropertyValuesHolder(llActivities, vbC);
        llActsAnim.setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ivBackAnim, ivDsAnim, tvCaseAnim, tvPoliceAnim, tvAVAnim, llActsAnim);
        // ivBack becomes GONE only when the animation ends, so until then the dismiss button and
        // back key still act as if a pager were open.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ivBack.setVisibility(View.GONE);
            }
        });
        set.start();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // isBackKey comes from BaseDialog; a back press leaves the pager if one is open, and
        // otherwise starts the collapse.
        if (isBackKey(keyCode, event)) {
            if (ivBack.getVisibility() == View.VISIBLE) {
                hideMoreActivitiesThenShowCaseAndActivity();
            } else {
                dismissUploadDialog();
            }
        }
        // Returns true for every key, so each key event reaching this listener is reported as
        // handled, not only back.
        return true;
    }

    /**
     * Leaves latitude and longitude null for the upload limit request.
     */
    public MainExpandUploadDialog(@NonNull BaseActivity context) {
        super(context);
        this.mActivity = context;
    }

    /**
     * Argument order is latitude first, then longitude, the reverse of the lng, lat order used in
     * the request map.
     */
    public MainExpandUploadDialog(@NonNull BaseActivity context, String _lat, String _lng) {
        super(context);
        this.mActivity = context;
        this.latitude = _lat;
        this.longitude = _lng;
    }

    /**
     * 屏幕的活动切换
     */
    private class ActivityPagerAdapter extends PagerAdapter {
        /**
         * Slots per page, taken from the child count of the item layout inflated once without a
         * parent; the binding below fills at most three slots.
         */
        private final int itemsPerPage = ((ViewGroup) getLayoutInflater().inflate(R.layout.dialog_main_expand_upload_activity_pager_item, null)).getChildCount();
        private ArrayList<ActivityInfoOutEntity.ActInfo> items;

        /**
         * Must be called before the adapter is attached, since getCount reads items directly.
         */
        public void setData(@NonNull ArrayList<ActivityInfoOutEntity.ActInfo> data) {
            items = data;
            notifyDataSetChanged();
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the page view that instantiateItem returned for that position.
            container.removeView((View) object);
        }


        @Override
        public int getCount() {
            // Pages are rounded up: 7 items at 3 per page give 7 / 3 = 2 full pages plus 1 for the
            // remainder, so 3; zero items give zero pages.
            int realItemCount = items.size();
            int itemPages = realItemCount / itemsPerPage;
            if ((realItemCount % itemsPerPage) != 0)
                itemPages++;
            return itemPages;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_main_expand_upload_activity_pager_item, container, false);
            final int realItemCount = items.size();
            final int itemPages = getCount();
            // A page covers items from position times itemsPerPage, and the last page stops at the
            // list end. At 3 per page with 7 items, page 1 binds items 3 to 5 and page 2 binds
            // only item 6, into slot 1.
            final int firstIndex = itemsPerPage * position;
            int lastIndex;

            // 对于最后一页，需要特殊处理
            if (position == itemPages - 1) {
                lastIndex = realItemCount;
            } else {
                lastIndex = firstIndex + itemsPerPage;
            }
            // i stays below itemsPerPage, so i modulo itemsPerPage equals i and picks the slot
            // directly; slots without an item keep their layout defaults.
            for (int i = 0; i < lastIndex - firstIndex; i++) {
                final ActivityInfoOutEntity.ActInfo actInfo = items.get(firstIndex + i);
                if ((i % itemsPerPage) == 0) {
                    //第一个
                    bindItem(viewGroup, R.id.llDialogMainExpandUploadPagerItem1, actInfo);
                } else if ((i % itemsPerPage) == 1) {
                    //第二个
                    bindItem(viewGroup, R.id.llDialogMainExpandUploadPagerItem2, actInfo);

                } else if ((i % itemsPerPage) == 2) {
                    //第三个
                    bindItem(viewGroup, R.id.llDialogMainExpandUploadPagerItem3, actInfo);
                }
            }

            // The page view itself is returned as the key, which is why isViewFromObject compares
            // by identity.
            viewGroup.setTag(position);
            container.addView(viewGroup, 0);
            return viewGroup;
        }

        /**
         * Loads the activity image from its URL, shows its keywords, and makes the whole slot open
         * that activity's upload screen.
         */
        private void bindItem(ViewGroup viewGroup, int id, final ActivityInfoOutEntity.ActInfo actInfo) {
            View item = viewGroup.findViewById(id);
            ImageView nivDialogMainExpandUploadPager = (ImageView) item.findViewById(R.id.nivDialogMainExpandUploadPager);
            ImageLoader.loadImage(context, actInfo.imgurl, nivDialogMainExpandUploadPager);
            TextView tvDialogMainExpandUploadPager = (TextView) item.findViewById(R.id.tvDialogMainExpandUploadPager);
            tvDialogMainExpandUploadPager.setText(actInfo.keywords);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityUpload(actInfo);
                }
            });
        }
    }

    //公安扩展部分的切换按钮 与 活动扩展的相应ViewPager
    private class PolicePagerAdapter extends PagerAdapter {
        /**
         * Same slot counting as the activity adapter, read from the police item layout; the
         * binding below fills up to four slots.
         */
        private final int itemsPerPage = ((ViewGroup) getLayoutInflater().inflate(R.layout.dialog_main_expand_upload_police_pager_item, null)).getChildCount();
        private ArrayList<PoliceItem> items;

        public void setData(ArrayList<PoliceItem> data) {
            items = data;
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Rounded-up page count; the four police entries fit on one page when the layout has
            // four slots.
            int realItemCount = items.size();
            int itemPages = realItemCount / itemsPerPage;
            if ((realItemCount % itemsPerPage) != 0)
                itemPages++;
            return itemPages;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_main_expand_upload_police_pager_item, container, false);
            final int realItemCount = items.size();
            final int itemPages = getCount();
            // Same page slicing as the activity adapter; with four items and four slots, page 0
            // binds items 0 to 3 into slots 1 to 4.
            final int firstIndex = itemsPerPage * position;
            int lastIndex;
            //对于最后一页特殊处理
            if (position == itemPages - 1) {
                lastIndex = realItemCount;
            } else {
                lastIndex = firstIndex + itemsPerPage;
            }
            for (int i = 0; i < lastIndex - firstIndex; i++) {
                final PoliceItem policeItem = items.get(firstIndex + i);
                if ((i % itemsPerPage) == 0) {
                    //第一个
                    bindItem(viewGroup, R.id.llDialogMainExpandUploadPagerItem1, policeItem);
                } else if ((i % itemsPerPage) == 1) {
                    //第二个
                    bindItem(viewGroup, R.id.llDialogMainExpandUploadPagerItem2, policeItem);

                } else if ((i % itemsPerPage) == 2) {
                    //第三个
                    bindItem(viewGroup, R.id.llDialogMainExpandUploadPagerItem3, policeItem);
                } else if ((i % itemsPerPage) == 3) {
                    //第四个
                    bindItem(viewGroup, R.id.llDialogMainExpandUploadPagerItem4, policeItem);
                }
            }

            viewGroup.setTag(position);
            container.addView(viewGroup, 0);
            return viewGroup;
        }

        /**
         * The click passes the slot id rather than the item, so navigatePoliceTask maps the slot's
         * place on the page to a task screen.
         */
        private void bindItem(ViewGroup viewGroup, final int id, final PoliceItem policeItem) {
            View item = viewGroup.findViewById(id);
            ImageView ivDialogMainExpandUploadPager = (ImageView) item.findViewById(R.id.nivDialogMainExpandUploadPager);
            ivDialogMainExpandUploadPager.setImageResource(policeItem.iconRes);
            TextView tvDialogMainExpandUploadPager = (TextView) item.findViewById(R.id.tvDialogMainExpandUploadPager);
            tvDialogMainExpandUploadPager.setText(policeItem.title);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入具体类型页面 例如租房信息界面
                    navigatePoliceTask(id);
                }
            });
        }
    }

    /**
     * Icon drawable and title for one fixed police task slot.
     */
    private class PoliceItem {
        int iconRes;
        String title;

        public PoliceItem(int iconRes, String title) {
            this.iconRes = iconRes;
            this.title = title;
        }
    }


}
