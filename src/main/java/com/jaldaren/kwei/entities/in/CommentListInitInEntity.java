/*
 * Builds the request that loads a comment list. subjectId, subjectType and uid are each sent only
 * when non-empty, so null and "" are both left out of the map.
 */
package com.jaldaren.kwei.entities.in;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class CommentListInitInEntity extends InputEntity {
    @Expose
    public String subjectId;
    @Expose
    public String subjectType;
    @Expose
    public String uid;

    public CommentListInitInEntity(String subjectId, String subjectType, String uid) {
        this.subjectId = subjectId;
        this.subjectType = subjectType;
        this.uid = uid;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(subjectId)) {
            map.put("subjectId", subjectId);
        }
        if (!TextUtils.isEmpty(subjectType)) {
            map.put("subjectType", subjectType);
        }
        if (!TextUtils.isEmpty(uid)) {
            map.put("uid", uid);
        }

        return map;
    }

    /**
     * Adds no rule of its own; the result is whatever the parent's checkInput returns.
     */
    @Override
    public Boolean checkInput() {
        return super.checkInput();
    }
}
