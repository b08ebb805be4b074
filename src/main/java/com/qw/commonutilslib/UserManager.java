/*
 * Process-wide session state: static feature switches plus a singleton holding the token, the
 * signed-in user bean, the recommend list and cached dictionaries. init must run first, because it
 * sets the greenDAO session that saveUser uses and loads any stored user. applyLogin merges a
 * login result into a user and persists it. applySwitches overwrites the switches from a backend
 * map. The recharge dialog credits coins and persists the balance after a successful payment.
 */
package com.qw.commonutilslib;

import android.app.Activity;
import android.app.AlertDialog;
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

public class UserManager {

    // App switches, filled at start from the backend (applySwitches)
    public static boolean chatOnClickEnabled;
    public static boolean examineStatus;
    public static boolean interactionEnabled;
    public static boolean lightningChatEnabled;
    public static boolean matchEnabled;
    public static boolean simpleMode;
    public static boolean videoEnabled;

    /**
     * Set from the login result in applyLogin and cleared by init.
     */
    public static boolean isSecretary;
    public static boolean isListVisible;
    /**
     * Starts at 1, and init resets it to 1.
     */
    public static int recommendPage = 1;
    public static int vipPriorityCount;

    private static final UserManager INSTANCE = new UserManager();
    /**
     * Parallel arrays indexed by the dialog's "which" that must keep the same length and order.
     * Example: which=1 shows "300聊币  ￥30", charges 3000 fen (30 yuan) and credits 300 coins.
     */
    private static final String[] RECHARGE_ITEMS = {"60聊币  ￥6", "300聊币  ￥30", "980聊币  ￥98"};
    private static final long[] RECHARGE_COINS = {60, 300, 980};
    private static final long[] RECHARGE_PRICES_FEN = {600, 3000, 9800};

    /**
     * Public and reset to 0 by init; no method shown here assigns them.
     */
    public double latitude;
    public double longitude;

    /**
     * Null until init; saveUser dereferences it.
     */
    private DaoSession daoSession;
    /**
     * Never null: it starts as an empty bean, and init and applyLogin only assign non-null beans.
     */
    private UserDetailInfoBean userInfo = new UserDetailInfoBean();
    /**
     * Kept non-null: applyLogin maps a null token to "".
     */
    private String token = "";
    private boolean qualified;
    private boolean showStatus;
    private List<AnchorDetailBean> recommendList = new ArrayList<>();
    /**
     * Keyed by dictionary type; setDictionary replaces any earlier entry for the same type.
     */
    private final Map<String, Dictionary> dictionaries = new HashMap<>();

    public static class Dictionary {
        private final List<DictionaryDataBean> data;

        /**
         * The constructor is package-private, so only code in this package builds Dictionary
         * instances; getData returns the stored list itself.
         */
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
     * Every field is reset before the stored user is loaded, so a second init starts from clean
     * state. saveUser leaves one row, which get(0) picks up; an empty table yields a blank bean.
     */
    public void init(DaoSession session) {
        chatOnClickEnabled = examineStatus = interactionEnabled = lightningChatEnabled = false;
        matchEnabled = simpleMode = videoEnabled = isSecretary = isListVisible = false;
        qualified = showStatus = false;
        recommendPage = 1;
        vipPriorityCount = 0;
        latitude = longitude = 0;
        token = "";
        recommendList = new ArrayList<>();
        dictionaries.clear();
        daoSession = session;
        List<UserDetailInfoBean> stored = session.getUserDetailInfoBeanDao().loadAll();
        userInfo = stored.isEmpty() ? new UserDetailInfoBean() : stored.get(0);
    }

    public void applyLogin(LoginResultBean result) {
        token = result.getToken() == null ? "" : result.getToken();
        isSecretary = result.isSecretary();
        // Fields on the result fill the user only as fallbacks or when set: sex only when userVo
        // lacks it, secretaryId only when nonzero, complainNotice only when non-null.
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
        // getVipPriorityCount() also sets UserManager.vipPriorityCount
        user.setVipPriorityCount(result.getVipPriorityCount());
        // userInfo must be replaced before saveUser runs, because saveUser persists whatever
        // userInfo holds.
        userInfo = user;
        // Gson skips the setters: run them so their rules save into this user
        result.setIntimateNotice(result.getIntimateNotice());
        result.setShowCurrencyNumber(result.getShowCurrencyNumber());
        saveUser();
    }

    // The user table has no key: delete, then insert
    private void saveUser() {
        // runInTx makes the delete and insert one transaction, so a failed insert rolls back
        // rather than leaving the table empty.
        UserDetailInfoBeanDao dao = daoSession.getUserDetailInfoBeanDao();
        daoSession.runInTx(() -> {
            dao.deleteAll();
            dao.insert(userInfo);
        });
    }

    public void applySwitches(Map<String, Object> switches) {
        // Every switch is recomputed, so a missing key or a null map sets it to false rather than
        // keeping the old value.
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
        // Numbers are compared to zero directly because a value such as 1.0 prints as "1.0", which
        // would not match "1". Examples: 1 and 2.0 are true, "TRUE" is true, "0" and "yes" are
        // false.
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        return value != null && ("1".equals(value.toString()) || "true".equalsIgnoreCase(value.toString()));
    }

    public void setDictionary(String type, List<DictionaryDataBean> entries) {
        dictionaries.put(type, new Dictionary(entries));
    }

    public Dictionary getDictionary(String type) {
        Dictionary dictionary = dictionaries.get(type);
        // Never returns null. An unknown type gets a fresh empty Dictionary, which is not cached.
        return dictionary != null ? dictionary : new Dictionary(new ArrayList<>());
    }

    public String getToken() {
        return token;
    }

    public UserDetailInfoBean getUserInfo() {
        return userInfo;
    }

    // null while nobody has signed in (the detail page then says it has no user info)
    public UserDetailInfoBean getUserDetail() {
        return userInfo.getUserId() == 0 ? null : userInfo;
    }

    /**
     * Returns the same object as getUserInfo.
     */
    public UserDetailInfoBean getConfig() {
        return userInfo;
    }

    public long getCurrentUserId() {
        return userInfo.getUserId();
    }

    public long getServiceUserId() {
        // The secretary id, which applyLogin copies in only when the login result has a nonzero
        // one.
        return userInfo.getSecretaryId();
    }

    /**
     * qualified and showStatus are set only by applySwitches and cleared by init.
     */
    public boolean isQualified() {
        return qualified;
    }

    public boolean isShowStatus() {
        return showStatus;
    }

    public boolean isAnchor() {
        return userInfo.isIsAnchor();
    }

    public boolean isMale() {
        // Sex "0" counts as male; a null sex gives false.
        return "0".equals(userInfo.getSex());
    }

    public boolean isVip() {
        return userInfo.getVipType() > 0;
    }

    public boolean isNormalUser() {
        return isMale() && !isAnchor();
    }

    public boolean isDoNotDisturbOn() {
        // messageAlert "0" means do-not-disturb is on. setDoNotDisturb changes only the in-memory
        // bean, which is written out the next time saveUser runs.
        return "0".equals(userInfo.getMessageAlert());
    }

    public void setDoNotDisturb(boolean on) {
        userInfo.setMessageAlert(on ? "0" : "1");
    }

    public List<AnchorDetailBean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<AnchorDetailBean> list) {
        // Stores the caller's list reference, and getRecommendList hands back that same list.
        recommendList = list;
    }

    // Nothing reads these three back
    // what the detail page last reported: the anchor on screen, intimacy and gift state per user
    private long currentAnchorId;
    private final Map<Long, Double> intimacy = new HashMap<>();
    private final Map<Long, Boolean> giftStates = new HashMap<>();

    public void setCurrentAnchorId(long anchorId) {
        currentAnchorId = anchorId;
    }

    public void updateIntimacy(long userId, double value) {
        intimacy.put(userId, value);
    }

    public void updateGiftState(long id, boolean state) {
        giftStates.put(id, state);
    }

    public void saveIntimateNotice(String[] notices) {
        // Both savers change only the in-memory user until saveUser runs.
        userInfo.setIntimateNotice(notices);
    }

    public void saveShowCurrencyNumber(String showCurrencyNumber) {
        userInfo.setShowCurrencyNumber(showCurrencyNumber);
    }

    public void setAgeText(TextView view, String age) {
        // Empty, "0" and the literal text "null" hide the view and clear it; "23" is shown as is.
        boolean unknown = TextUtils.isEmpty(age) || "0".equals(age) || "null".equals(age);
        view.setVisibility(unknown ? View.GONE : View.VISIBLE);
        view.setText(unknown ? "" : age);
    }

    public void runOnUiThread(UiRunnable runnable) {
        // On the main thread the runnable runs synchronously. Otherwise it is posted to the main
        // looper and runs later, so the caller does not wait for it.
        if (Utils.isMainThread()) {
            runnable.doSomething();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public void showRechargeDialog(View view) {
        Activity host = ActivityHolder.getInstance().getCurrentActivity();
        if (host == null || host.isFinishing()) {
            return;
        }
        // The title shows the balance as it is when the dialog opens.
        new AlertDialog.Builder(host)
                .setTitle("充值（余额 " + userInfo.getCurrencyNumber() + " 聊币）")
                .setItems(RECHARGE_ITEMS, (dialog, which) ->
                        PayService.pay(host, RECHARGE_ITEMS[which], RECHARGE_PRICES_FEN[which], (paid, msg) -> {
                            if (paid) {
                                // Only a successful payment credits coins and persists them.
                                // Example: balance 100 and tier 0 give 160, saved through
                                // saveUser. A failure shows PayService's message instead.
                                userInfo.setCurrencyNumber(userInfo.getCurrencyNumber() + RECHARGE_COINS[which]);
                                saveUser();
                            }
                            ToastUtils.showMessage(paid ? "充值成功" : msg);
                        }))
                .setNegativeButton("取消", null)
                .show();
    }
}
