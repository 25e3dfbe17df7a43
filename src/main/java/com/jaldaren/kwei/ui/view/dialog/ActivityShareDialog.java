/*
 * Shows a share dialog titled with the given text, with three share targets and a dismiss control.
 * A click on any of the three targets goes to the caller's DialogInterface.OnClickListener, with
 * the clicked view's id as the which argument, so the caller decides what each target does. The
 * dismiss control and the back key close the dialog.
 */
package com.jaldaren.kwei.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnotix.yp.R;

public class ActivityShareDialog extends Dialog implements DialogInterface.OnKeyListener{

    @BindView(R.id.title_activity_name)
    TextView titleName;
    private String title;
    DialogInterface.OnClickListener clickListener;

    public ActivityShareDialog(@NonNull Context context, String title,  DialogInterface.OnClickListener clickListener) {
        super(context, R.style.main_share_alert_dialog);
        this.title = title;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity_share);
        // Binding must come after setContentView, because the lookup searches the window's decor
        // view and would not find the title and dismiss views before the layout is set.
        ButterKnife.bind(this);

        setupViews();
    }

    private void setupViews(){
        titleName.setText(title);
        // every share target reports its view id to the caller's listener
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(ActivityShareDialog.this,view.getId());
            }
        };

        findViewById(R.id.activity_share_weixin).setOnClickListener(onClickListener);
        findViewById(R.id.activity_share_pyq).setOnClickListener(onClickListener);
        findViewById(R.id.activity_share_weibo).setOnClickListener(onClickListener);
    }

    @OnClick(R.id.dismiss)
    void onDismiss(){
        dismiss();
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        // Returns true for every key, so each key event delivered here is reported as handled;
        // only the back key also dismisses.
        return true;
    }
}
