/*
 * Holds one card id and sends it as the single cardid parameter, leaving validation entirely to
 * the superclass.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class SetBankCardInEntity extends InputEntity
{
    @Expose
    public String cardid;

    public SetBankCardInEntity(String cardid)
    {
        this.cardid = cardid;
    }

    @Override
    public Map<String, String> getMyParams()
    {

        HashMap<String, String> params = new HashMap<String, String>();
        // String.valueOf turns a null cardid into the text "null" rather than a null map value.
        params.put("cardid", String.valueOf(cardid));
        return params;
    }

    @Override
    public Boolean checkInput()
    {
        return super.checkInput();
    }
}
