package com.jaldaren.kwei.beautiful_dalian.net;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The contest module's server API. Every call carries the session headers (ypUid, tokenId,
 * appKey) that HttpClient hands to the client; reads are GET with query parameters, writes are
 * form posts.
 */
public interface ApiService {

    // ---- session, rules, profile ----

    /** The module's own user for the session headers; also the "me" tab's profile. */
    @GET("bd/getUserInfo")
    Observable<ApiResponse> getUserInfo();

    @GET("bd/getActivityRule")
    Observable<ApiResponse> getActivityRule();

    @GET("bd/getMessageCount")
    Observable<ApiResponse> getMessageCount();

    /** Marks the notifications as read. */
    @POST("bd/messageRequest")
    Observable<ApiResponse> messageRequest();

    /** Marks the upload notices as read and returns the upload counters. */
    @POST("bd/getUploadInfo")
    Observable<ApiResponse> getUploadInfo();

    /** Marks the application notices as read. */
    @POST("bd/applyRequest")
    Observable<ApiResponse> applyRequest();

    // ---- home: categories, banners, works ----

    @GET("bd/getCates")
    Observable<ApiResponse> getCates();

    @GET("bd/getBanners")
    Observable<ApiResponse> getBanners(@Query("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("bd/clickBanner")
    Observable<ApiResponse> clickBanner(@Field("bannerId") long bannerId);

    @GET("bd/getBadgeCount")
    Observable<ApiResponse> getBadgeCount();

    @GET("bd/getBannerList")
    Observable<ApiResponse> getBannerList();

    /** Works of one category; sort 1 = hottest, 2 = latest. */
    @GET("bd/getProductionList")
    Observable<ApiResponse> getProductionList(@Query("type") int type, @Query("cateId") int cateId,
                                              @Query("sort") int sort, @Query("page") int page,
                                              @Query("pageSize") int pageSize);

    /** Selected works. */
    @GET("bd/getWorks")
    Observable<ApiResponse> getWorks(@Query("selected") int selected, @Query("cateId") int cateId,
                                     @Query("sort") int sort, @Query("page") int page,
                                     @Query("pageSize") int pageSize);

    @GET("bd/getHottestList")
    Observable<ApiResponse> getHottestList(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("bd/getHotVideoList")
    Observable<ApiResponse> getHotVideoList(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("bd/getChoiceList")
    Observable<ApiResponse> getChoiceList(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("bd/search")
    Observable<ApiResponse> search(@Query("finalTable") int finalTable, @Query("keyword") String keyword,
                                   @Query("page") int page, @Query("pageSize") int pageSize);

    // ---- one work: author's works, comments ----

    /** One work: picture, title, author and votes. */
    @GET("bd/getImageDetails")
    Observable<ApiResponse> getImageDetails(@Query("imgId") long imgId);

    @GET("bd/getUserProductions")
    Observable<ApiResponse> getUserProductions(@Query("userId") long userId, @Query("page") int page,
                                               @Query("pageSize") int pageSize);

    /** Comment count and hottest comment of a work. */
    @GET("bd/requestComments")
    Observable<ApiResponse> requestComments(@Query("imgId") long imgId);

    /** Likes (liked=1) or unlikes (liked=2) a comment: {commId, liked}. */
    @FormUrlEncoded
    @POST("bd/requestLike")
    Observable<ApiResponse> requestLike(@FieldMap Map<String, Object> params);

    @GET("bd/getCommentList")
    Observable<ApiResponse> getCommentList(@Query("imgId") long imgId, @Query("page") int page,
                                           @Query("pageSize") int pageSize);

    /** {imgId, commText} */
    @FormUrlEncoded
    @POST("bd/addComment")
    Observable<ApiResponse> addComment(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("bd/replyComment")
    Observable<ApiResponse> replyComment(@FieldMap Map<String, Object> params);

    /** {commId, liked}: 1 likes, 2 unlikes. */
    @FormUrlEncoded
    @POST("bd/likeComment")
    Observable<ApiResponse> likeComment(@FieldMap Map<String, Object> params);

    @GET("bd/getShareInfo")
    Observable<ApiResponse> getShareInfo(@Query("id") long id);

    /** Whether a work can still be opened (not removed). */
    @GET("bd/getVideoStatus")
    Observable<ApiResponse> getVideoStatus(@Query("imgId") long imgId);

    // ---- ranking ----

    @GET("bd/getHitList")
    Observable<ApiResponse> getHitList(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("bd/getMyRank")
    Observable<ApiResponse> getMyRank();

    @GET("bd/getClanFightList")
    Observable<ApiResponse> getClanFightList(@Query("cropsId") int cropsId, @Query("page") int page,
                                             @Query("pageSize") int pageSize);

    @GET("bd/getContributionList")
    Observable<ApiResponse> getContributionList(@Query("cropsId") int cropsId, @Query("page") int page,
                                                @Query("pageSize") int pageSize);

    // ---- gifts, votes, payment, sign-in ----

    /** Gifts the user can vote with, with the stock he holds. */
    @GET("bd/getGiftList")
    Observable<ApiResponse> getGiftList();

    /** Gifts (vote packs) that can be bought, with the stock held. */
    @GET("bd/getGifts")
    Observable<ApiResponse> getGifts();

    @FormUrlEncoded
    @POST("bd/sendGift")
    Observable<ApiResponse> sendGift(@Field("targetId") long targetId,
                                     @Field("giftId") int giftId);

    @GET("bd/getBalance")
    Observable<ApiResponse> getBalance();

    @FormUrlEncoded
    @POST("bd/createWechatOrder")
    Observable<ApiResponse> createWechatOrder(@Field("giftId") int giftId,
                                              @Field("amount") int amount);

    /** Creates a balance order and sends its confirmation code by SMS; the result is the order id. */
    @FormUrlEncoded
    @POST("bd/getVerifyCode")
    Observable<ApiResponse> getVerifyCode(@Field("goodsId") int goodsId,
                                          @Field("amount") int amount);

    @FormUrlEncoded
    @POST("bd/payOrder")
    Observable<ApiResponse> payOrder(@Field("orderId") String orderId,
                                     @Field("code") String code);

    @GET("bd/getSignInfo")
    Observable<ApiResponse> getSignInfo();

    @POST("bd/signIn")
    Observable<ApiResponse> signIn();

    // ---- uploads and my works ----

    /** An empty errorCode means the user may upload. */
    @GET("bd/checkUploadPermission")
    Observable<ApiResponse> checkUploadPermission();

    @GET("bd/checkUpload")
    Observable<ApiResponse> checkUpload();

    @GET("bd/getUploadState")
    Observable<ApiResponse> getUploadState();

    @GET("bd/getCateList")
    Observable<ApiResponse> getCateList();

    /** The largest image accepted, in MB. */
    @GET("bd/getMaxImageSize")
    Observable<ApiResponse> getMaxImageSize();

    @FormUrlEncoded
    @POST("bd/uploadProduction")
    Observable<ApiResponse> uploadProduction(@FieldMap Map<String, Object> params);

    @GET("bd/getMyUploads")
    Observable<ApiResponse> getMyUploads(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("bd/getSubmittedWorks")
    Observable<ApiResponse> getSubmittedWorks(@Query("page") int page, @Query("pageSize") int pageSize);

    /** The work the user competes with. */
    @GET("bd/getShowCase")
    Observable<ApiResponse> getShowCase();

    /** Empty message and errorCode mean the show case may be changed now. */
    @GET("bd/checkChangeShowCase")
    Observable<ApiResponse> checkChangeShowCase();

    @FormUrlEncoded
    @POST("bd/changeShowCase")
    Observable<ApiResponse> changeShowCase(@Field("oldImgId") long oldImgId,
                                           @Field("imgId") long imgId);

    // ---- messages, follows, fans, applications ----

    @GET("bd/getMessages")
    Observable<ApiResponse> getMessages(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("bd/getAttentionList")
    Observable<ApiResponse> getAttentionList(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("bd/getFansList")
    Observable<ApiResponse> getFansList(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("bd/getApplyList")
    Observable<ApiResponse> getApplyList(@Query("state") int state);

    @GET("bd/getApplyDetail")
    Observable<ApiResponse> getApplyDetail();
}
