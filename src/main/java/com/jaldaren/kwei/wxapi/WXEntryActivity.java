package com.jaldaren.kwei.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jaldaren.kwei.presenter.WeChatApiHolder;
import com.jaldaren.kwei.ui.event.AuthEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen WeChat returns to after an authorization or a share. An authorization answer for the
 * app's login request is handed to the login and account screens as an AuthEvent (code null when
 * the user cancelled or was refused); any other answer just closes this screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private final WeChatApiHolder apiHolder = new WeChatApiHolder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!apiHolder.getApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!apiHolder.getApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp
                && WeChatApiHolder.wxLoginAuthType.equals(resp.transaction)) {
            String code = resp.errCode == BaseResp.ErrCode.ERR_OK ? ((SendAuth.Resp) resp).code : null;
            EventBus.getDefault().post(new AuthEvent(code));
        }
        finish();
    }
}
