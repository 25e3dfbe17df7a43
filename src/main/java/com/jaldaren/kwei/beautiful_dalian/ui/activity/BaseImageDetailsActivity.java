/*
 * Base details screen that subclasses shape through overridable hooks: the title text, whether the
 * second area and the share and vote controls show, the content fragment, and a vote action.
 * onCreate reads the vertical-video flag before initView. initView binds clicks, applies
 * visibility, locks portrait when needed, starts a VideoPlayerHelper listening and places the
 * content fragment. A share tap needs a thumbnail set earlier through setShareImageUrl. It then
 * fetches share info for the intent's video id and passes title, content, thumbnail and link to
 * shareWithImage. onDestroy stops the helper's listening.
 */
package com.jaldaren.kwei.beautiful_dalian.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.jaldaren.kwei.MainApp;
import com.jaldaren.kwei.beautiful_dalian.base.BaseVote_ShareActivity;
import com.jaldaren.kwei.beautiful_dalian.model.ShareInfo;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.util.EventUtil;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.beautiful_dalian.util.LogUtil;
import com.jaldaren.kwei.beautiful_dalian.util.VideoPlayerHelper;
import com.jaldaren.kwei.beautiful_dalian.widget.CustomVideoCoverView;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.VideoItemBinding;

import rx.Observer;

public class BaseImageDetailsActivity extends BaseVote_ShareActivity<VideoItemBinding> implements CustomVideoCoverView.CoverViewListener{

    /**
     * Set by setShareImageUrl. While it is empty, the share button requests no share info.
     */
    private String shareImageUrl;
    private VideoPlayerHelper videoPlayer = null;
    private boolean isVerticalVideo = false;

    /**
     * Protected so subclasses can set it. In this class it is only read for logging in
     * onPlayClick.
     */
    protected boolean isPrepared;

    /**
     * Asks the server for share info about the intent's video id, which defaults to 0 when the
     * extra is absent. A successful response with a non-empty parsed link goes to shareWithImage.
     * An unsuccessful response, a null result, an empty link or a request error goes to
     * onShareFailed.
     */
    protected void shareImage() {

        showLoadingDialog("");

        Observer observer =  new Observer<ApiResponse>(){

            @Override
            public void onNext(ApiResponse data) {
                handleResult(data);
            }

            @Override
            public void onError(Throwable e){
                onShareFailed();
            }

            public void handleResult(ApiResponse response) {
                if(response.isSuccess() && response.getResult() != null){

                    ShareInfo shareInfo = JsonUtil.fromJson(response.getResult(), ShareInfo.class);

                    if(shareInfo != null){

                        String shareUrl = shareInfo.getShareUrl();

                        LogUtil.logDebug(tag, "" + shareUrl);

                        if(!TextUtils.isEmpty(shareUrl)){
                            shareWithImage(shareInfo.getShareTitle(), shareInfo.getShareContent(), shareImageUrl, shareUrl);
                        }else{
                            onShareFailed();
                        }

                    }

                }else{
                    onShareFailed();
                }
            }

            @Override
            public void onCompleted() {

            }

        };


        executeTaskWithRetry(client.getShareInfo(
                getIntent().getLongExtra("INTENT_KEY_VIDEO_ID", 0)), observer);




    }

    /**
     * Dismisses the loading dialog opened in shareImage and shows a throttled failure toast
     * through the application context.
     */
    private void onShareFailed(){
        dismissLoadingDialog();
        ThrottledToastUtil.showToast(MainApp.getContext(), getString(R.string.failed));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, because applyVerticalOrientation inside it depends on this flag.
        isVerticalVideo = getIntent().getBooleanExtra("INTENT_KEY_IS_VERTICAL_VIDEO", false);
        initView();
    }

    private void initView() {

        binding.setClick(this);

        binding.titleText.setText(getPlayDetailsTitle());

        //播放页面第二层视图可能需要要显示/隐藏
        binding.secondArea.setVisibility(isPlayButtonVisible() ? View.VISIBLE : View.GONE);

        //显示/隐藏 分享按钮
        binding.actionButton.setVisibility(isShareVisible() ? View.VISIBLE : View.GONE);
        binding.voteLayout.setVisibility(isShareVisible() ? View.VISIBLE : View.GONE);

        // Makes this activity the cover view's listener, so cover callbacks arrive at onPlayClick.
        binding.videoCover.setmCallBack(this);

        setupVideoPlayer();

        initVideoPlayer();

        // The base version returns null, and then no fragment is placed. commitAllowingStateLoss
        // lets the commit go through even after state has been saved.
        Fragment fragment = createContentFragment();

        if (fragment != null) {
            //添加主界面
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rl_main_fragment, fragment)
                    .commitAllowingStateLoss();
        }

    }

    private void initVideoPlayer() {

        // The helper created here is released in onDestroy through stopListening.
        videoPlayer = new VideoPlayerHelper(this);
        videoPlayer.setScreenStatusListener(new VideoPlayerHelper.ScreenStatusListener() {
            @Override
            public void onScreenOff() {
            }

            @Override
            public void onScreenOn() {
                LogUtil.logError(tag, "setStatusBarListener,onScreenOn()");
            }
        });

        videoPlayer.startListening();
    }



    private void setupVideoPlayer() {
        LogUtil.logError(tag, "addVideoPlayer()");
        applyVerticalOrientation();
    }

    /**
     * 强制竖屏
     */
    private void applyVerticalOrientation() {
        if (isVerticalVideo) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        // Subclasses override onConfigChanged to react to rotation without overriding the
        // framework method.
        onConfigChanged();

    }

    /**
     * 屏幕旋转，配置改变的时候，给子类一个回调
     */
    public void onConfigChanged() {

    }

    /* 判断第二层视图是否需要显示 */
    protected boolean isPlayButtonVisible() {
        return true;
    }

    /* 投票按钮被点击  */
    protected void onVote() {
    }

    /* 判断分享按钮是否需要显示 */
    protected boolean isShareVisible() {
        return true;
    }

    protected String getPlayDetailsTitle() {
        return getString(R.string.play_details);
    }

    protected Fragment createContentFragment() {
        return null;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_right: {
                EventUtil.reportEvent("");
                if (TextUtils.isEmpty(shareImageUrl)) {


                } else {
                    shareImage();
                }
            }
            break;
            case R.id.btn_vote:
                EventUtil.reportEvent("");
                onVote();
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before the share button is tapped. Otherwise the tap only reports the event.
     */
    public void setShareImageUrl(String imageUrl) {
        LogUtil.logDebug(tag, "mImageThumail:" + imageUrl);
        shareImageUrl = imageUrl;
    }

    /**
     * 准备完成时候的回调
     */
    @Override
    public void onPlayClick(){
        LogUtil.logError(tag, "onPrepared:"+isPrepared);
    }



    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.logError(tag, "onResume()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.logError(tag, "onStop()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.logError(tag, "onDestroy()");
        videoPlayer.stopListening();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bd_activity_production;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
