/*
 * Sends a row count and a lastid for list calls. rows becomes its decimal string, e.g. 20 gives
 * "20", and lastid is put even when null.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class BaseListInEntity extends InputEntity {
    @Expose
    public String lastid;
    @Expose
    public int rows;

    public BaseListInEntity(int row, String lastid) {
        this.rows = row;
        this.lastid = lastid;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> map = new HashMap<>();
        map.put("rows", String.valueOf(rows));
        map.put("lastid", lastid);
        return map;
    }
}
