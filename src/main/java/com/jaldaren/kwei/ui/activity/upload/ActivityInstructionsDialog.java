/*
 * Dialog showing an image from imageUrl. Tapping the image opens
 * ActivityInstructionsDetailActivity with detailUrl and dismisses the dialog, and the dismiss view
 * only closes it. Views are bound in onCreate right after setContentView, so initView and the
 * click handlers can rely on imageView being set.
 */
package com.jaldaren.kwei.ui.activity.upload;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldaren.kwei.common.util.ImageLoader;
import com.obnotix.yp.R;

public class ActivityInstructionsDialog extends Dialog implements DialogInterface.OnKeyListener {
    @BindView(R.id.iv_instructions_pager)
    ImageView imageView;
    private Context context;
    private String imageUrl;
    private String detailUrl;

    public ActivityInstructionsDialog(Context context,
                                      String imageUrl,
                                      String detailUrl) {
        super(context, R.style.main_share_alert_dialog);
        this.context = context;
        this.imageUrl = imageUrl;
        this.detailUrl = detailUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity_instructions);
        // Binding has to follow setContentView, since it looks the views up in the dialog's
        // content; calling it earlier would find no iv_instructions_pager view.
        ButterKnife.bind(this);
        initView();
    }

    protected void initView() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail page is started with the context passed to the constructor, and
                // detailUrl goes through unchanged; a null URL gives a detail page that loads
                // nothing.
                context.startActivity(new Intent(context,
                                ActivityInstructionsDetailActivity.class)
                        .putExtra("extra_activity_instructions_detail",
                                detailUrl));
                ActivityInstructionsDialog.this.dismiss();
            }
        });
        ImageLoader.loadImage(context, imageUrl, imageView);
    }

    @OnClick(R.id.dismiss)
    void onDismiss() {
        ActivityInstructionsDialog.this.dismiss();
    }

    /**
     * Returns true for every key, reporting all of them as handled; only the back key also
     * dismisses the dialog.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return true;
    }
}
