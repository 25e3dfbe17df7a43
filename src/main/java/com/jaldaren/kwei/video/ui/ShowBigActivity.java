/*
 * Shows the image whose URL comes in the intent extra full size, with the error shape as
 * placeholder and failure image, and closes on the first touch.
 */
package com.jaldaren.kwei.video.ui;

import android.os.Bundle;
import android.view.MotionEvent;

import com.jaldaren.kwei.video.base.BaseDataBindActivity;
import com.jaldaren.kwei.video.util.BitmapUtil;
import com.obnotix.yp.R;
import com.obnotix.yp.binding.AcShowBinding;

/**
 * 点击放大图片
 */
public class ShowBigActivity extends BaseDataBindActivity<AcShowBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This value is passed to loadImage unchecked.
        final String imageUrl = getIntent().getStringExtra("INTENT_KEY_IMAGE_URL");
        BitmapUtil.loadImage(this, imageUrl, binding.bigImage,
                R.drawable.shape_image_load_error_rect, R.drawable.shape_image_load_error_rect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event, including the first ACTION_DOWN, closes the screen; returning true
        // consumes it.
        finish();
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_show;
    }
}
