/*
 * Base for themed dialogs that run a fixed setup sequence on creation and also act as an MvpView.
 * onCreate fetches the preferences, installs the dialog as its own key listener, then calls the
 * five init hooks around ButterKnife binding. showMessage and showError both drive a single
 * loading dialog that is created the first time it is needed.
 */
package com.jaldaren.kwei.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.util.ThrottledToastUtil;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.ui.view.dialog.AppDialogs;
import com.obnotix.yp.R;

public abstract class BaseDialog extends Dialog implements DialogInterface.OnKeyListener, MvpView {

    protected AppPreferences appPrefs;
    protected Context context;
    protected Dialog loadingDialog;

    public BaseDialog(Context context) {
        super(context, R.style.main_share_alert_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPrefs = AppPreferences.getInstance();
        setOnKeyListener(this);
        initView();
        // Binding runs after initView and before initData, so ButterKnife-bound view fields are
        // not yet set inside initView but can be used from initData onward.
        ButterKnife.bind(this);
        initData();
        initListener();
        initOther();
        initLast();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void initOther();

    protected abstract void initLast();

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (isBackKey(keyCode, event)) {
            dismiss();
        }
        // Every key event is consumed, not just Back. Back dismisses only on ACTION_UP, so the
        // down event of the press does nothing and the dialog closes once.
        return true;
    }

    protected boolean isBackKey(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
    }



    @Override
    public void showMessage(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void showError(String error) {
        ThrottledToastUtil.showLongToast(getContext(), error);
        dismissLoadingDialog();
    }

    protected void showLoadingDialog(String msg){
        // The loading dialog is built on first use and kept; later calls only show it again if it
        // is hidden.
        if (loadingDialog == null) {
            loadingDialog = AppDialogs.showLoadingDialog(getContext());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoadingDialog(){
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
}
