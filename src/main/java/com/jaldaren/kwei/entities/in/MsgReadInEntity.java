/*
 * Carries a message type and a umid for one request; getMyParams builds a new map on every call
 * and sends messageType as its decimal text, so 3 becomes "3".
 */
package com.jaldaren.kwei.entities.in;

import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class MsgReadInEntity extends InputEntity {

    public int messageType;
    public String umid;
    public MsgReadInEntity(int messageType, String umid) {
        this.messageType = messageType;
        this.umid = umid;
    }
    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> params = new HashMap<>();
        params.put("messageType", String.valueOf(messageType));
        params.put("umid", umid);
        return params;
    }
}
