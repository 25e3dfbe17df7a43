/*
 * Shows a year-end review web page in a WebView, with a share panel that sends the page to WeChat.
 * The BaseActivity hooks set the layout, read two intent extras, and install a WebViewClient.
 * initOthers then loads the content in one of two ways: it asks HomepagePresenter for the data,
 * whose showNewYearActivity callback loads the returned generateurl, or it loads the passed URL
 * directly. Links tapped in the page either open the share panel, open another copy of this
 * activity, or load in place. Sharing uses the entity delivered by the presenter, so it does
 * nothing until that entity has arrived non-null.
 */
package com.jaldaren.kwei.ui.activity.newyearactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.jaldaren.kwei.common.util.WebViewUtils;
import com.jaldaren.kwei.entities.out.HomepageOutEntity;
import com.jaldaren.kwei.entities.out.NewYearActivityOutEntity;
import com.jaldaren.kwei.homepage.HomepagePresenter;
import com.jaldaren.kwei.presenter.WeChatShareHelper;
import com.obnotix.yp.R;

public class NewYearActivity extends BaseActivity implements HomepagePresenter.HomepageView {

    @BindView(R.id.webview)
    WebView mWvNewYearActivity;

    @BindView(R.id.share_dialog)
    RelativeLayout shareDialogLayout;

    /**
     * Defaults to true when the extra is absent, so a plain launch fetches from the presenter.
     * Copies opened from links pass false.
     */
    private boolean shouldCallRemoteApi;

    /**
     * Only used when shouldCallRemoteApi is false. It is null if no extra_url was given.
     */
    private String url;

    /**
     * Set only by showNewYearActivity. In a copy opened with the remote call off it stays null, so
     * there only cancel has any effect.
     */
    private NewYearActivityOutEntity newYearEntity;

    private HomepagePresenter presenter;

    @Override
    protected void initParams() {
        setContentView(R.layout.ac_new_year);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {
        shouldCallRemoteApi = getIntent().getBooleanExtra("extra_should_call_remote_api", true);
        url = getIntent().getStringExtra("extra_url");
        // The presenter reports back through the HomepageView methods at the bottom of this class.
        presenter = new HomepagePresenter(this);
    }

    @Override
    protected void initListeners() {
        // The left icon is a back arrow and the right icon is the share icon. A tap on the right
        // icon reaches onClickTitleRight through the binding.
        setTitleBar(
                "2017年度盘点",
                null,
                getDrawableById(R.drawable.icon_common_title_bar_back_black),
                "",
                getDrawableById(R.drawable.icon_topic_share_black));
    }

    @Override
    protected void initData() {
        WebViewUtils.setWebViewClient(mWvNewYearActivity, new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL stops the WebView from navigating on its own, so
                // every link goes through this branch. Matching uses contains: for example, any
                // URL with "shareWX" anywhere in it opens the panel instead of loading.
                if (url.contains("shareWX")) {
                    showShareDialog();
                } else if (url.contains("rankingpage") || url.contains("rule/2017")) {
                    // The new screen gets the tapped URL with the remote call turned off, so its
                    // initOthers loads that URL directly.
                    Intent intent = new Intent(context, NewYearActivity.class);
                    intent.putExtra("extra_should_call_remote_api", false);
                    intent.putExtra("extra_url", url);
                    startActivity(intent);
                } else {
                    mWvNewYearActivity.loadUrl(url);
                }
                return true;
            }
        });
        // Lets the page start audio or video without a user tap.
        mWvNewYearActivity.getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    @Override
    protected void initOthers() {
        if (shouldCallRemoteApi) {
            presenter.loadNewYearActivity();
        } else {
            mWvNewYearActivity.loadUrl(url);
        }
    }

    public void showShareDialog() {
        shareDialogLayout.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_title_bar_right})
    void onClickTitleRight(View v) {
        showShareDialog();
    }

    @OnClick({R.id.wechat, R.id.comment, R.id.cancel})
    void onShareClick(View v) {
        // Cancel is handled before the entity check, so the panel can be closed even when no
        // entity was loaded.
        if (v.getId() == R.id.cancel) {
            shareDialogLayout.setVisibility(View.GONE);
            return;
        }
        if (newYearEntity == null) return;
        String shareUrl = newYearEntity.shareurl;
        // The share thumbnail comes from a drawable resource, taken as a Bitmap through
        // BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) getDrawableById(R.drawable.new_year_share_icon_2018)).getBitmap();
        // wechat shares to a chat and comment shares to the timeline. Both send the same two
        // texts, the same shareurl and the same image.
        switch (v.getId()) {
            case R.id.wechat:
                WeChatShareHelper.getInstance().shareWebpage(
                        "带你重温2017，我们一起走过的路", "2017益拍年终盘点", shareUrl, bitmap);
                break;
            case R.id.comment:
                WeChatShareHelper.getInstance().shareWebpageToTimeline(
                        "带你重温2017，我们一起走过的路", "2017益拍年终盘点", shareUrl, bitmap);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending load and releases the WebView after the base class teardown.
        mWvNewYearActivity.stopLoading();
        mWvNewYearActivity.destroy();
    }

    /**
     * Required by HomepageView but unused on this screen.
     */
    @Override
    public void showHomepage(HomepageOutEntity homepageEntity) {}

    @Override
    public void showNewYearActivity(NewYearActivityOutEntity newYearEntity) {
        this.newYearEntity = newYearEntity;
        // A null entity is still stored, but it triggers no load.
        if (newYearEntity != null) {
            mWvNewYearActivity.loadUrl(newYearEntity.generateurl);
        }
    }

    /**
     * Errors from the presenter show nothing on this screen.
     */
    @Override
    public void showNewYearError(String msg) {}

    @Override
    public void showHomepageError(String msg) {}
}
