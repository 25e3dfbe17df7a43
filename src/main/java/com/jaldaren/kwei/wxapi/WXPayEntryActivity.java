package com.jaldaren.kwei.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jaldaren.kwei.presenter.WeChatApiHolder;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The screen WeChat returns to after a payment. The pay answer is handed to the contest modules'
 * pay screens as the broadcast "result" with its errCode; then this screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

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
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            sendBroadcast(new Intent("result").putExtra("errCode", resp.errCode));
        }
        finish();
    }
}
