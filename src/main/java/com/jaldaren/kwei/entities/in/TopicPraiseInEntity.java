/*
 * Sends one topic id under the lower-case key topicid, though the field is topicId, and does not
 * override checkInput.
 */
package com.jaldaren.kwei.entities.in;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class TopicPraiseInEntity extends InputEntity
{
    @Expose
    public String topicId;

    public TopicPraiseInEntity(String topicId)
    {
        this.topicId = topicId;
    }

    @Override
    public Map<String, String> getMyParams()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("topicid", topicId);
        return params;
    }

}
