/*
 * Shows one topic news item in a WebView, with praise and comment controls under it. The
 * NewsEntity comes from the "extra_topic_news" intent extra in initViews. initListeners reads that
 * field to fill the title bar, counters and click handlers, so initViews must run before it.
 * initOthers loads the item's href into the WebView, whose client and two JavaScript bridges share
 * one image-URL list. Praise changes go through NewsPraisePresenter, whose callbacks animate the
 * praise counter, and comment counts arrive as CommentCountEvent while the activity is registered
 * on EventBus between initData and onDestroy.
 */
package com.jaldaren.kwei.ui.activity.topic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.ImageLoader;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.common.util.WebViewUtils;
import com.jaldaren.kwei.entities.out.NewsPraiseOutEntity;
import com.jaldaren.kwei.entities.out.TopicListOutEntity;
import com.jaldaren.kwei.presenter.event.NewsPraisePresenter;
import com.jaldaren.kwei.ui.activity.BlurKeyboradActivity;
import com.jaldaren.kwei.ui.activity.comment.CommentDetailsActivity;
import com.jaldaren.kwei.ui.activity.login.LoginActivity;
import com.jaldaren.kwei.ui.event.CommentCountEvent;
import com.jaldaren.kwei.ui.view.ScaleAnimatorView;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicNewsActivity extends BaseActivity implements NewsPraisePresenter.NewsPraiseView {

    @BindView(R.id.webview) WebView mWvNews;
    @BindView(R.id.edit_text_comment) TextView edit_text_comment;
    @BindView(R.id.sav_comment) ScaleAnimatorView sav_comment;
    @BindView(R.id.sav_praise) ScaleAnimatorView sav_praise;
    @BindView(R.id.nivImageForShare) ImageView mImageView;
    @BindView(R.id.iv_title_bar_right) ImageView ivTitleBarRight;

    private NewsPraisePresenter presenter;
    /**
     * The item being shown; null when the launching intent has no "extra_topic_news" extra, in
     * which case initListeners hides the share icon and wires no listeners.
     */
    private TopicListOutEntity.NewsEntity news;

    //=============================================================implements BaseActivity's methods
    @Override protected void initParams() {
        setContentView(R.layout.ac_news_detail);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override protected void initViews() {
        // The cast assumes the extra is a NewsEntity; an absent extra leaves news null, and
        // initListeners, initOthers and onEventMainThread each check for that.
        news = (TopicListOutEntity.NewsEntity) getIntent().getSerializableExtra("extra_topic_news");
        presenter = new NewsPraisePresenter(this);
    }

    @Override protected void initListeners() {
        // A missing item or missing title falls back to an empty title, but the back and share
        // icons are set either way.
        if(news != null && news.title != null) {
            setTitleBar(news.title, null,
                    getDrawableById(R.drawable.icon_common_title_bar_back_black), null,
                    getDrawableById(R.drawable.share_for_topic_black));
        }else{
            setTitleBar("", null,
                    getDrawableById(R.drawable.icon_common_title_bar_back_black), null,
                    getDrawableById(R.drawable.share_for_topic_black));
        }

        // With no item there is nothing to praise, comment on or share, so the method returns
        // before the counters and click listeners are set up.
        if(news == null) {
            ivTitleBarRight.setVisibility(View.GONE);
            return;
        }

        ImageLoader.loadImage(context, news.imgurl, mImageView);
        sav_praise.setEnabled(true);
        sav_comment.setEnabled(true);
        sav_praise.setContent(String.valueOf(news.numpraise));
        sav_comment.setContent(String.valueOf(news.commentcount));

        // The praised flag is a string, and only the exact value "1" shows the praised icon; null
        // or any other value shows the unpraised one.
        boolean praised = TextUtils.equals(news.praised, "1");
        sav_praise.setImageViewStatus(praised);

        edit_text_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to LoginActivity, and the comment editor is
                // not opened; they must tap again after logging in.
                if(!isUserLoggedIn()){
                    startActivity(new Intent(TopicNewsActivity.this, LoginActivity.class));
                    return;
                }

                // backgroundView is a static field on BlurKeyboradActivity, so it is set to this
                // window's root view before the launch, where the started activity can read it.
                BlurKeyboradActivity.backgroundView = getWindow().getDecorView().getRootView();
                // Request code 102 is the one onActivityResult checks. Subject type "2" is also
                // passed to CommentDetailsActivity in two other places here, so all three must
                // change together.
                startActivityForResult(new Intent(TopicNewsActivity.this, BlurKeyboradActivity.class)
                                .putExtra(BlurKeyboradActivity.KEY_SUBJECT_ID, news.newsid)
                                .putExtra(BlurKeyboradActivity.KEY_SUBJECT_TYPE, "2")
                                .putExtra(BlurKeyboradActivity.KEY_NEWS_ID, news.newsid)
                        .putExtra(BlurKeyboradActivity.KEY_SUBJECT_TITLE, news.title),
                        102);
            }
        });
        sav_comment.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TopicNewsActivity.this, CommentDetailsActivity.class)
                        .putExtra(CommentDetailsActivity.KEY_SUBJECT_ID, news.newsid)
                        .putExtra(CommentDetailsActivity.KEY_SUBJECT_TITLE, news.title)
                        .putExtra(CommentDetailsActivity.KEY_NEWS, news)
                        .putExtra(CommentDetailsActivity.KEY_SUBJECT_TYPE, "2"));
            }

            // Returning true lets every tap on the comment counter through to onClick, whether or
            // not the user is logged in.
            @Override
            public boolean onClickIntercept(View iv) {
                return true;
            }
        });
        sav_praise.setOnMyClickListener(new ScaleAnimatorView.ClickListener() {
            @Override
            public boolean onClickIntercept(View view) {
                // Returning false stops the click after sending the user to login, so onClick
                // runs only for a logged-in user.
                if(!isUserLoggedIn()){
                    startActivity(new Intent(TopicNewsActivity.this, LoginActivity.class));
                    return false;
                }

                return true;
            }

            @Override
            public void onClick(View iv) {
                // The current icon state picks the request: an unpraised icon sends likeNews and
                // logs the "topic_like" analytics event, and a praised icon sends unlikeNews. The
                // icon itself changes only when the presenter calls back.
                if(!sav_praise.getImageViewStatus()){
                    presenter.likeNews(news.newsid);
                    MobclickAgent.onEvent(getContext(), "topic_like");
                }else{
                    presenter.unlikeNews(news.newsid);
                }
            }
        });

        // The share icon is hidden even when an item is present, so the @OnClick share handler
        // only runs if the icon is made visible elsewhere.
        ivTitleBarRight.setVisibility(View.GONE);
    }

    @Override protected void initData() {
        // This registration is undone in onDestroy; onEventMainThread receives CommentCountEvent
        // only between the two calls.
        registerEventBus(this);
    }

    @Override protected void initOthers() {
        // The WebViewClient and both JavaScript interfaces are given this same list instance, so
        // entries one of them adds are visible to the others.
        ArrayList<String> imgUrls = new ArrayList<>();
        WebViewUtils.setupWebViewWithClient(mWvNews,
                new WebViewUtils.ImageWebViewClient(imgUrls));
        // The second argument is the global name page scripts call; the page must use
        // "fetchAllImageUrls" and "onImageClickListener" exactly.
        mWvNews.addJavascriptInterface(new WebViewUtils.FetchImageUrlsInterface(imgUrls), "fetchAllImageUrls");
        mWvNews.addJavascriptInterface(new WebViewUtils.ImageClickInterface(this, imgUrls), "onImageClickListener");

        // Without an item the WebView is set up but nothing is loaded, leaving it blank.
        if(news != null)
            mWvNews.loadUrl(news.href);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_CODE_SUCCESS, a cancel included, is ignored.
        if(resultCode != BlurKeyboradActivity.RESULT_CODE_SUCCESS) return;

        if(requestCode == 102){
            // CLEAR_TOP with SINGLE_TOP reuses a CommentDetailsActivity already in the task and
            // clears activities above it, instead of stacking a second copy.
            startActivity(new Intent(this, CommentDetailsActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra(CommentDetailsActivity.KEY_SUBJECT_ID, news.newsid)
                    .putExtra(CommentDetailsActivity.KEY_SUBJECT_TITLE, news.title)
                    .putExtra(CommentDetailsActivity.KEY_NEWS, news)
                    .putExtra(CommentDetailsActivity.KEY_SUBJECT_TYPE, "2"));
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
        // The WebView is stopped and destroyed only after super.onDestroy and the EventBus
        // unregister; mWvNews is not used after this.
        mWvNews.stopLoading();
        mWvNews.destroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentCountEvent event){
        // Events for other subjects are dropped: an event with subjectId "42" updates the counter
        // only while the shown item's newsid is also "42".
        if(news != null && TextUtils.equals(event.subjectId, news.newsid))
            sav_comment.setContent(event.commentCount);
    }

    @OnClick(R.id.iv_title_bar_right) void share() {
        String title = news.title;
        String introduction = news.newabstract;
        String link = news.href;
        // Sharing reuses the bitmap that ImageLoader put into mImageView from news.imgurl; the
        // cast assumes the loaded drawable is a BitmapDrawable.
        final BitmapDrawable bitmapDrawable = (BitmapDrawable) mImageView.getDrawable();

        // If the image has not loaded yet, or holds no bitmap, a toast is shown instead of the
        // share dialog.
        if (bitmapDrawable != null) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null) {
                AppDialogs.showShareDialog(context, title, introduction, link, bitmap).show();
                return;
            }
        }

        ThrottledToastUtil.showLongToast(getContext(), R.string.get_bitmap_fail);
    }

    //=============================================================implements NewsPraiseView
    public void updatePraiseState(final String praised, final String numPraise) {
        // The icon and count are swapped inside onFadeOutEnd, while the content is faded out, so
        // the old and new values never show at once. The flag is compared with the entity's
        // HAS_PRAISE_YES value.
        sav_praise.animateContent(new ScaleAnimatorView.AnimationListener() {
            @Override public void onFadeOutEnd() {
                boolean praisedTrue = TextUtils.equals(NewsPraiseOutEntity.NewsPraiseEntity.Companion.getHAS_PRAISE_YES(), praised);
                sav_praise.setEnabled(true);
                sav_praise.setImageViewStatus(praisedTrue);
                sav_praise.setContent(numPraise);
            }

            @Override public void onFadeInEnd() {}
        });
    }

    /**
     * Both like and unlike take the praised flag and count from the server response instead of
     * toggling the local state.
     */
    @Override public void onLiked(NewsPraiseOutEntity newsPraiseOutEntity) {
        updatePraiseState(newsPraiseOutEntity.getNews().getPraised(), newsPraiseOutEntity.getNews().getNumpraise());
    }

    /**
     * On either error only a message is shown, and the praise icon and count stay as they were.
     */
    @Override public void showLikeError(String message) {
        super.showMessage(message);
    }

    @Override public void onUnliked(NewsPraiseOutEntity newsPraiseOutEntity) {
        updatePraiseState(newsPraiseOutEntity.getNews().getPraised(), newsPraiseOutEntity.getNews().getNumpraise());
    }

    @Override public void showUnlikeError(String message) {
        super.showMessage(message);
    }
}
