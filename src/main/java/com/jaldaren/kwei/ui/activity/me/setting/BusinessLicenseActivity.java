/*
 * Shows a business licence image sized to the screen. The photo view is made exactly as wide as
 * the display, and its height follows from a fixed ratio of 0.727.
 */
package com.jaldaren.kwei.ui.activity.me.setting;

import android.content.Context;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jaldaren.kwei.common.ui.BaseActivity;
import com.obnotix.yp.R;

public class BusinessLicenseActivity extends BaseActivity {
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_business_license);
        setStatusBarStyle(R.drawable.bg_common_status_bar, R.id.root);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        setLeftTitleBar("营业执照", null, getDrawableById(R.drawable.icon_common_title_bar_back_black));
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // The cast needs the image's parent to be a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) ivPhoto.getLayoutParams();
        params.width=screenWidth;
        // Height is the width divided by 0.727, cut to an int. A 1080-pixel-wide screen gives
        // about 1485.5, so 1485 pixels, which makes the image taller than it is wide.
        params.height = (int) (screenWidth/0.727);
        ivPhoto.setLayoutParams(params);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOthers() {

    }
}
