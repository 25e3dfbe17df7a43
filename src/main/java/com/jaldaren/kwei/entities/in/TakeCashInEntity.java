/*
 * Requests a cash withdrawal of applyCash to the card cardId, sending them under the lower-case
 * keys applycash and cardid. checkInput requires an amount and keeps its parsed value from 20 to
 * 200 before deferring to the superclass.
 */
package com.jaldaren.kwei.entities.in;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.util.DecimalUtil;

import java.util.HashMap;
import java.util.Map;

public class TakeCashInEntity extends InputEntity
{
    @Expose
    public String applyCash;
    @Expose
    public String cardId;

    public TakeCashInEntity(String applyCash, String cardId)
    {
        this.applyCash = applyCash;
        this.cardId = cardId;
    }

    @Override
    public Map<String, String> getMyParams()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("applycash", applyCash);
        params.put("cardid", cardId);
        return params;
    }

    @Override
    public Boolean checkInput()
    {
        if (TextUtils.isEmpty(applyCash))
        {
            errors.add("请填写提现金额");
            return false;
        }
        // Both bounds are strict comparisons, so exactly 20 and exactly 200 pass, while 200.01
        // fails here and 19.99 fails the next check.
        if (DecimalUtil.parseDoubleOrZero(applyCash) > 200)
        {
            errors.add("单日提现金额不能超过200元");
            return false;
        }
        if (DecimalUtil.parseDoubleOrZero(applyCash) < 20)
        {
            errors.add("单日提现金额不能少于20元");
            return false;
        }
        return super.checkInput();
    }

}
