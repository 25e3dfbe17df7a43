/*
 * Retrofit generates the implementation when ApiClientFactory calls create(VideoApi.class), and
 * each method returns an Observable that sends its request only when subscribed, as ApiRequester
 * does. Methods with @Field or @FieldMap carry @FormUrlEncoded, which Retrofit requires for form
 * fields; methods without parameters omit it, since Retrofit rejects a form-encoded method that
 * has no fields. @FieldMap sends every map entry, each value in its string form, and Retrofit
 * throws on a null key or value, so an optional entry such as replyUserId has to be absent rather
 * than null. Paged lists take page and pageSize; the list fragment base class starts at page 1 and
 * stops when a page holds fewer than pageSize items.
 */
package com.jaldaren.kwei.video.api;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 网红模块（视频大赛）的服务器接口。所有请求都是 POST 到 video/&lt;方法名&gt;，参数以表单提交，
 * 会话请求头由 {@link ApiClientFactory} 添加。返回统一为 {@link ApiResponse}。
 */
public interface VideoApi {

    // ---------------------------------------------------------------- 登录与我的
    /** 星云免登录，返回 {userId, userInfo:{nickname,...}, voteLeft, balance, rank} */
    @POST("video/login")
    Observable<ApiResponse> login();

    /** 我的信息（余票、余额、排名、人气） */
    @POST("video/getUserInfo")
    Observable<ApiResponse> getUserInfo();

    /** 未读数 {sysMsg, uploadMsg, enterMsg} */
    @POST("video/getUnreadCount")
    Observable<ApiResponse> getUnreadCount();

    /** 活动规则弹窗 {bannerId, imgUrl, resourceUrl} */
    @POST("video/getActivityBanner")
    Observable<ApiResponse> getActivityBanner();

    /**
     * Sends no form body; apart from the path, the request carries only the session headers the
     * interceptor adds.
     */
    @POST("video/clearMessageUnread")
    Observable<ApiResponse> clearMessageUnread();

    /**
     * Same shape as clearMessageUnread, with its own path.
     */
    @POST("video/clearUploadUnread")
    Observable<ApiResponse> clearUploadUnread();

    /**
     * Same shape again; the three clear calls differ only in their path.
     */
    @POST("video/clearApplyUnread")
    Observable<ApiResponse> clearApplyUnread();

    // ---------------------------------------------------------------- 战队
    /** 所有战队（首页标签） */
    @POST("video/getCrops")
    Observable<ApiResponse> getCrops();

    /** 上传视频时可选的战队 */
    @POST("video/getCropsList")
    Observable<ApiResponse> getCropsList();

    /** 首页战队头部信息 */
    @FormUrlEncoded
    @POST("video/getCropsDetail")
    Observable<ApiResponse> getCropsDetail(@Field("cropsId") int cropsId);

    /** 战队视频页头部信息 */
    @FormUrlEncoded
    @POST("video/getCropsInfo")
    Observable<ApiResponse> getCropsInfo(@Field("cropsId") int cropsId);

    /** 战队的视频列表 */
    @FormUrlEncoded
    @POST("video/getCropsVideoList")
    Observable<ApiResponse> getCropsVideoList(@Field("cropsId") int cropsId, @Field("page") int page,
                                              @Field("pageSize") int pageSize);

    /** 战队分享信息 {title, des, imageCover, url} */
    @FormUrlEncoded
    @POST("video/getCropsShareInfo")
    Observable<ApiResponse> getCropsShareInfo(@Field("cropsId") int cropsId);

    /** 战队的视频（sort 1 最热, 2 最新） */
    @FormUrlEncoded
    @POST("video/getVideoList")
    Observable<ApiResponse> getVideoList(@Field("cropsId") int cropsId, @Field("sort") int sort,
                                         @Field("page") int page, @Field("pageSize") int pageSize);

    /** 战队排行榜 */
    @POST("video/getHitList")
    Observable<ApiResponse> getHitList();

    /** 战队成员人气排行 */
    @FormUrlEncoded
    @POST("video/getClanFightList")
    Observable<ApiResponse> getClanFightList(@Field("cropsId") int cropsId, @Field("page") int page,
                                             @Field("pageSize") int pageSize);

    /** 战队贡献榜 */
    @FormUrlEncoded
    @POST("video/getContributionList")
    Observable<ApiResponse> getContributionList(@Field("cropsId") int cropsId, @Field("page") int page,
                                                @Field("pageSize") int pageSize);

    /** 战队成员的分享信息 */
    @FormUrlEncoded
    @POST("video/getMemberShareInfo")
    Observable<ApiResponse> getMemberShareInfo(@Field("userId") long userId);

    // ---------------------------------------------------------------- 推荐
    @FormUrlEncoded
    @POST("video/getHotVideos")
    Observable<ApiResponse> getHotVideos(@Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * Paged like getHotVideos: page and pageSize go as form fields with the same names.
     */
    @FormUrlEncoded
    @POST("video/getChoiceVideos")
    Observable<ApiResponse> getChoiceVideos(@Field("page") int page, @Field("pageSize") int pageSize);

    /** 推荐页广告 [{bannerId, bannerImg, bannerResource}] */
    @POST("video/getBannerList")
    Observable<ApiResponse> getBannerList();

    // ---------------------------------------------------------------- 视频详情
    @FormUrlEncoded
    @POST("video/getVideoDetail")
    Observable<ApiResponse> getVideoDetail(@Field("videoId") long videoId);

    /**
     * Takes the same videoId field as getVideoDetail; video ids are long here, while team ids
     * (cropsId) are int.
     */
    @FormUrlEncoded
    @POST("video/getCommentSummary")
    Observable<ApiResponse> getCommentSummary(@Field("videoId") long videoId);

    /**
     * userId is a long, matching follow, unfollow and getMemberShareInfo; page and pageSize work
     * as in the other lists.
     */
    @FormUrlEncoded
    @POST("video/getUserVideoList")
    Observable<ApiResponse> getUserVideoList(@Field("userId") long userId, @Field("page") int page,
                                             @Field("pageSize") int pageSize);

    /** 视频分享信息 {title, des, imageCover, url} */
    @FormUrlEncoded
    @POST("video/getShareInfo")
    Observable<ApiResponse> getShareInfo(@Field("videoId") long videoId);

    /**
     * The only field is userId; unfollow sends the same field to its own path.
     */
    @FormUrlEncoded
    @POST("video/follow")
    Observable<ApiResponse> follow(@Field("userId") long userId);

    /**
     * Mirror of follow, with the same single userId field.
     */
    @FormUrlEncoded
    @POST("video/unfollow")
    Observable<ApiResponse> unfollow(@Field("userId") long userId);

    // ---------------------------------------------------------------- 评论
    @FormUrlEncoded
    @POST("video/getCommentList")
    Observable<ApiResponse> getCommentList(@Field("videoId") long videoId, @Field("page") int page,
                                           @Field("pageSize") int pageSize);

    /** 评论视频 {videoId, commText} */
    @FormUrlEncoded
    @POST("video/commentVideo")
    Observable<ApiResponse> commentVideo(@FieldMap Map<String, Object> params);

    /** 回复评论 {commId, commText[, replyUserId]} */
    @FormUrlEncoded
    @POST("video/replyComment")
    Observable<ApiResponse> replyComment(@FieldMap Map<String, Object> params);

    /** 点赞或取消点赞 {commId, liked: 1 点赞, 2 取消} */
    @FormUrlEncoded
    @POST("video/likeComment")
    Observable<ApiResponse> likeComment(@FieldMap Map<String, Object> params);

    // ---------------------------------------------------------------- 礼物、投票与支付
    /** 投票时可送的礼物（含免费票） */
    @POST("video/getGiftList")
    Observable<ApiResponse> getGiftList();

    /** 可购买的礼物 */
    @POST("video/getGifts")
    Observable<ApiResponse> getGifts();

    /**
     * targetId is a long and giftId an int, the same type giftId has in createWechatOrder and
     * requestVerifyCode.
     */
    @FormUrlEncoded
    @POST("video/giveGift")
    Observable<ApiResponse> giveGift(@Field("targetId") long targetId, @Field("giftId") int giftId);

    /** 壹拍余额 */
    @POST("video/getBalance")
    Observable<ApiResponse> getBalance();

    /** 微信下单，返回 {nonce_str, prepay_id} */
    @FormUrlEncoded
    @POST("video/createWechatOrder")
    Observable<ApiResponse> createWechatOrder(@Field("giftId") int giftId, @Field("amount") int amount);

    /** 余额支付：下单并发送短信验证码，返回订单号 */
    @FormUrlEncoded
    @POST("video/requestVerifyCode")
    Observable<ApiResponse> requestVerifyCode(@Field("giftId") int giftId, @Field("amount") int amount);

    /** 余额支付：提交订单号与验证码 */
    @FormUrlEncoded
    @POST("video/submitPayment")
    Observable<ApiResponse> submitPayment(@Field("orderId") String orderId, @Field("code") String code);

    // ---------------------------------------------------------------- 签到
    @POST("video/getSignInfo")
    Observable<ApiResponse> getSignInfo();

    /**
     * No body; getSignInfo above is likewise parameterless.
     */
    @POST("video/signIn")
    Observable<ApiResponse> signIn();

    // ---------------------------------------------------------------- 搜索
    @FormUrlEncoded
    @POST("video/searchUser")
    Observable<ApiResponse> searchUser(@Field("serial") String serial, @Field("page") int page,
                                       @Field("pageSize") int pageSize);

    // ---------------------------------------------------------------- 上传
    /** 能否上传及已绑定的战队 {allowUpload, message, vdCrpsId, vdCrpsName} */
    @POST("video/getUploadInfo")
    Observable<ApiResponse> getUploadInfo();

    /** 上传视频的阿里云凭证 {fileName} */
    @FormUrlEncoded
    @POST("video/fetchUploadAuth")
    Observable<ApiResponse> fetchUploadAuth(@FieldMap Map<String, Object> params);

    /** 提交视频信息 {vdOpenId, vdCrps, vdDuration, vdWidth, vdHight, vdSize, vdDesc} */
    @FormUrlEncoded
    @POST("video/postVideoInfo")
    Observable<ApiResponse> postVideoInfo(@FieldMap Map<String, Object> params);

    /** 我的上传（按审核状态） */
    @FormUrlEncoded
    @POST("video/getUploadList")
    Observable<ApiResponse> getUploadList(@Field("status") int status, @Field("page") int page,
                                          @Field("pageSize") int pageSize);

    // ---------------------------------------------------------------- 报名、关注、粉丝、消息
    @FormUrlEncoded
    @POST("video/getApplyInfo")
    Observable<ApiResponse> getApplyInfo(@Field("status") int status);

    /**
     * Unlike getApplyInfo it takes no status field, so it carries no form annotation.
     */
    @POST("video/getApplyRecord")
    Observable<ApiResponse> getApplyRecord();

    /**
     * Paged list with page and pageSize form fields.
     */
    @FormUrlEncoded
    @POST("video/getAttentionList")
    Observable<ApiResponse> getAttentionList(@Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * Same paging fields as getAttentionList.
     */
    @FormUrlEncoded
    @POST("video/getFansList")
    Observable<ApiResponse> getFansList(@Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * Same paging fields; clearMessageUnread is a separate call.
     */
    @FormUrlEncoded
    @POST("video/getMessageList")
    Observable<ApiResponse> getMessageList(@Field("page") int page, @Field("pageSize") int pageSize);
}
