/*
 * Builds a comment submission. The constructor fixes the subject and reply fields, content is
 * given later through setContent, and getMyParams sends only the non-empty fields. Because
 * checkInput fails while content is empty, setContent has to be called before checking and
 * sending.
 */
package com.jaldaren.kwei.entities.in;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.InputEntity;

import java.util.HashMap;
import java.util.Map;

public class CommentSubmitInEntity extends InputEntity {
    @Expose
    public String subjectId;
    @Expose
    public String subjectType;
    @Expose
    public String subjectTitle;
    @Expose
    public String content;
    @Expose
    public String mainCommId;
    @Expose
    public String replyId;
    @Expose
    public String uid;
    @Expose
    public String hotCommentFlg;

    /**
     * content is not a constructor argument and stays null until setContent is called.
     */
    public CommentSubmitInEntity(String subjectId, String subjectType, String subjectTitle,
                                 String mainCommId, String replyId, String uid, String hotCommentFlg) {
        this.hotCommentFlg = hotCommentFlg;
        this.subjectTitle = subjectTitle;
        this.subjectType = subjectType;
        this.mainCommId = mainCommId;
        this.subjectId = subjectId;
        this.replyId = replyId;
        this.uid = uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public Map<String, String> getMyParams() {
        Map<String, String> map = new HashMap<>();

        // Every key is optional; e.g. with only subjectId "7" and content "hi" set, the map holds
        // just those two entries.
        if (!TextUtils.isEmpty(subjectId)) {
            map.put("subjectId", subjectId);
        }
        if (!TextUtils.isEmpty(subjectType)) {
            map.put("subjectType", subjectType);
        }
        if (!TextUtils.isEmpty(subjectTitle)) {
            map.put("subjectTitle", subjectTitle);
        }
        if (!TextUtils.isEmpty(content)) {
            map.put("content", content);
        }
        if (!TextUtils.isEmpty(mainCommId)) {
            map.put("mainCommId", mainCommId);
        }
        if (!TextUtils.isEmpty(replyId)) {
            map.put("replyId", replyId);
        }
        if (!TextUtils.isEmpty(uid)) {
            map.put("uid", uid);
        }
        if (!TextUtils.isEmpty(hotCommentFlg)) {
            map.put("hotCommentFlg", hotCommentFlg);
        }

        return map;
    }

    @Override
    public Boolean checkInput() {
        // Empty here covers both null, when setContent was never called, and an empty string.
        if (TextUtils.isEmpty(content)) {
            errors.add("请输入评论内容");
            return false;
        }
        return super.checkInput();
    }
}
