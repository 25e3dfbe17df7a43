/*
 * Request parameters for claiming a reward: sends the single typecode value given to the
 * constructor, under the key typecode.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class GetRewardInEntity extends InputEntity {

    @Expose
    public String typecode;

    public GetRewardInEntity(String typecode){
        this.typecode = typecode;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> maps = new HashMap<String, String>();

        maps.put("typecode", this.typecode);

        return maps;
    }
}
