/*
 * Asks for one task's details by sending utid and mcsys as given. checkInput is not overridden, so
 * validation is whatever InputEntity provides.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class TaskDetailInEntity extends InputEntity
{
    @Expose
    public String utid;
    @Expose
    public String mcsys;

    public TaskDetailInEntity(String utid, String mcsys)
    {
        this.utid = utid;
        this.mcsys = mcsys;
    }

    @Override
    public Map<String, String> getMyParams()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        // Null fields are put as null values, not left out.
        params.put("utid", utid);
        params.put("mcsys", mcsys);
        return params;
    }
}
