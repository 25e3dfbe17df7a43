/*
 * Inflates the work-header layout, fetches one work by id through the activity, and fills the
 * header from the parsed ImageInfo. The constructor starts the first fetch. show stores the work
 * and then calls the listener, while setImageItemListener calls a newly set listener at once if a
 * work is already stored, so the listener hears of the work whichever happens first. Tapping the
 * picture opens the viewer only after a load has succeeded.
 */
package com.jaldaren.kwei.beautiful_dalian.presenter;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldaren.kwei.beautiful_dalian.base.BaseDataBindActivity;
import com.jaldaren.kwei.beautiful_dalian.listener.ImageItemListener;
import com.jaldaren.kwei.beautiful_dalian.model.ImageInfo;
import com.jaldaren.kwei.beautiful_dalian.net.ApiResponse;
import com.jaldaren.kwei.beautiful_dalian.util.BitmapUtil;
import com.jaldaren.kwei.beautiful_dalian.util.JsonUtil;
import com.jaldaren.kwei.beautiful_dalian.util.NumberFormatUtil;
import com.jaldaren.kwei.beautiful_dalian.util.ScreenUtil;
import com.jaldaren.kwei.beautiful_dalian.util.Tools;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.BdImageDetailsBinding;

import rx.Observer;

/**
 * The header of a work's pages: the picture fitted to the screen width, its title, category,
 * author and votes. A tap on the picture opens it large. Once the work has loaded, the listener is
 * told which work it is.
 */
public class CommentHeaderPresenter {

    private final BaseDataBindActivity activity;
    private final BdImageDetailsBinding binding;
    private long imgId;
    private ImageInfo imageInfo;
    private ImageItemListener imageItemListener;

    public CommentHeaderPresenter(BaseDataBindActivity activity, long imgId) {
        this.activity = activity;
        this.imgId = imgId;
        // Inflated with no parent, so the caller must attach getBinding().getRoot() to its own
        // layout.
        binding = DataBindingUtil.bind(LayoutInflater.from(activity).inflate(R.layout.bd_image_details, null));
        binding.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImage();
            }
        });
        load(imgId);
    }

    public BdImageDetailsBinding getBinding() {
        return binding;
    }

    public void setImageItemListener(ImageItemListener listener) {
        this.imageItemListener = listener;
        if (listener != null && imageInfo != null) {
            listener.onItemClick(imageInfo);
        }
    }

    /** Loads (again) the work and shows it. */
    public void load(long imgId) {
        this.imgId = imgId;
        activity.executeTaskWithRetry(activity.getClient().getImageDetails(imgId), new Observer<ApiResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ApiResponse response) {
                // A reply with success false or no result is ignored like an error, and a parse
                // failure is caught and logged, so the header just stays unfilled.
                if (response.isSuccess() && response.getResult() != null) {
                    try {
                        ImageInfo info = JsonUtil.fromJson(response.getResult(), ImageInfo.class);
                        if (info != null) {
                            show(info);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void show(ImageInfo info) {
        imageInfo = info;
        int width = ScreenUtil.getScreenWidth(activity);
        ViewGroup.LayoutParams params = binding.ivImage.getLayoutParams();
        // The height is set from the work's dimensions and the screen width before the picture
        // itself is loaded.
        params.height = Tools.calculateImageHeight(info.getImgWidth(), info.getImgHeight(), width);
        binding.ivImage.setLayoutParams(params);
        BitmapUtil.loadImageWithCache(activity, info.getImgThumUrl(), binding.ivImage,
                R.drawable.shape_image_load_error_rect, R.drawable.shape_image_load_error_rect);
        binding.tvTitle.setText(TextUtils.isEmpty(info.getImgTitle()) ? "" : info.getImgTitle());
        binding.tvCateName.setText(TextUtils.isEmpty(info.getCateName()) ? "" : info.getCateName());
        binding.tvNickname.setText(TextUtils.isEmpty(info.getNickname()) ? "" : info.getNickname());
        // A negative popularity is shown as 0.
        binding.tvPopularity.setText(NumberFormatUtil.formatCount(Math.max(0, info.getPopularity()), activity));
        BitmapUtil.loadImageSimple(activity, info.getUserAvatar(), binding.ivAvatar,
                R.drawable.bd_deafault_head, R.drawable.bd_deafault_head);
        // Runs on every successful load, so a reload notifies the listener again.
        if (imageItemListener != null) {
            imageItemListener.onItemClick(info);
        }
    }

    private void openImage() {
        // Needs a loaded work with a positive width, which also keeps the division below from
        // dividing by zero.
        if (imageInfo == null || imageInfo.getImgWidth() <= 0) {
            return;
        }
        // Height of the picture at full screen width: a 1080 px screen and a 2000×1500 image give
        // 1080 × 1500 / 2000 = 810; the 1.0f forces float math.
        float height = 1.0f * ScreenUtil.getWidthPixels(activity) * imageInfo.getImgHeight() / imageInfo.getImgWidth();
        Tools.openImageViewer(activity, (int) height, imageInfo.getImgHeight(), imageInfo.getImgWidth(),
                imageInfo.getImgThumUrl(), imageInfo.getImgUrl());
    }
}
