/*
 * Models a page of comments as a count plus a list of top-level comments, each of which carries
 * its own list of replies; ActionType and InnerComment are the two nesting levels. Both lists
 * start as empty ArrayLists, so a freshly built object can be iterated without a null check unless
 * a setter later stores null. Getters return the live lists rather than copies, so adding to or
 * clearing them changes the owning object. commNum is a separate int and is not kept in step with
 * the list size.
 */
package com.jaldaren.kwei.beautiful_dalian.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of a work's comments: the total count and the comments, each with its replies.
 */
public class CommentAction implements Serializable {

    /**
     * Independent of imgCommentList.size(): setting one never updates the other, so a page holding
     * 10 entries can report a total of, say, 57.
     */
    private int commNum;
    /**
     * Initialised eagerly so an object built without setImgCommentList still returns an empty list
     * rather than null.
     */
    private ArrayList<ActionType> imgCommentList = new ArrayList<>();

    public int getCommNum() {
        return commNum;
    }

    public void setCommNum(int commNum) {
        this.commNum = commNum;
    }

    public ArrayList<ActionType> getImgCommentList() {
        return imgCommentList;
    }

    /**
     * Replaces the list reference outright; passing null brings back the null case that the field
     * initializer otherwise rules out.
     */
    public void setImgCommentList(ArrayList<ActionType> imgCommentList) {
        this.imgCommentList = imgCommentList;
    }

    /**
     * A comment on a work.
     */
    public static class ActionType implements Serializable {

        private int commId;
        private long userId;
        private String nickname;
        private String userAvatar;
        private String commText;
        private long createTime;
        /**
         * likeNum and isLiked are separate ints; changing isLiked does not change likeNum, so
         * callers must adjust both.
         */
        private int likeNum;
        private int isLiked;
        /**
         * Stored separately and never recomputed from innerImgCommentList, so the two can differ.
         */
        private int replyNum;
        /**
         * Starts empty and is returned by reference, so replies appended through the getter land
         * in this comment.
         */
        private ArrayList<InnerComment> innerImgCommentList = new ArrayList<>();

        public int getCommId() {
            return commId;
        }

        public void setCommId(int commId) {
            this.commId = commId;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public String getCommText() {
            return commText;
        }

        public void setCommText(String commText) {
            this.commText = commText;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getIsLiked() {
            return isLiked;
        }

        public void setIsLiked(int isLiked) {
            this.isLiked = isLiked;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public void setReplyNum(int replyNum) {
            this.replyNum = replyNum;
        }

        public ArrayList<InnerComment> getInnerImgCommentList() {
            return innerImgCommentList;
        }

        public void setInnerImgCommentList(ArrayList<InnerComment> innerImgCommentList) {
            this.innerImgCommentList = innerImgCommentList;
        }

        @Override
        public String toString() {
            // Prints only the id, author nickname and text, e.g. ActionType{commId=3,
            // nickname='user1', commText='hi'}; counts, times and replies are left out.
            return "ActionType{commId=" + commId + ", nickname='" + nickname + "', commText='" + commText + "'}";
        }
    }

    /**
     * A reply under a comment; rplNickname names the user it answers, if it answers a reply.
     */
    public static class InnerComment implements Serializable {

        private int innerCommId;
        private long userId;
        private String nickname;
        /**
         * Null or any string as set; nothing here ties it to userId or nickname.
         */
        private String rplNickname;
        private String commText;
        /**
         * A long time value; comments and replies both use long for times, while their own ids
         * here are int.
         */
        private long createTime;

        public int getInnerCommId() {
            return innerCommId;
        }

        public void setInnerCommId(int innerCommId) {
            this.innerCommId = innerCommId;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getRplNickname() {
            return rplNickname;
        }

        public void setRplNickname(String rplNickname) {
            this.rplNickname = rplNickname;
        }

        public String getCommText() {
            return commText;
        }

        public void setCommText(String commText) {
            this.commText = commText;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
