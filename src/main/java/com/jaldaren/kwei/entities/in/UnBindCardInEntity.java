/*
 * Sends one card id under the key cardid. Unlike SetBankCardInEntity, it puts the field directly,
 * so a null id becomes a null value rather than the text "null".
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class UnBindCardInEntity extends InputEntity
{

    @Expose
    public String cardid;

    public UnBindCardInEntity(String cardid)
    {
        this.cardid = cardid;
    }

    @Override
    public Map<String, String> getMyParams()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cardid",cardid);
        return params;
    }
}
