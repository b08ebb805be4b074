package com.qw.commonutilslib;

import android.text.TextUtils;

import com.qw.commonutilslib.bean.AnchorDetailBean;
import com.qw.commonutilslib.bean.AnchorDetailInfoResultBean;
import com.qw.commonutilslib.bean.AttentionRequestIdBean;
import com.qw.commonutilslib.bean.AttentionUserListBean;
import com.qw.commonutilslib.bean.BaseInnerBean;
import com.qw.commonutilslib.bean.ChatUserInfoBean;
import com.qw.commonutilslib.bean.DictionaryDataBean;
import com.qw.commonutilslib.bean.LoginResultBean;
import com.qw.commonutilslib.bean.GiftBean;
import com.qw.commonutilslib.bean.NetBaseResponseBean;
import com.qw.commonutilslib.bean.ParamCommomBase;
import com.qw.commonutilslib.bean.SignLogBean;
import com.qw.commonutilslib.bean.UserDetailInfoBean;
import com.qw.commonutilslib.bean.UserMediaInfo;
import com.qw.commonutilslib.bean.VisitorResultBean;
import com.qw.commonutilslib.callback.NetCallback;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's requests to the backend. Each method sends one request on the io thread and answers
 * through its callback on the main thread (see {@link ResponseObserver}).
 */
public class AttentionApi {
    private static AttentionApi instance;
    private static ApiService api;

    public interface ResponseCallback<T> {
        void onNext(T t);

        void onError(String msg);

        void onComplete();
    }

    public static synchronized AttentionApi getInstance() {
        if (instance == null) {
            instance = new AttentionApi();
        }
        return instance;
    }

    /**
     * The backend address: the System property backend.url, else backend.url of
     * /backend.properties on the class path.
     */
    public static String getBaseUrl() {
        String url = System.getProperty("backend.url");
        if (TextUtils.isEmpty(url)) {
            try (InputStream in = AttentionApi.class.getResourceAsStream("/backend.properties")) {
                if (in == null) {
                    throw new IllegalStateException("backend.properties is missing from the class path");
                }
                Properties properties = new Properties();
                properties.load(in);
                url = properties.getProperty("backend.url");
            } catch (IOException e) {
                throw new IllegalStateException("backend.properties cannot be read", e);
            }
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public static synchronized ApiService getApi() {
        if (api == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        // Every request carries the common device parameters and the user's token.
                        Request request = chain.request();
                        HttpUrl.Builder url = request.url().newBuilder();
                        for (Map.Entry<String, String> param : new ParamCommomBase().build().entrySet()) {
                            url.addQueryParameter(param.getKey(), param.getValue());
                        }
                        Request.Builder builder = request.newBuilder().url(url.build());
                        String token = UserManager.getInstance().getToken();
                        if (!TextUtils.isEmpty(token)) {
                            builder.header("token", token);
                        }
                        return chain.proceed(builder.build());
                    })
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return api;
    }

    private static <T> void send(Observable<T> request, ResponseCallback<T> callback) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<>(callback));
    }

    public void login(String account, ResponseCallback<NetBaseResponseBean<LoginResultBean>> callback) {
        send(getApi().login(account), callback);
    }

    public void getAppSwitch(ResponseCallback<NetBaseResponseBean<Map<String, Object>>> callback) {
        send(getApi().getAppSwitch(), callback);
    }

    public void getDictionary(String type, ResponseCallback<NetBaseResponseBean<List<DictionaryDataBean>>> callback) {
        send(getApi().getDictionary(type), callback);
    }

    /**
     * @param page 1-based page of 10 anchors, in the backend's order
     */
    public void getRecommendAnchors(int page, int type, ResponseCallback<NetBaseResponseBean<BaseInnerBean<AnchorDetailBean>>> callback) {
        send(getApi().getRecommendAnchors(page, type), callback);
    }

    /**
     * Anchors nearest to the given point first, each with its distance in distanceKM.
     */
    public void getNearbyAnchors(int page, int size, double longitude, double latitude, String city,
                                 ResponseCallback<NetBaseResponseBean<BaseInnerBean<AnchorDetailBean>>> callback) {
        send(getApi().getNearbyAnchors(page, size, longitude, latitude, city), callback);
    }

    public void getAnchorList(double latitude, double longitude, ResponseCallback<NetBaseResponseBean<BaseInnerBean<AnchorDetailBean>>> callback) {
        send(getApi().getAnchorList(latitude, longitude), callback);
    }

    /**
     * One online anchor with a video, a different one on each call while several are online.
     */
    public void getMatchAnchor(ResponseCallback<NetBaseResponseBean<BaseInnerBean<AnchorDetailBean>>> callback) {
        send(getApi().getMatchAnchor(), callback);
    }

    public void getAnchorDetail(String userId, ResponseCallback<NetBaseResponseBean<AnchorDetailInfoResultBean>> callback) {
        send(getApi().getAnchorDetail(userId), callback);
    }

    /**
     * Reloads the signed-in user. On success the wallet of the user held by UserManager is brought
     * up to date, then onResult and onComplete(null) are called; on failure onComplete(message).
     */
    public void getMyUserInfo(final NetCallback<UserDetailInfoBean> callback) {
        send(getApi().getMyUserInfo(), new ResponseCallback<NetBaseResponseBean<UserDetailInfoBean>>() {
            @Override
            public void onNext(NetBaseResponseBean<UserDetailInfoBean> response) {
                UserDetailInfoBean fresh = response.getData();
                UserDetailInfoBean current = UserManager.getInstance().getUserInfo();
                if (fresh != null && current != null && current.getUserId() == fresh.getUserId()) {
                    current.setCurrencyNumber(fresh.getCurrencyNumber());
                    current.setWealthValue(fresh.getWealthValue());
                }
                callback.onResult(response);
            }

            @Override
            public void onError(String msg) {
                callback.onComplete(msg);
            }

            @Override
            public void onComplete() {
                callback.onComplete(null);
            }
        });
    }

    public void getChatUserInfo(long userId, ResponseCallback<NetBaseResponseBean<ChatUserInfoBean>> callback) {
        send(getApi().getChatUserInfo(userId), callback);
    }

    /**
     * @param black true puts the user on the signed-in user's blacklist, false takes them off
     */
    public void setBlacklist(long userId, boolean black, ResponseCallback<NetBaseResponseBean<Object>> callback) {
        send(getApi().setBlacklist(userId, black), callback);
    }

    /**
     * @param attention true follows the user named in the bean, false unfollows
     */
    public void setAttention(boolean attention, AttentionRequestIdBean bean, ResponseCallback<NetBaseResponseBean<Object>> callback) {
        send(attention ? getApi().addAttention(bean) : getApi().cancelAttention(bean), callback);
    }

    public void attention(boolean attention, AttentionRequestIdBean bean, ResponseCallback<NetBaseResponseBean<Object>> callback) {
        setAttention(attention, bean, callback);
    }

    /**
     * @param type media kind: 1 pictures, 2 videos, 0 all
     */
    public void getUserMediaList(int page, int type, String userId, long loginUserId, int size,
                                 ResponseCallback<NetBaseResponseBean<BaseInnerBean<UserMediaInfo>>> callback) {
        send(getApi().getUserMediaList(page, type, userId, loginUserId, size), callback);
    }

    public void getSignLog(ResponseCallback<NetBaseResponseBean<SignLogBean>> callback) {
        send(getApi().getSignLog(), callback);
    }

    /**
     * Refused when the user has already signed in today.
     */
    public void signIn(ResponseCallback<NetBaseResponseBean<SignLogBean>> callback) {
        send(getApi().signIn(), callback);
    }

    /**
     * Refused unless the sign-in streak has reached the award and it was not claimed yet.
     */
    public void applyAward(ResponseCallback<NetBaseResponseBean<Object>> callback) {
        send(getApi().applyAward(), callback);
    }

    public void getGreetingList(ResponseCallback<NetBaseResponseBean<List<String>>> callback) {
        send(getApi().getGreetingList(), callback);
    }

    public void reportGreeting(long userId, ResponseCallback<NetBaseResponseBean<Object>> callback) {
        send(getApi().reportGreeting(userId), callback);
    }

    public void getRankList(int type, ResponseCallback<NetBaseResponseBean<List<JsonObject>>> callback) {
        send(getApi().getRankList(type), callback);
    }

    public void getRankRules(ResponseCallback<NetBaseResponseBean<String>> callback) {
        send(getApi().getRankRules(), callback);
    }

    public void setRemark(long userId, String remark, ResponseCallback<NetBaseResponseBean<String>> callback) {
        send(getApi().setRemark(userId, remark), callback);
    }

    public void getGiftList(ResponseCallback<NetBaseResponseBean<List<GiftBean>>> callback) {
        send(getApi().getGiftList(), callback);
    }

    /**
     * Answer: currencyNumber (the sender's balance after paying) and intimateValue (the new intimacy with the receiver).
     */
    public void sendGift(long toUserId, long giftId, int count, ResponseCallback<NetBaseResponseBean<Map<String, Object>>> callback) {
        send(getApi().sendGift(toUserId, giftId, count), callback);
    }

    /**
     * @param sent true: the gifts the user sent; false: the gifts the user received (each kind once, with count)
     */
    public void getGiftLog(long userId, boolean sent, ResponseCallback<NetBaseResponseBean<List<GiftBean>>> callback) {
        send(getApi().getGiftLog(userId, sent), callback);
    }

    /**
     * Charges the chat cost of one text message to the user (charge=false only checks that it may be sent).
     * Answer: cost and currencyNumber (balance after paying). Refused when blacklisted or short of coins.
     */
    public void getChatCost(long toUserId, boolean charge, ResponseCallback<NetBaseResponseBean<Map<String, Object>>> callback) {
        send(getApi().getChatCost(toUserId, charge), callback);
    }

    public void getWxCardPrice(long userId, ResponseCallback<NetBaseResponseBean<Long>> callback) {
        send(getApi().getWxCardPrice(userId), callback);
    }

    public void submitReport(long userId, String reason, String content, ResponseCallback<NetBaseResponseBean<Object>> callback) {
        send(getApi().submitReport(userId, reason, content), callback);
    }

    /**
     * Answer: 0 not authenticated, 1 under review, 2 authenticated.
     */
    public void getAnchorAuthStatus(ResponseCallback<NetBaseResponseBean<Integer>> callback) {
        send(getApi().getAnchorAuthStatus(), callback);
    }

    public void applyAnchorAuth(ResponseCallback<NetBaseResponseBean<Integer>> callback) {
        send(getApi().applyAnchorAuth(), callback);
    }

    public void getVisitorList(int page, int size, ResponseCallback<NetBaseResponseBean<BaseInnerBean<VisitorResultBean>>> callback) {
        send(getApi().getVisitorList(page, size), callback);
    }

    public void getFansList(int page, int size, ResponseCallback<NetBaseResponseBean<BaseInnerBean<AttentionUserListBean>>> callback) {
        send(getApi().getFansList(page, size), callback);
    }

    public void getAttentionList(int page, int size, ResponseCallback<NetBaseResponseBean<BaseInnerBean<AttentionUserListBean>>> callback) {
        send(getApi().getAttentionList(page, size), callback);
    }
}
