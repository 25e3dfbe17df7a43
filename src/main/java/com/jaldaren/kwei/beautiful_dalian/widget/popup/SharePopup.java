/*
 * Full-width popup that offers share to a chat friend, share to moments, share to Weibo, and
 * cancel for one prepared web page. The constructor stores the title, url, content and thumbnail,
 * and initView inflates the layout and attaches this popup as the listener for all four buttons. A
 * tap logs an analytics event for its target, hands the stored fields to the matching share
 * helper, then dismisses the popup and drops the thumbnail. If anything on that path throws, the
 * popup still dismisses and clears the thumbnail, and the user sees a failure toast.
 */
package com.jaldaren.kwei.beautiful_dalian.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.presenter.WeChatShareHelper;
import com.jaldaren.kwei.presenter.WeiboShareHelper;
import com.jaldaren.kwei.video.util.LogUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.SharePopupBinding;
import com.umeng.analytics.MobclickAgent;

public class SharePopup extends PopupWindow implements View.OnClickListener {

    private String shareTitle;

    private String shareUrl;

    private String shareContent;

    private Activity activity;

    /**
     * Cleared after every click, so any later share from the same instance passes a null
     * thumbnail.
     */
    private Bitmap thumbnail;

    private SharePopupBinding binding;

    private LayoutInflater inflater;

    public SharePopup(Activity activity, String title, String url, String content, Bitmap thumb) {
        super(activity);
        this.activity = activity;
        this.shareTitle = title;
        this.shareUrl = url;
        this.shareContent = content;
        this.thumbnail = thumb;
        initView();
    }

    private void initView() {
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.popwindow_share, null));
        setListeners();
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimEventPosterBottom);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Cancel is registered too, so its tap reaches the shared dismiss in onClick.
     */
    private void setListeners() {
        binding.tvWechatFriend.setOnClickListener(this);
        binding.tvWechatMoments.setOnClickListener(this);
        binding.tvWeibo.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.tv_wechat_moments:
                    // Both chat targets log under the same event id.
                    MobclickAgent.onEvent(activity, "wh_share_wechat");
                    WeChatShareHelper.getInstance().shareWebpageToTimeline(shareTitle, shareContent, shareUrl, thumbnail);
                    break;
                case R.id.tv_wechat_friend:
                    MobclickAgent.onEvent(activity, "wh_share_wechat");
                    WeChatShareHelper.getInstance().shareWebpage(shareTitle, shareContent, shareUrl, thumbnail);
                    break;
                case R.id.tv_weibo:
                    MobclickAgent.onEvent(activity, "wh_share_weibo");
                    // shareUrl fills both the second and the fourth argument.
                    WeiboShareHelper.getInstance().share(activity, shareTitle, shareUrl, shareContent, shareUrl, thumbnail);
                    break;
                // Cancel and unknown ids share nothing, but they still fall through to the dismiss
                // below.
                case R.id.tv_cancel:
                default:
                    break;
            }
            dismiss();
            thumbnail = null;
        } catch (Exception e) {
            // Dismiss and clear are repeated here because the try block may throw before it
            // reaches them.
            dismiss();
            thumbnail = null;
            // The failure toast goes through the throttled helper, and the exception message is
            // logged with a stack trace.
            ThrottledToastUtil.showToast(activity, activity.getString(R.string.share_failed));
            LogUtil.log("PopWindowShare", e.getMessage());
            e.printStackTrace();
        }
    }
}
