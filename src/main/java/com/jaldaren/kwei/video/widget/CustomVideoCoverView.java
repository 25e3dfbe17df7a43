/*
 * Video cover overlay that shows a cover image plus either a Wi-Fi icon or a no-Wi-Fi panel, and
 * forwards taps on its play controls to a CoverActionListener. The layout is bound once in the
 * constructor, with this view as click handler. setCover can be called repeatedly to reload the
 * image and refresh the network-dependent views.
 */
package com.jaldaren.kwei.video.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaldaren.kwei.video.image.ImageLoader;
import com.jaldaren.kwei.video.util.NetworkUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.NoWifiCoverBinding;

public class CustomVideoCoverView extends RelativeLayout implements View.OnClickListener {

    private NoWifiCoverBinding binding;
    private CoverActionListener callback;
    protected Context context;

    public CustomVideoCoverView(Context context) {
        this(context, null);
    }

    public CustomVideoCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomVideoCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    protected void initView() {
        // Inflated with no parent, so the root's XML layout attributes are not applied; addView
        // then gives it this layout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_video_cover, null);
        binding = DataBindingUtil.bind(view);
        binding.setClick(this);
        addView(binding.getRoot());
    }

    public void setCover(String url) {
        binding.coverLayout.setVisibility(VISIBLE);
        binding.wifiIcon.setVisibility(isNetworkConnected() ? View.VISIBLE : View.GONE);
        binding.noWifiLayout.setVisibility(isNetworkConnected() ? View.GONE : View.VISIBLE);
        setVisibility(VISIBLE);
        try {
            // Clears any earlier request on the image view before starting the new load.
            // Exceptions thrown by the loader are printed and swallowed.
            ImageLoader.with(context).clear(binding.coverImage);
            ImageLoader.with(context).load(url).centerCrop().placeholder(R.drawable.shape_rect_black).into(binding.coverImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Both play controls do the same thing. Taps that arrive before setmCallBack is called are
        // ignored.
        switch (v.getId()) {
            case R.id.iv_play:
                if (callback != null) {
                    callback.onPlayClick();
                }
                break;
            case R.id.tv_play_anyway:
                if (callback != null) {
                    callback.onPlayClick();
                }
                break;
        }
    }

    public void setmCallBack(CoverActionListener cb) {
        this.callback = cb;
    }

    public static interface CoverActionListener {
        void onPlayClick();
    }

    /**
     * Returns the Wi-Fi check, so a connection on any other network counts as not connected here.
     */
    private boolean isNetworkConnected() {
        return NetworkUtil.isWifi(context);
    }
}
