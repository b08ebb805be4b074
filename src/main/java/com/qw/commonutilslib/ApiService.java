/*
 * Declares the backend's HTTP endpoints as Retrofit methods, each returning an RxJava Observable
 * of NetBaseResponseBean around the typed data. Paths are relative to the base URL that
 * AttentionApi sets. @Field values are sent form-encoded, @Query values go into the URL, @Body
 * objects are serialized by the Gson converter, and @Part files are sent as multipart.
 * AttentionApi's interceptor adds shared query parameters and the token header to every call.
 */
package com.qw.commonutilslib;

import com.google.gson.JsonObject;
import com.qw.commonutilslib.bean.*;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.*;

public interface ApiService {
    @FormUrlEncoded
    @POST("user/login")
    Observable<NetBaseResponseBean<LoginResultBean>> login(@Field("account") String account);

    @GET("system/switch")
    Observable<NetBaseResponseBean<Map<String, Object>>> getAppSwitch();

    @GET("system/dict/data")
    Observable<NetBaseResponseBean<List<DictionaryDataBean>>> getDictionary(@Query("dictType") String type);

    @GET("anchor/recommend")
    Observable<NetBaseResponseBean<BaseInnerBean<AnchorDetailBean>>> getRecommendAnchors(@Query("page") int page, @Query("type") int type);

    /**
     * Here longitude comes before latitude, while getAnchorList takes latitude first; callers must
     * follow each method's own order.
     */
    @GET("anchor/nearby")
    Observable<NetBaseResponseBean<BaseInnerBean<AnchorDetailBean>>> getNearbyAnchors(@Query("page") int page, @Query("size") int size,
            @Query("longitude") double longitude, @Query("latitude") double latitude, @Query("city") String city);

    @GET("anchor/list")
    Observable<NetBaseResponseBean<BaseInnerBean<AnchorDetailBean>>> getAnchorList(@Query("latitude") double latitude,
            @Query("longitude") double longitude);

    @GET("anchor/match")
    Observable<NetBaseResponseBean<BaseInnerBean<AnchorDetailBean>>> getMatchAnchor();

    /**
     * The user id is sent as text here, while getChatUserInfo takes a long.
     */
    @GET("anchor/detail")
    Observable<NetBaseResponseBean<AnchorDetailInfoResultBean>> getAnchorDetail(@Query("userId") String userId);

    @GET("user/my")
    Observable<NetBaseResponseBean<UserDetailInfoBean>> getMyUserInfo();

    @GET("chat/user/info")
    Observable<NetBaseResponseBean<ChatUserInfoBean>> getChatUserInfo(@Query("userId") long userId);

    /**
     * The boolean goes into the form as the text "true" or "false".
     */
    @FormUrlEncoded
    @POST("user/blacklist")
    Observable<NetBaseResponseBean<Object>> setBlacklist(@Field("userId") long userId, @Field("black") boolean black);

    /**
     * The same body type is posted to the add path or the cancel path; AttentionApi.setAttention
     * picks between them.
     */
    @POST("user/attention/add")
    Observable<NetBaseResponseBean<Object>> addAttention(@Body AttentionRequestIdBean bean);

    @POST("user/attention/cancel")
    Observable<NetBaseResponseBean<Object>> cancelAttention(@Body AttentionRequestIdBean bean);

    /**
     * userId is sent as text and loginUserId as a number, both as query parameters.
     */
    @GET("user/media/list")
    Observable<NetBaseResponseBean<BaseInnerBean<UserMediaInfo>>> getUserMediaList(@Query("page") int page, @Query("type") int type,
            @Query("userId") String userId, @Query("loginUserId") long loginUserId, @Query("size") int size);

    @GET("sign/log")
    Observable<NetBaseResponseBean<SignLogBean>> getSignLog();

    @POST("sign/in")
    Observable<NetBaseResponseBean<SignLogBean>> signIn();

    @POST("sign/award")
    Observable<NetBaseResponseBean<Object>> applyAward();

    @GET("greeting/list")
    Observable<NetBaseResponseBean<List<String>>> getGreetingList();

    @FormUrlEncoded
    @POST("greeting/report")
    Observable<NetBaseResponseBean<Object>> reportGreeting(@Field("userId") long userId);

    /**
     * The caller builds the part, including its form name, file name and media type.
     */
    @Multipart
    @POST("upload/image")
    Observable<NetBaseResponseBean<UploadResultBean>> uploadImage(@Part MultipartBody.Part file);

    @Multipart
    @POST("upload/video")
    Observable<NetBaseResponseBean<UploadResultBean>> uploadVideo(@Part MultipartBody.Part file);

    @POST("upload/shortVideo")
    Observable<NetBaseResponseBean> uploadShortVideo(@Header("token") String token, @Body MultipartBody body);

    /**
     * Rank entries arrive as raw Gson JsonObjects, so callers read their fields by name.
     */
    @GET("rank/list")
    Observable<NetBaseResponseBean<List<JsonObject>>> getRankList(@Query("type") int type);

    @GET("rank/rules")
    Observable<NetBaseResponseBean<String>> getRankRules();

    @FormUrlEncoded
    @POST("user/remark")
    Observable<NetBaseResponseBean<String>> setRemark(@Field("userId") long userId, @Field("remark") String remark);

    @GET("gift/list")
    Observable<NetBaseResponseBean<List<GiftBean>>> getGiftList();

    @FormUrlEncoded
    @POST("gift/send")
    Observable<NetBaseResponseBean<Map<String, Object>>> sendGift(@Field("toUserId") long toUserId, @Field("giftId") long giftId,
            @Field("count") int count);

    /**
     * The Java parameter is named sent, but it goes out as the query key "send".
     */
    @GET("gift/log")
    Observable<NetBaseResponseBean<List<GiftBean>>> getGiftLog(@Query("userId") long userId, @Query("send") boolean sent);

    /**
     * ChatCostManager calls this before every text message and reads currencyNumber from the
     * returned map.
     */
    @FormUrlEncoded
    @POST("chat/cost")
    Observable<NetBaseResponseBean<Map<String, Object>>> getChatCost(@Field("toUserId") long toUserId, @Field("charge") boolean charge);

    @GET("wx/card/price")
    Observable<NetBaseResponseBean<Long>> getWxCardPrice(@Query("userId") long userId);

    @FormUrlEncoded
    @POST("report/submit")
    Observable<NetBaseResponseBean<Object>> submitReport(@Field("userId") long userId, @Field("reason") String reason,
            @Field("content") String content);

    /**
     * The auth status is returned as a bare Integer code, and applying returns a code in the same
     * form.
     */
    @GET("anchor/auth/status")
    Observable<NetBaseResponseBean<Integer>> getAnchorAuthStatus();

    @POST("anchor/auth/apply")
    Observable<NetBaseResponseBean<Integer>> applyAnchorAuth();

    /**
     * The visitor, fans and attention lists all page by page number and size.
     */
    @GET("user/visitor/list")
    Observable<NetBaseResponseBean<BaseInnerBean<VisitorResultBean>>> getVisitorList(@Query("page") int page, @Query("size") int size);

    @GET("user/fans/list")
    Observable<NetBaseResponseBean<BaseInnerBean<AttentionUserListBean>>> getFansList(@Query("page") int page, @Query("size") int size);

    @GET("user/attention/list")
    Observable<NetBaseResponseBean<BaseInnerBean<AttentionUserListBean>>> getAttentionList(@Query("page") int page, @Query("size") int size);
}
