/*
 * Shows one event's detail. It reads the event id and source type from the intent and asks
 * EventListPresenter for the detail; showEventDetail then fills a looping image banner with a dot
 * indicator, the uploader, reward, location, event number, verify status and the three counters.
 * The praise and follow buttons check login, then call EventPraiseFollowPresenter; its result
 * callbacks animate the button, update the counts held in eventDetail and keep the latest state
 * event, which onDestroy posts on the event bus. The comment box opens a blurred input screen for
 * a result and then the comment list, while CommentCountEvent updates the comment count. Scrolling
 * fades in the title bar and switches its icons between white and black.
 */
package com.jaldaren.kwei.ui.activity.discover.thematic;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.common.entities.FileUploadOutputDataObjectEntity;
import com.jaldaren.kwei.common.entities.OutputDataObjectEntity;
import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.ui.StatusBarHelper;
import com.jaldaren.kwei.common.ui.adapter.BannerAdapter;
import com.jaldaren.kwei.common.ui.lib.SwipeControllableViewPager;
import com.jaldaren.kwei.common.util.DecimalUtil;
import com.jaldaren.kwei.common.util.DensityUtil;
import com.jaldaren.kwei.common.util.ImageLoader;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.common.util.RelativeTimeUtils;
import com.jaldaren.kwei.common.util.ScreenUtil;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.entities.out.BaseEventListOutEntity;
import com.jaldaren.kwei.entities.out.EventDetailOutEntity;
import com.jaldaren.kwei.entities.out.EventFollowOutEntity;
import com.jaldaren.kwei.entities.out.EventPraiseOutEntity;
import com.jaldaren.kwei.entities.out.PhotoUploadOutEntity;
import com.jaldaren.kwei.presenter.LoginPresenter;
import com.jaldaren.kwei.presenter.WeChatShareHelper;
import com.jaldaren.kwei.presenter.WeiboShareHelper;
import com.jaldaren.kwei.event.EventListPresenter;
import com.jaldaren.kwei.event.EventListView;
import com.jaldaren.kwei.event.EventPraiseFollowPresenter;
import com.jaldaren.kwei.ui.activity.BlurKeyboradActivity;
import com.jaldaren.kwei.ui.activity.VerifyStatusAdapter;
import com.jaldaren.kwei.ui.activity.comment.CommentDetailsActivity;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.event.CommentCountEvent;
import com.jaldaren.kwei.ui.event.EventFollowEvent;
import com.jaldaren.kwei.ui.event.EventPraiseEvent;
import com.jaldaren.kwei.ui.view.ActivityTagView;
import com.jaldaren.kwei.ui.view.ObservableScrollView;
import com.jaldaren.kwei.ui.view.ScaleAnimatorView;
import com.jaldaren.kwei.ui.view.dialog.ActivityShareDialog;
import com.obnotix.yp.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 事件详情页面
 */

public class ActivityDetailActivity extends BaseActivity implements EventPraiseFollowPresenter.EventPraiseFollowView ,EventListView{

    @BindView(R.id.viewpager)
    SwipeControllableViewPager banner;

    @BindView(R.id.ll_point)
    LinearLayout mPointIndicator;

    @BindView(R.id.layout_loc_add)
    LinearLayout mLayoutLocAdd;
    @BindView(R.id.layout_event_no)
    LinearLayout mLayoutEventNo;
    @BindView(R.id.iv_first_image)
    ImageView mFirstImage;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.iv_vip)
    ImageView mIvVip;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_rewards)
    TextView mTvRewards;
    @BindView(R.id.tv_event_des)
    TextView mTvEventDes;
    @BindView(R.id.tv_from)
    TextView mTvFrom;
    @BindView(R.id.tv_pos)
    TextView mTvPos;
    @BindView(R.id.tv_loc_add)
    TextView mTvLocAdd;
    @BindView(R.id.iv_event_no)
    ImageView mIvEventNo;
    @BindView(R.id.tv_event_no)
    TextView mEventNo;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.iv_user_type)
    ImageView mIvUserType;
    /**
     * Reward row; bindDetail shows it only when the reward checks there all pass.
     */
    @BindView(R.id.ll_reward)
    View mLlReward;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    @BindView(R.id.v_status_bar)
    View vStatusBar;

    @BindView(R.id.ll_left_only)
    RelativeLayout llTitleLeftOnly;
    @BindView(R.id.activity_name)
    TextView activityName;
    @BindView(R.id.scroll_view)
    ObservableScrollView mScrollView;
    @BindView(R.id.sav_share)
    ImageView sav_share;

    @BindView(R.id.edit_text_comment)
    TextView edit_text_comment;

    @BindView(R.id.sav_comment)
    ScaleAnimatorView sav_comment;
    @BindView(R.id.sav_praise)
    ScaleAnimatorView sav_praise;
    @BindView(R.id.sav_like)
    ScaleAnimatorView sav_like;

    private VerifyStatusAdapter verifyStatusHelper;
    private BannerAdapter bannerAdapter;
    private EventListPresenter detailPresenter;
    private EventPraiseFollowPresenter actionPresenter;

    private String eventId;
    private String sourceType;
    /**
     * Detail from the last showEventDetail; null until it arrives, so share and the praise and
     * follow clicks return early, and comment intents carry a null title.
     */
    private EventDetailOutEntity eventDetail;
    /**
     * Only the latest follow and praise results are kept, overwriting earlier ones; onDestroy
     * posts them.
     */
    private EventFollowEvent followStateEvent;
    private EventPraiseEvent praiseStateEvent;

    /**
     * One dot per image the server sent, built in bindDetail before the URL list is padded;
     * onPageSelected indexes it by page position modulo its size.
     */
    List<View> pointViews;

    @OnClick(R.id.sav_share)
    void share() {
        if (eventDetail == null) {
            return;
        }
        // Shares the bitmap already on screen in mFirstImage, which showEventDetail loads from the
        // first image URL; with no drawable or no bitmap the code falls through to the failure
        // toast.
        BitmapDrawable drawable = (BitmapDrawable) mFirstImage.getDrawable();
        if (drawable != null) {
            final Bitmap bitmap = drawable.getBitmap();
            if (bitmap != null) {
                final String description = eventDetail.eventdesc;
                final String shareUrl = eventDetail.shareurl;
                // The format fills two placeholders: the uploader's name, or an empty string when
                // userinfo is null, then the event type name.
                final String title = String.format("%1$s\u4e0a\u4f20\u4e86\u4e00\u4e2a%2$s\u7684\u4e8b\u4ef6 - \u793a\u4f8b\u5e94\u7528",
                        eventDetail.userinfo != null ? eventDetail.userinfo.uname : "", eventDetail.eventtypename);
                new ActivityShareDialog(context, eventDetail.actname, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which carries the id of the tapped share target; any other id does
                        // nothing.
                        switch (which) {
                            case R.id.activity_share_pyq:
                                WeChatShareHelper.getInstance().shareWebpageToTimeline(title, description, shareUrl, bitmap);
                                break;
                            case R.id.activity_share_weibo:
                                WeiboShareHelper.getInstance().share(ActivityDetailActivity.this, title, description,
                                        shareUrl, description, bitmap);
                                break;
                            case R.id.activity_share_weixin:
                                WeChatShareHelper.getInstance().shareWebpage(title, description, shareUrl, bitmap);
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
                // Returning here skips the toast below, which is reached only when no bitmap was
                // found.
                return;
            }
        }
        ThrottledToastUtil.showToast(getContext(), R.string.get_bitmap_fail);
    }

    @Override
    protected void initViews() {
        // Both values come from the launching intent; an absent or empty source type falls back to
        // "1", and both are later handed to loadEventDetail.
        eventId = getIntent().getStringExtra("extra_discover_activity_id");
        sourceType=getIntent().getStringExtra("extra_get_type");
        if (TextUtils.isEmpty(sourceType)) sourceType="1";

        detailPresenter = new EventListPresenter(this);
        actionPresenter = new EventPraiseFollowPresenter(this);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_activity_detail);
        initStatusBar();
    }

    @Override
    protected void initListeners() {
        setTitleOnly(null);
        // The spacer view takes the status bar's height and the left-only title block is pushed
        // down by the same amount; below KitKat the spacer is hidden and the margin is zero.
        int statusBarHeight=ScreenUtil.getStatusBarHeight(this);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, statusBarHeight
        );
        vStatusBar.setLayoutParams(params);
        RelativeLayout.LayoutParams layoutParams=
                (RelativeLayout.LayoutParams) llTitleLeftOnly.getLayoutParams();
        if (Build.VERSION.SDK_INT< Build.VERSION_CODES.KITKAT) {
            vStatusBar.setVisibility(View.GONE);
            layoutParams.topMargin=0;
        } else {
            layoutParams.topMargin=statusBarHeight;
        }
        llTitleLeftOnly.setLayoutParams(layoutParams);

        verifyStatusHelper = new VerifyStatusAdapter(context);
        bannerAdapter = new BannerAdapter();

        // The scroll view itself can take focus and is offered focus before any of its children.
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        sav_share.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Subscribes to CommentCountEvent; onDestroy unregisters.
        registerEventBus(this);
        banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset to white each time; only the selected one is widened to 14 by
                // 5 dp, the rest are 5 by 5 dp, each with a 5 dp right margin.
                int size = pointViews.size();
                for (int i = 0; i < size; i++) {
                    pointViews.get(i).setBackgroundResource(R.drawable.shape_circle_point_white);
                    LinearLayout.LayoutParams layoutParams;
                    // Page numbers run far past the dot count, so they are reduced modulo size:
                    // with two images padded to four pages, page 401 gives 401 % 2 = 1, the second
                    // dot.
                    if (i == position % size) {
                        layoutParams = new LinearLayout.LayoutParams(
                                DensityUtil.dpToPx(context, 14),
                                DensityUtil.dpToPx(context, 5));

                    } else {
                        layoutParams = new LinearLayout.LayoutParams(
                                DensityUtil.dpToPx(context, 5),
                                DensityUtil.dpToPx(context, 5));
                    }
                    layoutParams.rightMargin = DensityUtil.dpToPx(context, 5);
                    pointViews.get(i).setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        edit_text_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without login this only opens the login screen; the comment box is not opened.
                if (!isUserLoggedIn()) {
                    startActivity(new Intent(ActivityDetailActivity.this, LoginActivity.class));
                } else {
                    //高斯模糊背景
                    BlurKeyboradActivity.backgroundView = ActivityDetailActivity.this.getWindow().getDecorView().getRootView();

                    // Request code 103 is matched in onActivityResult; subject type "3" is sent to
                    // both the input screen and the comment list.
                    startActivityForResult(new Intent(ActivityDetailActivity.this, BlurKeyboradActivity.class)
                            .putExtra(BlurKeyboradActivity.KEY_SUBJECT_ID, eventId)
                            .putExtra(BlurKeyboradActivity.KEY_SUBJECT_TYPE, "3")
                            .putExtra(BlurKeyboradActivity.KEY_EVENT_ID, eventId)
                            .putExtra(BlurKeyboradActivity.KEY_SUBJECT_TITLE, eventDetail != null ? eventDetail.actname : null), 103);
                }
            }
        });

        sav_comment.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityDetailActivity.this, CommentDetailsActivity.class)
                        .putExtra(CommentDetailsActivity.KEY_SUBJECT_ID, eventId)
                        .putExtra(BlurKeyboradActivity.KEY_SUBJECT_TITLE, eventDetail != null ? eventDetail.actname : null)
                        .putExtra(CommentDetailsActivity.KEY_SUBJECT_TYPE, "3"));
            }

            @Override
            public boolean onClickIntercept(View view) {
                // Viewing comments needs no login, so this click is always let through.
                return true;
            }
        });
        sav_praise.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
            @Override
            public void onClick(View view) {
                if (eventDetail == null) {
                    return;
                }
                // The button's own lit state picks the call, not the stored flag; the wanted state
                // is the inverse of the stored flag, and the button is passed on, as
                // showPraiseResult receives a view to animate.
                if (!sav_praise.getImageViewStatus()) {
                    actionPresenter.praise(eventDetail.eventid,0,!eventDetail.isPraised(),sav_praise);
                } else {
                    actionPresenter.cancelPraise(eventDetail.eventid,0,!eventDetail.isPraised(),sav_praise);
                }
            }

            @Override
            public boolean onClickIntercept(View view) {
                // Opening login and returning false is the only branch that refuses the click.
                if (!isUserLoggedIn()) {
                    startActivity(new Intent(ActivityDetailActivity.this, LoginActivity.class));
                    return false;
                } else {
                    return true;
                }
            }
        });

        sav_like.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
            @Override
            public void onClick(View view) {
                if (eventDetail == null) {
                    return;
                }
                // Same pattern as praise: an unlit button follows, a lit one unfollows, with the
                // inverse of isFollowed as the wanted state.
                if (!sav_like.getImageViewStatus()) {
                    actionPresenter.follow(eventDetail.eventid,!eventDetail.isFollowed(),sav_like);
                } else {
                    actionPresenter.unfollow(eventDetail.eventid,!eventDetail.isFollowed(),sav_like);
                }
            }

            @Override
            public boolean onClickIntercept(View view) {
                if (!isUserLoggedIn()) {
                    startActivity(new Intent(ActivityDetailActivity.this, LoginActivity.class));
                    return false;
                }
                return true;
            }
        });

        mScrollView.setScrollViewListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChange(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
                // The scroll offset is capped at 300 for the alpha: y 100 gives alpha 0.33 and a
                // light bar, y 150 gives 0.5 and a dark bar, y 450 is capped to 300 and gives 1.0.
                int h = scrollView.getScrollY();
                if (h > 300) {
                    h = 300;
                    applyDarkTitleBar();
                } else if (150 <= h && h <= 300) {
                    applyDarkTitleBar();
                } else applyLightTitleBar();
                llTitle.setAlpha(h * 1.0f / 300.0f);
            }

            // Dark look: white status bar where dark icons are supported, a gray one otherwise,
            // plus black back and share icons.
            private void applyDarkTitleBar() {
                int id;
                if (StatusBarHelper.isDarkModeSupported()) {
                    id = R.color.status_bar_color_common_white;
                }
                else {
                    id = R.color.status_bar_color_common_gray_for_lollipop;
                }
                vStatusBar.setBackgroundResource(id);
                StatusBarHelper.setDarkStatusIcon(getWindow(), true);
                ivBack.setImageResource(R.drawable.icon_common_title_bar_back_black);
                sav_share.setImageResource(R.drawable.share_for_topic_black);
            }

            // Restores white icons but leaves the spacer's background as the dark branch last set
            // it.
            private void applyLightTitleBar() {
                StatusBarHelper.setDarkStatusIcon(getWindow(), false);
                ivBack.setImageResource(R.drawable.icon_common_title_bar_back_white);
                sav_share.setImageResource(R.drawable.share_for_topic);
            }});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a submitted comment continues; any other result code returns.
        if (resultCode != BlurKeyboradActivity.RESULT_SUBMITTED) {
            return;
        }
        switch (requestCode) {
            // After a submitted comment the comment list opens with the same id, title and type as
            // the comment button uses.
            case 103://评论
                startActivity(new Intent(ActivityDetailActivity.this, CommentDetailsActivity.class)
                        .putExtra(CommentDetailsActivity.KEY_SUBJECT_ID, eventId)
                        .putExtra(BlurKeyboradActivity.KEY_SUBJECT_TITLE, eventDetail != null ? eventDetail.actname : null)
                        .putExtra(CommentDetailsActivity.KEY_SUBJECT_TYPE, "3"));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentCountEvent event) {
        // Counts for other subjects are ignored; TextUtils.equals also matches two nulls.
        if (TextUtils.equals(event.subjectId, eventId)) {
            sav_comment.setContent(event.count);
        }
    }

    @Override
    protected void initOthers() {
        // Starts the detail request; the empty second argument and sourceType go straight to the
        // presenter.
        detailPresenter.loadEventDetail(eventId,"",sourceType);
    }

    @OnClick(R.id.iv_back)
    void onClickBack() {
        finish();
    }

    @Override
    public void showError(String errorMessage) {
        super.showError(errorMessage);
    }

    /**
     * These EventListView callbacks are empty; this screen acts only on the detail and the error
     * callbacks.
     */
    @Override
    public void showNotice(String message) {

    }

    @Override
    public void showDistrict(String district) {

    }

    @Override
    public void showUploadResult(FileUploadOutputDataObjectEntity<PhotoUploadOutEntity> photoList) {

    }

    @Override
    public void showUploadMessage(String message) {

    }

    @Override
    public void showUploadError(String message) {

    }

    @Override
    public void showFailure(String message) {

    }

    @Override
    public void showEvents(BaseEventListOutEntity list) {

    }

    @Override
    public void showEventDetail(EventDetailOutEntity event) {
        // The first image goes into mFirstImage, which share later reads, before the detail is
        // stored and bound.
        dismissLoadingDialog();
        if (!ListUtil.isEmpty(event.imageurls)) {
            ImageLoader.loadImage(context, event.imageurls.get(0), mFirstImage);
        }
        eventDetail=event;
        if (eventDetail != null) {
            bindDetail();
        }
    }

    private void bindDetail() {
        // Counters and the praise and follow button states are taken straight from the detail.
        sav_comment.setContent(String.valueOf(eventDetail.commentcount));
        sav_praise.setContent(String.valueOf(eventDetail.numpraise));
        sav_like.setContent(String.valueOf(eventDetail.numfollow));
        sav_praise.setImageViewStatus(eventDetail.isPraised());
        sav_like.setImageViewStatus(eventDetail.isFollowed());

        // The activity name is wrapped in corner brackets.
        activityName.setText("「" + eventDetail.actname + "」");
        List<View> list = new ArrayList<>();
        pointViews = new ArrayList<>();
        // size is the server's image count, read before padding, so the dots stay one per real
        // image; dot 0 is built wide.
        int size = eventDetail.imageurls.size();
        for (int i = 0; i < size; i++) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.shape_circle_point_white);
            LinearLayout.LayoutParams layoutParams;
            if (i == 0) {
                layoutParams = new LinearLayout.LayoutParams(
                        DensityUtil.dpToPx(context, 14),
                        DensityUtil.dpToPx(context, 5));

            } else {
                layoutParams = new LinearLayout.LayoutParams(
                        DensityUtil.dpToPx(context, 5),
                        DensityUtil.dpToPx(context, 5));
            }
            layoutParams.rightMargin = DensityUtil.dpToPx(context, 5);
            view.setLayoutParams(layoutParams);
            pointViews.add(view);
            mPointIndicator.addView(view);
        }
        // Short lists are padded in place to four URLs: one image becomes four copies and swiping
        // is turned off, two images a, b become a, b, a, b. Three or more stay as they are. The
        // list inside eventDetail itself changes.
        switch (size) {
            case 1:
                eventDetail.imageurls.add(eventDetail.imageurls.get(0));
                eventDetail.imageurls.add(eventDetail.imageurls.get(0));
                eventDetail.imageurls.add(eventDetail.imageurls.get(0));
                banner.setCanSwipe(false);
                break;
            case 2:
                eventDetail.imageurls.add(eventDetail.imageurls.get(0));
                eventDetail.imageurls.add(eventDetail.imageurls.get(1));
                break;
        }

        // One banner page per padded URL, each image center-cropped and tagged with "#" plus the
        // tag name.
        for (int i = 0, len = eventDetail.imageurls.size(); i < len; i++) {
            View view = getLayoutInflater().inflate(R.layout.layout_activity_banner_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.network_imageview);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(context, eventDetail.imageurls.get(i), imageView);
            ActivityTagView tagView=(ActivityTagView) view.findViewById(R.id.atv);
            tagView.setContent("#"+eventDetail.tagName);
            list.add(view);
        }

        bannerAdapter.setViews(list);
        banner.setAdapter(bannerAdapter);
        // The start page is list.size() * 100, which is a multiple of the dot count in every case
        // above (four pages with two dots give 400 % 2 = 0), so it maps to dot 0, the one built
        // wide.
        banner.setCurrentItem(list.size() * 100);

        String rewardType = eventDetail.eventfrom;
        ImageLoader.loadHeadImage(context, eventDetail.userinfo != null ? eventDetail.userinfo.hurl : "", mIvAvatar);
        // A reward counts only for eventfrom "1", "2" or "5" with hasGrantReward true; the row
        // then also needs a non-empty reward value that parses to non-zero. eventfrom "3" hides
        // it, as does "1" with "0".
        boolean hasReward = false;
        if (TextUtils.equals("1", rewardType)) {
            hasReward = eventDetail.hasGrantReward();
        } else if (TextUtils.equals("2", rewardType)) {
            hasReward = eventDetail.hasGrantReward();
        } else if (TextUtils.equals("5", rewardType)) {
            hasReward = eventDetail.hasGrantReward();
        }
        mLlReward.setVisibility(hasReward&&!TextUtils.isEmpty(eventDetail.rewardvalue)&&DecimalUtil.parseDoubleOrZero(eventDetail.rewardvalue)!=0? View.VISIBLE : View.GONE);
        mTvRewards.setText(eventDetail.getReward());
        mTvName.setText(eventDetail.userinfo != null ? eventDetail.userinfo.uname : "");
        String eventdesc = eventDetail.eventdesc;
        mTvEventDes.setText(eventdesc);
        mTvPos.setText(eventDetail.position);
        // An empty extra address hides its row; otherwise only the text is set.
        if (TextUtils.isEmpty(eventDetail.positionadd)) {
            mLayoutLocAdd.setVisibility(View.GONE);

        } else {
            mTvLocAdd.setText(eventDetail.positionadd);

        }
        // The event number views are only ever made visible here; with a null number they keep the
        // layout's visibility.
        if (eventDetail.eventno != null) {
            mIvEventNo.setVisibility(View.VISIBLE);
            mLayoutEventNo.setVisibility(View.VISIBLE);
            mEventNo.setText(eventDetail.eventno);
        }
        verifyStatusHelper.setItems(eventDetail.lstverifystatus);
        mTvTime.setText(RelativeTimeUtils.parseRelativeTimeDefault(eventDetail.reporttime));
        // The VIP badge shows only for a user type isKnownUserType accepts; the type badge is set
        // only when userinfo exists.
        mIvVip.setVisibility(eventDetail.userinfo != null && LoginPresenter.UserTypeUtils.isKnownUserType(eventDetail.userinfo.utype) ?
                View.VISIBLE : View.GONE);
        if (eventDetail.userinfo != null) {
            mIvUserType.setBackgroundResource(LoginPresenter.UserTypeUtils.getUserBadgeResId(eventDetail.userinfo.utype, eventDetail.userinfo.celebrity));
        }
        isUserLoggedIn();
    }

    @Override
    public void showFollowResult(OutputDataObjectEntity<EventFollowOutEntity> follow, final boolean followState,
                                 final ScaleAnimatorView view) {
        view.animateContent(new ScaleAnimatorView.AnimationListener() {
            @Override
            public void onFadeOutEnd() {
                // The local count and flag change in the fade-out callback, not at once: numfollow
                // 7 with followState true becomes 8 and followed becomes "1".
                if (followState) {
                    eventDetail.numfollow++;
                    eventDetail.followed="1";
                }
                else {
                    eventDetail.numfollow--;
                    eventDetail.followed="0";
                }
                view.setContent(String.valueOf(eventDetail.numfollow));
                view.setImageViewStatus(eventDetail.isFollowed());
            }

            @Override
            public void onFadeInEnd() {
            }
        });

        // The posted event carries the follow count from the server response, not the local
        // counter changed above.
        followStateEvent = new EventFollowEvent(eventId, follow.data.numfollow,  followState);
    }

    @Override
    public void showFollowError(String errorMessage, String eventId, boolean state) {
        // Errors are only shown; counters and button state are left as they were.
        super.showError(errorMessage);
    }

    @Override
    public void showPraiseResult(OutputDataObjectEntity<EventPraiseOutEntity> praise, int commentId, final boolean praiseState,
                                 final ScaleAnimatorView view) {
        view.animateContent(new ScaleAnimatorView.AnimationListener() {
            @Override
            public void onFadeOutEnd() {
                // Praise mirrors follow: numpraise 3 with praiseState false becomes 2 and praised
                // becomes "0".
                if (praiseState) {
                    eventDetail.numpraise++;
                    eventDetail.praised="1";
                }
                else {
                    eventDetail.numpraise--;
                    eventDetail.praised="0";
                }
                view.setContent(String.valueOf(eventDetail.numpraise));
                view.setImageViewStatus(eventDetail.isPraised());
            }

            @Override
            public void onFadeInEnd() {
            }
        });
        // Unlike follow, the praise event carries only the id and the new state, no count.
        praiseStateEvent = new EventPraiseEvent(eventId, praiseState);
    }

    @Override
    public void showPraiseError(String errorMessage, int state, boolean praiseState) {
        super.showError(errorMessage);
    }

    @Override
    protected void onDestroy() {
        // Unregisters first, then posts the last follow and praise results if there are any, so
        // the bus gets one final state of each; nothing is posted when the detail never loaded.
        super.onDestroy();
        unregisterEventBus(this);
        if (eventDetail != null && followStateEvent != null) {
            postEvents(followStateEvent);
        }
        if (eventDetail != null && praiseStateEvent != null) {
            postEvents(praiseStateEvent);
        }
    }
}
