/*
 * Builds the same two-key map as TopicDetailInEntity, topicid and mcsys, from its own fields.
 * Nulls are put as null values, and no input check is added.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class TopicEventDetailInEntity extends InputEntity
{
    @Expose
    public String topicid;
    @Expose
    public String mcsys;

    public TopicEventDetailInEntity(String topicid, String mcsys)
    {
        this.topicid = topicid;
        this.mcsys = mcsys;
    }

    @Override
    public Map<String, String> getMyParams()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("topicid", topicid);
        params.put("mcsys", mcsys);
        return params;
    }
}
