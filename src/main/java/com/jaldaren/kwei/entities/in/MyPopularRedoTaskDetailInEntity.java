/*
 * Detail request for one redo task, identified by utid and typed by mcsys; each getMyParams call
 * builds a new map with both values, and an unset field goes in as a null value.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class MyPopularRedoTaskDetailInEntity extends InputEntity {
    /**
     * 任务ID
     */
    @Expose
    public String utid;
    /**
     * 任务类型
     */
    @Expose
    public String mcsys;

    public MyPopularRedoTaskDetailInEntity(String utid, String mcsys) {
        this.utid = utid;
        this.mcsys = mcsys;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> params = new HashMap<>();
        params.put("utid", utid);
        params.put("mcsys", mcsys);
        return params;
    }
}
