package com.qw.commonutilslib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.greendao.entity.DaoSession;
import com.greendao.entity.UserDetailInfoBeanDao;
import com.qw.commonutilslib.bean.AnchorDetailBean;
import com.qw.commonutilslib.bean.DictionaryDataBean;
import com.qw.commonutilslib.bean.LoginResultBean;
import com.qw.commonutilslib.bean.UserDetailInfoBean;
import com.qw.commonutilslib.callback.UiRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import billing.PayService;

/**
 * The signed-in session: token, the user (also stored in the user table), the app switches and
 * dictionaries loaded at start, and small per-run state shared between screens.
 */
public class UserManager {

    // App switches, filled at start from the backend (applySwitches).
    public static boolean chatOnClickEnabled;
    public static boolean examineStatus;
    public static boolean interactionEnabled;
    public static boolean lightningChatEnabled;
    public static boolean matchEnabled;
    public static boolean simpleMode;
    public static boolean videoEnabled;

    public static boolean isSecretary;
    public static boolean isListVisible;
    public static int recommendPage = 1;
    public static int vipPriorityCount;

    private static final UserManager INSTANCE = new UserManager();

    public double latitude;
    public double longitude;

    private DaoSession daoSession;
    /** Never null: an empty user until one is loaded from the table or signed in. */
    private UserDetailInfoBean userInfo = new UserDetailInfoBean();
    private String token = "";
    private boolean qualified;
    private boolean showStatus;
    private long currentAnchorId;
    private List<AnchorDetailBean> recommendList = new ArrayList<>();
    private final Map<String, Dictionary> dictionaries = new HashMap<>();
    private final Map<Long, Double> intimacies = new HashMap<>();
    private final Map<Long, Boolean> giftStates = new HashMap<>();
    private Handler mainHandler;

    /** One dictionary type's entries, as the backend lists them. */
    public static class Dictionary {
        private final List<DictionaryDataBean> data;

        Dictionary(List<DictionaryDataBean> data) {
            this.data = data;
        }

        public List<DictionaryDataBean> getData() {
            return data;
        }
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a new run: clears the session state, binds the user table and takes the user stored
     * by the previous sign-in, if any.
     */
    public void init(DaoSession session) {
        chatOnClickEnabled = examineStatus = interactionEnabled = lightningChatEnabled = false;
        matchEnabled = simpleMode = videoEnabled = isSecretary = isListVisible = false;
        qualified = showStatus = false;
        recommendPage = 1;
        vipPriorityCount = 0;
        latitude = longitude = 0;
        token = "";
        currentAnchorId = 0;
        recommendList = new ArrayList<>();
        dictionaries.clear();
        intimacies.clear();
        giftStates.clear();
        daoSession = session;
        List<UserDetailInfoBean> stored = session.getUserDetailInfoBeanDao().loadAll();
        userInfo = stored.isEmpty() ? new UserDetailInfoBean() : stored.get(0);
    }

    /**
     * Takes the session from the login answer and stores the user. Reading and setting the
     * answer's VIP count, notices and currency flag pushes them here through the bean's own
     * accessors.
     */
    public void applyLogin(LoginResultBean result) {
        token = result.getToken() == null ? "" : result.getToken();
        isSecretary = result.isSecretary();
        UserDetailInfoBean user = result.getUserVo() != null ? result.getUserVo() : new UserDetailInfoBean();
        if (user.getSex() == null) {
            user.setSex(result.getSex());
        }
        if (result.getSecretaryId() != 0) {
            user.setSecretaryId(result.getSecretaryId());
        }
        if (result.getComplainNotice() != null) {
            user.setComplainNotice(result.getComplainNotice());
        }
        user.setVipPriorityReply(result.getVipPriorityReply());
        user.setVipPriorityCount(result.getVipPriorityCount());
        userInfo = user;
        if (result.getIntimateNotice() != null) {
            result.setIntimateNotice(result.getIntimateNotice());
        }
        if (result.getShowCurrencyNumber() != null) {
            result.setShowCurrencyNumber(result.getShowCurrencyNumber());
        }
        saveUser();
    }

    /** Replaces the stored row with the current user (the table has no key: delete, then insert). */
    public void saveUser() {
        if (daoSession == null) {
            return;
        }
        final UserDetailInfoBeanDao dao = daoSession.getUserDetailInfoBeanDao();
        daoSession.runInTx(() -> {
            dao.deleteAll();
            dao.insert(userInfo);
        });
    }

    /** Takes the switches answer; a missing key reads as off. */
    public void applySwitches(Map<String, Object> switches) {
        videoEnabled = flag(switches, "videoEnabled");
        matchEnabled = flag(switches, "matchEnabled");
        lightningChatEnabled = flag(switches, "lightningChatEnabled");
        interactionEnabled = flag(switches, "interactionEnabled");
        simpleMode = flag(switches, "simpleMode");
        examineStatus = flag(switches, "examineStatus");
        chatOnClickEnabled = flag(switches, "chatOnClickEnabled");
        showStatus = flag(switches, "showStatus");
        qualified = flag(switches, "qualified");
    }

    private static boolean flag(Map<String, Object> switches, String key) {
        Object value = switches == null ? null : switches.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        return value != null && ("1".equals(value.toString()) || "true".equalsIgnoreCase(value.toString()));
    }

    public void setDictionary(String type, List<DictionaryDataBean> entries) {
        dictionaries.put(type, new Dictionary(entries));
    }

    /** The entries loaded for the type; an empty list when it was not loaded. */
    public Dictionary getDictionary(String type) {
        Dictionary dictionary = dictionaries.get(type);
        return dictionary != null ? dictionary : new Dictionary(new ArrayList<>());
    }

    public String getToken() {
        return token;
    }

    public UserDetailInfoBean getUserInfo() {
        return userInfo;
    }

    public UserDetailInfoBean getUserDetail() {
        return getUserInfo();
    }

    /** The signed-in user also carries the home and mine banners. */
    public UserDetailInfoBean getConfig() {
        return getUserInfo();
    }

    public UserDetailInfoBean getHomeData() {
        return getConfig();
    }

    public long getCurrentUserId() {
        return userInfo.getUserId();
    }

    /** The service (secretary) account the user talks to for help. */
    public long getServiceUserId() {
        return userInfo.getSecretaryId();
    }

    public boolean isQualified() {
        return qualified;
    }

    public boolean isShowStatus() {
        return showStatus;
    }

    public boolean isAnchor() {
        return userInfo.isIsAnchor();
    }

    /** Sex "0" is male, "1" female. */
    public boolean isMale() {
        return "0".equals(userInfo.getSex());
    }

    public boolean isVip() {
        return userInfo.getVipType() > 0;
    }

    /** An ordinary (paying) user: a man who is not an anchor. Women chat once they are anchors. */
    public boolean isNormalUser() {
        return isMale() && !isAnchor();
    }

    public boolean isUser() {
        return isNormalUser();
    }

    /** Message alerts switched off ("0") means do-not-disturb is on. */
    public boolean isDoNotDisturbOn() {
        return "0".equals(userInfo.getMessageAlert());
    }

    public void setDoNotDisturb(boolean on) {
        userInfo.setMessageAlert(on ? "0" : "1");
    }

    public List<AnchorDetailBean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<AnchorDetailBean> list) {
        recommendList = list;
    }

    public long getCurrentAnchorId() {
        return currentAnchorId;
    }

    public void setCurrentAnchorId(long anchorId) {
        currentAnchorId = anchorId;
    }

    /** Kept on the user, so it is stored with the next save. */
    public void saveIntimateNotice(String[] notices) {
        userInfo.setIntimateNotice(notices);
    }

    public void saveShowCurrencyNumber(String showCurrencyNumber) {
        userInfo.setShowCurrencyNumber(showCurrencyNumber);
    }

    public void updateIntimacy(long userId, double intimacy) {
        intimacies.put(userId, intimacy);
    }

    /** The last intimacy recorded for the id, or 0 when none was. */
    public double getIntimacy(long userId) {
        Double value = intimacies.get(userId);
        return value == null ? 0 : value;
    }

    public void updateGiftState(long id, boolean state) {
        giftStates.put(id, state);
    }

    /** The last gift state recorded for the id, or false when none was. */
    public boolean getGiftState(long id) {
        return Boolean.TRUE.equals(giftStates.get(id));
    }

    /** Shows the age text; an empty or zero age hides the view. */
    public void setAgeText(TextView view, String age) {
        boolean unknown = TextUtils.isEmpty(age) || "0".equals(age) || "null".equals(age);
        view.setVisibility(unknown ? View.GONE : View.VISIBLE);
        view.setText(unknown ? "" : age);
    }

    /** Runs at once on the main thread, otherwise posts to it. */
    public void runOnUiThread(final UiRunnable runnable) {
        if (Utils.isMainThread()) {
            runnable.doSomething();
            return;
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable::doSomething);
    }

    private static final String[] RECHARGE_ITEMS = {"60聊币  ￥6", "300聊币  ￥30", "980聊币  ￥98"};
    private static final long[] RECHARGE_COINS = {60, 300, 980};
    private static final long[] RECHARGE_PRICES_FEN = {600, 3000, 9800};

    /**
     * Lists the recharge packages; a chosen one is paid through the billing service. Only a paid
     * answer adds the coins to the balance.
     */
    public void showRechargeDialog(View view) {
        Activity activity = view == null ? null : findActivity(view.getContext());
        if (activity == null) {
            activity = ActivityHolder.getInstance().getCurrentActivity();
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Activity host = activity;
        new AlertDialog.Builder(host)
                .setTitle("充值（余额 " + userInfo.getCurrencyNumber() + " 聊币）")
                .setItems(RECHARGE_ITEMS, (dialog, which) ->
                        PayService.pay(host, RECHARGE_ITEMS[which], RECHARGE_PRICES_FEN[which], (paid, msg) -> {
                            if (paid) {
                                userInfo.setCurrencyNumber(userInfo.getCurrencyNumber() + RECHARGE_COINS[which]);
                                saveUser();
                                ToastUtils.showMessage("充值成功");
                            } else {
                                ToastUtils.showMessage(msg);
                            }
                        }))
                .setNegativeButton("取消", null)
                .show();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
