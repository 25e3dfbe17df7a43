/*
 * Models one reported event as sent by the server, together with a few fields used only on the
 * device. Most server flags arrive as strings, and the helper methods map "1" (or "01" for
 * sharing) to true and everything else, null included, to false. setFollowed and setPraised write
 * the same codes back. Image URLs move between a list and a comma-joined string through
 * getImageUrlStr and setImageUrl, and getPLatLng turns the lat and lng strings into a LatLng.
 */
package com.jaldaren.kwei.entities.out;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaldaren.kwei.common.entities.BaseEntity;
import com.jaldaren.kwei.common.util.DecimalUtil;
import com.jaldaren.kwei.common.util.ListUtil;
import com.jaldaren.kwei.database.AppPreferences;

import java.util.ArrayList;

public class BaseEventOutEntity extends BaseEntity {

    /**
     * Sharing uses two-digit codes. canShare tests only "01", so "02", null or any other value
     * means the event cannot be shared.
     */
    private static final String EVENT_CANNOT_SHARE = "02";

    private static final String EVENT_CAN_SHARE = "01";

    private static final long serialVersionUID = -7882925963758961363L;

    /**
     * 正文和评论点赞标志：未点赞
     */
    public static final String EVENT_NOT_PRAISED = "0";

    /**
     * 正文和评论点赞标志：已点赞
     */
    public static final String EVENT_PRAISED = "1";

    /**
     * 关注标志：未关注
     */
    public static final String EVENT_UNFOLLOWED = "0";

    /**
     * 关注标志：已关注
     */
    public static final String EVENT_FOLLOWED = "1";

    /**
     * 关注标志：可以关注
     */
    private static final String EVENT_CAN_FOLLOW = "1";

    /**
     * 关注标志：不可以关注
     */
    private static final String EVENT_CANNOT_FOLLOW = "0";

    /**
     * 奖励标识：未发放
     * 任务点、徽章、现金
     */
    public final static String REWARD_FLG_NOT_GRANT = "0";

    /**
     * 奖励标识：已发放
     * 任务点、徽章、现金
     */
    public final static String REWARD_FLG_GRANT = "1";
    /**
     * 事件号
     */
    @Expose
    public String eventno;

    /**
     * 事件ID
     */
    @Expose
    public String eventid;

    /**
     * 事件类型
     */
    @Expose
    public String eventtype;

    /**
     * 事件描述
     */
    @Expose
    public String eventdesc;

    /**
     * 用户信息
     */
    @Expose
    public UserInfoOutEntity userinfo;

    /**
     * 图片链接
     */
    @Expose
    public ArrayList<String> imageurls;

    /**
     * 事件位置
     */
    @Expose
    public String position;

    /**
     * 事件来源
     */
    @Expose
    public String eventfrom;

    /**
     * 点赞数量
     */
    @Expose
    public int numpraise;

    /**
     * 跟帖数量
     */
    @Expose
    public int commentcount;

    /**
     * 经度坐标
     */
    @Expose
    public String lng;

    /**
     * 纬度坐标
     */
    @Expose
    public String lat;

    /**
     * 坐标来源
     */
    @Expose
    public String mcsys;

    @Expose
    public String mlng;

    @Expose
    public String mlat;

    /**
     * 上报时间
     */
    @Expose
    public String reporttime;

    /**
     * 浏览数量
     */
    @Expose
    public int numbrowse;

    /**
     * 任务类型
     */
    @Expose
    public String tasktype;

    /**
     * 验证状态
     */
    @Expose
    public String verifystatus;

    /**
     * 关键字
     */
    @Expose
    public String keywords;

    /**
     * 现场定位
     */
    @Expose
    public String positionadd;

    /**
     * 活动ID
     */
    public String activityId;

    /**
     * 活动名称
     */
    @Expose
    public String actname;

    /**
     * 标签ID
     */
    public String tagId;
    /**
     * 用户ID
     */
    public String uid;

    /**
     * 反馈信息
     */
    @Expose
    public String feedbackdesc;

    /**
     * 验证状态列表
     */
    @Expose
    public ArrayList<VerifyStatusEntity> lstverifystatus;

    /**
     * 文件类型
     */
    @Expose
    public String filetype;

    /**
     * 标签名称
     */
    @Expose
    @SerializedName(value = "tagname")
    public String tagName;

    /**
     * 任务ID
     */
    @Expose
    public String taskid;

    /**
     * 奖励标识 任务点、徽章、现金
     */
    @Expose
    public String rewardflg;

    /**
     * 激励数量
     */
    @Expose
    public String rewardvalue;

    public boolean canClickPraise = true;

    /**
     * 是否可以分享
     */
    @Expose
    public String canshare;

    /**
     * 内部保存使用
     */
    public String databaseId;

    /**
     * Not exposed to Gson; it stays null unless assigned.
     */
    public String shareBitmapPath;

    /**
     * 事件来源名称
     */
    @Expose
    public String eventfromname;

    /**
     * 事件类型名称
     */
    @Expose
    public String eventtypename;

    /**
     * 关注数量
     */
    @Expose
    public int numfollow;

    /**
     * 用户是否关注该事件，1为对该事件已经关注，0为未关注
     */
    @Expose
    public String followed;

    /**
     * 用户是否点赞该事件
     */
    @Expose
    public String praised;

    /**
     * 当前用户是否允许关注
     */
    @Expose
    public String iscanfollowed;

    /**
     * Like canClickPraise, a local flag that starts true and is not read from JSON when Gson
     * honours only exposed fields.
     */
    public boolean canClickLike =  true;

    public boolean isUserLoginButNotMe;

    /**
     * 结束时间
     */
    @Expose
    public String endtime;

    /**
     * 分享链接
     */
    @Expose
    public String shareurl;

    /**
     * Only "1" counts as granted; "0", null or any unexpected code reads as not granted.
     */
    public boolean hasGrantReward(){
        return TextUtils.equals(this.rewardflg, REWARD_FLG_GRANT);
    }

    /**
     * canFollow reads iscanfollowed while isFollowed reads followed. The two flags are stored
     * separately, and neither method consults the other.
     */
    public boolean canFollow(){
        return TextUtils.equals(this.iscanfollowed,EVENT_CAN_FOLLOW);
    }

    public boolean canShare(){
        return TextUtils.equals(this.canshare,EVENT_CAN_SHARE);
    }

    public boolean isFollowed(){
        return TextUtils.equals(this.followed,EVENT_FOLLOWED);
    }

    public boolean isPraised(){
        return TextUtils.equals(this.praised,EVENT_PRAISED);
    }

    /**
     * Writes the same "1"/"0" codes that isFollowed reads, so setFollowed(true) followed by
     * isFollowed() gives true. numfollow is not adjusted here and must be set through
     * setNumfollow.
     */
    public void setFollowed(boolean followed) {
        if (followed){
            this.followed = EVENT_FOLLOWED;
        }else {
            this.followed = EVENT_UNFOLLOWED;
        }
    }

    /**
     * Mirrors setFollowed for praised; numpraise keeps its value until setNumpraise is called.
     */
    public void setPraised(boolean praised) {
        if (praised){
            this.praised = EVENT_PRAISED;
        }else {
            this.praised = EVENT_NOT_PRAISED;
        }
    }

    public int getNumfollow() {
        return numfollow;
    }

    public void setNumfollow(int numfollow) {
        this.numfollow = numfollow;
    }

    public int getNumpraise() {
        return numpraise;
    }

    public void setNumpraise(int numpraise) {
        this.numpraise = numpraise;
    }

    /**
     * Latitude goes first, matching the LatLng constructor order, and each string passes through
     * DecimalUtil.parseDoubleOrZero.
     */
    public LatLng getPLatLng(){
        return new LatLng(DecimalUtil.parseDoubleOrZero(lat),DecimalUtil.parseDoubleOrZero(lng));
    }

    /**
     * Formatting of rewardvalue is left entirely to DecimalUtil.formatDecimal.
     */
    public String getReward(){
        return DecimalUtil.formatDecimal(rewardvalue);
    }

    /**
     * Returns the user stored in AppPreferences, not this event's userinfo field, so the result
     * does not depend on this event.
     */
    public UserInfoOutEntity getUser(){
        return AppPreferences.getInstance().getUserInfo();
    }

    /**
     * Joins the URLs with commas and drops the last comma, so ["a.jpg", "b.jpg"] gives
     * "a.jpg,b.jpg". When ListUtil.isEmpty reports the list empty, the result is "". deleteCharAt
     * runs only inside this branch, after at least one comma has been appended.
     */
    public String getImageUrlStr(){
        StringBuffer sb = new StringBuffer();
        if (!ListUtil.isEmpty(imageurls)){
            for (String mss:imageurls) {
                sb.append(mss);
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() -1);
        }

        return sb.toString();
    }

    /**
     * Always replaces imageurls with a new list: null or "" gives an empty list, and "a,b" gives
     * ["a", "b"]. String.split drops trailing empty parts, so "a,b," also gives two entries, while
     * "a,,b" keeps an empty middle entry.
     */
    public void setImageUrl(String url){
        ArrayList<String> mss = new ArrayList<String>();
        if (!TextUtils.isEmpty(url)){
            String[] mst = url.split(",");
            for (String string:mst) {
                mss.add(string);
            }
        }

        this.imageurls = mss;
    }

    /**
     * 事件详细验证状态
     */
    public class VerifyStatusEntity extends BaseEntity{
        /**
         * VerifyStatusEntity is a non-static inner class, and each instance is one entry of
         * lstverifystatus.
         */
        private static final long serialVersionUID = 1L;

        /**
         * 验证状态
         */
        @Expose
        public String verifystatus;
        /**
         * 验证状态名称
         */
        @Expose
        public String statusname;
        /**
         * 验证状态说明
         */
        @Expose
        public String statussummary;
        /**
         * 是否进入验证流程
         */
        @Expose
        public String ischeck;
    }

}
