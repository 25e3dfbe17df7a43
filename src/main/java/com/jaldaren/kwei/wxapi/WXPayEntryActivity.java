package com.jaldaren.kwei.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * The screen WeChat returns to after a payment; it handles WeChat's intent as WXEntryActivity does. The pay
 * answer is handed to the contest modules' pay screens as the broadcast "result" with its errCode; then this
 * screen closes.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            sendBroadcast(new Intent("result").putExtra("errCode", resp.errCode));
        }
        finish();
    }
}
