/*
 * Builds the query for the comment list of one subject: the subject id and type select the
 * comments, lastid pages through them, and uid is passed along. Each getMyParams call builds a new
 * map.
 */
package com.jaldaren.kwei.entities.in;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class NewCommentListInitInEntity extends InputEntity {
    @Expose
    public String lastid;
    /**
     * 根据这个获取评论
     */
    @Expose
    public String subjectId;
    @Expose
    public String subjectType;

    @Expose
    public String uid;

    public NewCommentListInitInEntity(String lastid, String subjectId, String subjectType, String uid) {
        this.lastid = lastid;
        this.subjectId = subjectId;
        this.subjectType = subjectType;
        this.uid = uid;
    }

    @Override
    public Map<String, String> getMyParams() {
        HashMap<String, String> ret = new HashMap<>();
        // TextUtils.isEmpty is true for null and "", so each key is sent only when it has a value;
        // a first-page request with a null lastid sends no lastid key.
        if (!TextUtils.isEmpty(subjectId)) {
            ret.put("subjectId", subjectId);
        }
        if (!TextUtils.isEmpty(subjectType)) {
            ret.put("subjectType", subjectType);
        }
        if (!TextUtils.isEmpty(lastid)) {
            ret.put("lastid", lastid);
        }
        if (!TextUtils.isEmpty(uid)) {
            ret.put("uid", uid);
        }
        return ret;
    }

    @Override
    public Boolean checkInput() {
        return super.checkInput();
    }
}
