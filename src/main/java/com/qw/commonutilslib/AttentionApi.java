/*
 * Wraps the ApiService calls for the app's screens. getApi lazily builds one Retrofit client; its
 * interceptor adds ParamCommomBase's query parameters and the user's token to each request. send
 * subscribes on the IO scheduler and delivers results on the Android main thread through
 * ResponseObserver to a ResponseCallback. Most public methods only forward their arguments.
 * getMyUserInfo also merges currency and wealth into the logged-in user, and setAttention chooses
 * between two endpoints.
 */
package com.qw.commonutilslib;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.qw.commonutilslib.bean.*;
import com.qw.commonutilslib.callback.NetCallback;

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

public class AttentionApi {
    private static final AttentionApi INSTANCE = new AttentionApi();
    /**
     * Built on the first getApi call and then reused. The base URL and interceptor are fixed at
     * that moment, so later changes to the URL property have no effect.
     */
    private static ApiService api;

    /**
     * onComplete has an empty default, so callers only need to implement onNext and onError.
     */
    public interface ResponseCallback<T> {
        void onNext(T t);

        void onError(String msg);

        default void onComplete() {
        }
    }

    public static AttentionApi getInstance() {
        return INSTANCE;
    }

    // System property backend.url, else backend.url of /backend.properties
    private static String getBaseUrl() {
        // The system property wins over the resource file, and an empty property counts as unset.
        String url = System.getProperty("backend.url");
        if (TextUtils.isEmpty(url)) {
            Properties properties = new Properties();
            // getResourceAsStream returns null for a missing resource, and load then throws. A
            // missing or unreadable file therefore surfaces as the IllegalStateException.
            try (InputStream in = AttentionApi.class.getResourceAsStream("/backend.properties")) {
                properties.load(in);
            } catch (Exception e) {
                throw new IllegalStateException("backend.properties cannot be read", e);
            }
            url = properties.getProperty("backend.url");
        }
        // Retrofit requires a base URL that ends in '/', so a value ending in "/api" becomes
        // "/api/" and a value that already ends in '/' is kept.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * synchronized makes concurrent first calls build only one client.
     */
    public static synchronized ApiService getApi() {
        if (api == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                HttpUrl.Builder url = request.url().newBuilder();
                // A new ParamCommomBase map is built for each request, so its values are read at
                // send time. Each entry is appended as a query parameter, on POST requests as well
                // as GET.
                for (Map.Entry<String, String> param : new ParamCommomBase().build().entrySet()) {
                    url.addQueryParameter(param.getKey(), param.getValue());
                }
                Request.Builder builder = request.newBuilder().url(url.build());
                // The token is read for each request, so a login or logout takes effect on the
                // next call without rebuilding the client. header replaces any token header the
                // call already set, and nothing is added when the token is empty.
                String token = UserManager.getInstance().getToken();
                if (!TextUtils.isEmpty(token)) {
                    builder.header("token", token);
                }
                return chain.proceed(builder.build());
            }).build();
            api = new Retrofit.Builder().baseUrl(getBaseUrl()).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(ApiService.class);
        }
        return api;
    }

    private static <T> void send(Observable<T> request, ResponseCallback<T> callback) {
        // Network work runs on IO threads and callbacks run on the main thread, so a callback may
        // touch views directly.
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
     * Forwards page and type unchanged; the response's data is the paged anchor wrapper.
     */
    public void getRecommendAnchors(int page, int type, ResponseCallback<NetBaseResponseBean<BaseInnerBean<AnchorDetailBean>>> callback) {
        send(getApi().getRecommendAnchors(page, type), callback);
    }

    public void getNearbyAnchors(int page, int size, double longitude, double latitude, String city,
                                 ResponseCallback<NetBaseResponseBean<BaseInnerBean<AnchorDetailBean>>> callback) {
        // The order of longitude and latitude here matches ApiService.getNearbyAnchors;
        // getAnchorList below takes latitude first.
        send(getApi().getNearbyAnchors(page, size, longitude, latitude, city), callback);
    }

    public void getAnchorList(double latitude, double longitude, ResponseCallback<NetBaseResponseBean<BaseInnerBean<AnchorDetailBean>>> callback) {
        send(getApi().getAnchorList(latitude, longitude), callback);
    }

    public void getMatchAnchor(ResponseCallback<NetBaseResponseBean<BaseInnerBean<AnchorDetailBean>>> callback) {
        send(getApi().getMatchAnchor(), callback);
    }

    public void getAnchorDetail(String userId, ResponseCallback<NetBaseResponseBean<AnchorDetailInfoResultBean>> callback) {
        send(getApi().getAnchorDetail(userId), callback);
    }

    public void getMyUserInfo(final NetCallback<UserDetailInfoBean> callback) {
        send(getApi().getMyUserInfo(), new ResponseCallback<NetBaseResponseBean<UserDetailInfoBean>>() {
            @Override
            public void onNext(NetBaseResponseBean<UserDetailInfoBean> response) {
                UserDetailInfoBean fresh = response.getData();
                UserDetailInfoBean current = UserManager.getInstance().getUserInfo();
                // Only currency and wealth are copied, and only when the response is for the same
                // user id as the stored user; the stored user's other fields stay as they are.
                if (fresh != null && current.getUserId() == fresh.getUserId()) {
                    current.setCurrencyNumber(fresh.getCurrencyNumber());
                    current.setWealthValue(fresh.getWealthValue());
                }
                // NetCallback receives the whole response in onResult. An error reaches it as
                // onComplete with the message, and normal completion as onComplete(null).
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
        // EaseConversationListFragment uses this to fill in nicknames for conversation ids that
        // are all digits.
        send(getApi().getChatUserInfo(userId), callback);
    }

    public void setBlacklist(long userId, boolean black, ResponseCallback<NetBaseResponseBean<Object>> callback) {
        send(getApi().setBlacklist(userId, black), callback);
    }

    public void setAttention(boolean attention, AttentionRequestIdBean bean, ResponseCallback<NetBaseResponseBean<Object>> callback) {
        // true posts the bean to the add endpoint and false posts it to the cancel endpoint.
        send(attention ? getApi().addAttention(bean) : getApi().cancelAttention(bean), callback);
    }

    public void getUserMediaList(int page, int type, String userId, long loginUserId, int size,
                                 ResponseCallback<NetBaseResponseBean<BaseInnerBean<UserMediaInfo>>> callback) {
        send(getApi().getUserMediaList(page, type, userId, loginUserId, size), callback);
    }

    public void getSignLog(ResponseCallback<NetBaseResponseBean<SignLogBean>> callback) {
        send(getApi().getSignLog(), callback);
    }

    public void signIn(ResponseCallback<NetBaseResponseBean<SignLogBean>> callback) {
        send(getApi().signIn(), callback);
    }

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

    public void sendGift(long toUserId, long giftId, int count, ResponseCallback<NetBaseResponseBean<Map<String, Object>>> callback) {
        // The response map is returned to the caller unchanged; no balance is updated here, unlike
        // in ChatCostManager.
        send(getApi().sendGift(toUserId, giftId, count), callback);
    }

    public void getGiftLog(long userId, boolean sent, ResponseCallback<NetBaseResponseBean<List<GiftBean>>> callback) {
        send(getApi().getGiftLog(userId, sent), callback);
    }

    // charge=false only checks that the message may be sent
    public void getChatCost(long toUserId, boolean charge, ResponseCallback<NetBaseResponseBean<Map<String, Object>>> callback) {
        send(getApi().getChatCost(toUserId, charge), callback);
    }

    public void getWxCardPrice(long userId, ResponseCallback<NetBaseResponseBean<Long>> callback) {
        send(getApi().getWxCardPrice(userId), callback);
    }

    public void submitReport(long userId, String reason, String content, ResponseCallback<NetBaseResponseBean<Object>> callback) {
        send(getApi().submitReport(userId, reason, content), callback);
    }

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
