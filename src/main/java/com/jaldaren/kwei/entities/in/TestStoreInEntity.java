/*
 * Sends a correct-answer count only when built with the int constructor. The no-argument
 * constructor leaves isTest false, so getMyParams then returns an empty map.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class TestStoreInEntity extends InputEntity
{
    @Expose
    public int corretcount;
    /**
     * Records which constructor ran and decides whether corretcount is sent at all. A count of 0
     * from the int constructor is still sent, because the flag, not the value, controls inclusion.
     */
    private boolean isTest;

    public TestStoreInEntity(int corretcount)
    {
        this.corretcount = corretcount;
        isTest = true;
    }

    public TestStoreInEntity()
    {
        isTest = false;
    }

    @Override
    public Map<String, String> getMyParams()
    {

        HashMap<String, String> params = new HashMap<String, String>();
        if (isTest)
            params.put("corretcount", String.valueOf(corretcount));
        return params;
    }

    @Override
    public Boolean checkInput()
    {
        return super.checkInput();
    }
}
