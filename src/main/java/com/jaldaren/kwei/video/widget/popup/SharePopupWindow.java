/*
 * Bottom popup that offers three share targets for a web page with a title, description and
 * thumbnail. A tap on a target logs an analytics event through MobclickAgent, hands the stored
 * fields to the matching share helper singleton, then dismisses the popup and drops the thumbnail.
 * A cancel tap only dismisses. Any exception during sharing also dismisses, shows a failure toast
 * and logs the message.
 */
package com.jaldaren.kwei.video.widget.popup;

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

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Serves as the popup's context and as the context for analytics and the toast.
     */
    private Activity activity;
    private String title;
    private String description;
    private String url;
    /**
     * Set to null after the first click of any kind, so a popup reused afterwards passes null to
     * the helpers.
     */
    private Bitmap thumbnail;

    private SharePopupBinding binding;
    private LayoutInflater inflater;

    public SharePopupWindow(Activity activity, String title, String description, String url, Bitmap thumbnail) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.url = url;
        this.thumbnail = thumbnail;
        initView();
    }

    /**
     * Init popwindow layout
     */
    private void initView() {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.popwindow_share, null));
        bindClick();
        /* Set contentView of popwindow */
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        /* Set animation */
        setAnimationStyle(R.style.AnimEventPosterBottom);
        /* Set background */
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void bindClick() {
        // Each of the four views sends its clicks to onClick; cancel falls through to the default
        // branch.
        binding.tvWechatFriend.setOnClickListener(this);
        binding.tvWechatMoments.setOnClickListener(this);
        binding.tvWeibo.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            final int id = view.getId();
            switch (id) {
                case R.id.tv_wechat_friend:
                    // Friend and moments sharing log the same event id.
                    MobclickAgent.onEvent(activity,"wh_share_wechat");
                    WeChatShareHelper.getInstance().shareWebpage(title, description, url, thumbnail);
                    break;
                case R.id.tv_wechat_moments:
                    MobclickAgent.onEvent(activity,"wh_share_wechat");
                    WeChatShareHelper.getInstance().shareWebpageToTimeline(title, description, url, thumbnail);
                    break;
                case R.id.tv_weibo:
                    MobclickAgent.onEvent(activity,"wh_share_weibo");
                    // The description is passed twice, in two argument positions of shareImage.
                    WeiboShareHelper.getInstance().shareImage(activity, title, description, url, description, thumbnail);
                    break;
                default:
                    break;
            }
            // Reached for every id, cancel included, so each tap closes the popup.
            dismiss();
            thumbnail = null;
        } catch (Exception e) {
            // Any exception, including one from the analytics call, closes the popup the same way
            // and shows share_failed before logging.
            dismiss();
            thumbnail = null;
            ThrottledToastUtil.showToast(activity, activity.getString(R.string.share_failed));
            LogUtil.log("PopWindowShare", e.getMessage());
            e.printStackTrace();
        }
    }
}
