/*
 * Maps UserDetailInfoBean objects to rows of a single SQLite table through greenDAO's AbstractDao,
 * with no primary key. createTable and dropTable build and remove the table. bindValues writes an
 * entity's 71 fields into a prepared statement, and the two readEntity methods either build a new
 * entity from a cursor row or refill an existing one. All of these rely on one fixed column order:
 * the Properties ordinals 0 to 70, the CREATE TABLE column list, the bind indexes 1 to 71 and the
 * cursor offsets 0 to 70 must name the same field at the same position. Three list or array fields
 * pass through converter instances held by the DAO, which turn them into TEXT on write and back on
 * read.
 */
package com.greendao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.qw.commonutilslib.b.BannerListConverter;
import com.qw.commonutilslib.b.StringArrayConverter;
import com.qw.commonutilslib.bean.BannerItemBean;
import com.qw.commonutilslib.bean.UserDetailInfoBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "USER_DETAIL_INFO_BEAN". */
public class UserDetailInfoBeanDao extends AbstractDao<UserDetailInfoBean, Void> {

    /**
     * The same table name is written out again as a literal in createTable and dropTable, so
     * renaming the table means changing all three places together.
     */
    public static final String TABLENAME = "USER_DETAIL_INFO_BEAN";

    /**
     * Properties of entity UserDetailInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, entity field name, primary-key flag and column
         * name. The ordinal is the field's position in the row: readEntity reads it at cursor
         * column offset + ordinal, and bindValues binds it at index ordinal + 1. For example,
         * UserId at ordinal 0 is bound at index 1. No property here sets the primary-key flag,
         * which matches the Void key type of the DAO.
         */
        public final static Property UserId = new Property(0, long.class, "userId", false, "USER_ID");
        public final static Property LoginName = new Property(1, String.class, "loginName", false, "LOGIN_NAME");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property Phonenumber = new Property(5, String.class, "phonenumber", false, "PHONENUMBER");
        public final static Property Sex = new Property(6, String.class, "sex", false, "SEX");
        public final static Property Avatar = new Property(7, String.class, "avatar", false, "AVATAR");
        public final static Property UserNumber = new Property(8, String.class, "userNumber", false, "USER_NUMBER");
        public final static Property Level = new Property(9, String.class, "level", false, "LEVEL");
        public final static Property TheTerm = new Property(10, String.class, "theTerm", false, "THE_TERM");
        /**
         * long, int and float properties map to NOT NULL numeric columns. Such a field always has
         * a stored value, so 0 is written rather than NULL when the entity holds 0.
         */
        public final static Property CurrencyNumber = new Property(11, long.class, "currencyNumber", false, "CURRENCY_NUMBER");
        public final static Property WealthValue = new Property(12, long.class, "wealthValue", false, "WEALTH_VALUE");
        public final static Property Age = new Property(13, int.class, "age", false, "AGE");
        public final static Property Province = new Property(14, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(15, String.class, "city", false, "CITY");
        public final static Property CurrentCity = new Property(16, String.class, "currentCity", false, "CURRENT_CITY");
        public final static Property Height = new Property(17, String.class, "height", false, "HEIGHT");
        public final static Property Emotion = new Property(18, String.class, "emotion", false, "EMOTION");
        public final static Property Career = new Property(19, String.class, "career", false, "CAREER");
        public final static Property Tag = new Property(20, String.class, "tag", false, "TAG");
        public final static Property Signature = new Property(21, String.class, "signature", false, "SIGNATURE");
        /**
         * Boolean flags such as this one are stored as INTEGER 1 or 0. On read, any nonzero stored
         * value comes back as true.
         */
        public final static Property IsPhone = new Property(22, boolean.class, "isPhone", false, "IS_PHONE");
        public final static Property IsWx = new Property(23, boolean.class, "isWx", false, "IS_WX");
        public final static Property IsQq = new Property(24, boolean.class, "isQq", false, "IS_QQ");
        public final static Property IsUnion = new Property(25, boolean.class, "isUnion", false, "IS_UNION");
        /**
         * Unlike the boolean Is* flags around it, this property is typed String. It lives in a
         * nullable TEXT column, is bound with bindString and can read back as null.
         */
        public final static Property IsRealname = new Property(26, String.class, "isRealname", false, "IS_REALNAME");
        public final static Property IsAnchor = new Property(27, boolean.class, "isAnchor", false, "IS_ANCHOR");
        public final static Property IsPopup = new Property(28, boolean.class, "isPopup", false, "IS_POPUP");
        public final static Property ImAccount = new Property(29, String.class, "imAccount", false, "IM_ACCOUNT");
        public final static Property ImPassword = new Property(30, String.class, "imPassword", false, "IM_PASSWORD");
        public final static Property EmotionDesc = new Property(31, String.class, "emotionDesc", false, "EMOTION_DESC");
        public final static Property CareerDesc = new Property(32, String.class, "careerDesc", false, "CAREER_DESC");
        public final static Property TagDesc = new Property(33, String.class, "tagDesc", false, "TAG_DESC");
        public final static Property Admin = new Property(34, boolean.class, "admin", false, "ADMIN");
        /**
         * Declared float, but stored in a REAL column and bound as a double. A float widens to
         * double exactly, so reading it back with getFloat returns the value that was written.
         */
        public final static Property IngotNumber = new Property(35, float.class, "ingotNumber", false, "INGOT_NUMBER");
        public final static Property TheTermDesc = new Property(36, String.class, "theTermDesc", false, "THE_TERM_DESC");
        public final static Property VisitorsNumber = new Property(37, int.class, "visitorsNumber", false, "VISITORS_NUMBER");
        public final static Property FanNumber = new Property(38, int.class, "fanNumber", false, "FAN_NUMBER");
        public final static Property AttentionNumber = new Property(39, int.class, "attentionNumber", false, "ATTENTION_NUMBER");
        public final static Property UserOnlineStatus = new Property(40, String.class, "userOnlineStatus", false, "USER_ONLINE_STATUS");
        public final static Property UserOnlineStatusDesc = new Property(41, String.class, "userOnlineStatusDesc", false, "USER_ONLINE_STATUS_DESC");
        public final static Property VoiceTag = new Property(42, String.class, "voiceTag", false, "VOICE_TAG");
        public final static Property VoiceLength = new Property(43, int.class, "voiceLength", false, "VOICE_LENGTH");
        public final static Property SuperiorId = new Property(44, String.class, "superiorId", false, "SUPERIOR_ID");
        public final static Property GroupId = new Property(45, String.class, "groupId", false, "GROUP_ID");
        public final static Property PaymentType = new Property(46, String.class, "paymentType", false, "PAYMENT_TYPE");
        public final static Property CanCheckCombo = new Property(47, String.class, "canCheckCombo", false, "CAN_CHECK_COMBO");
        public final static Property Wechat = new Property(48, String.class, "wechat", false, "WECHAT");
        public final static Property WechatVisible = new Property(49, String.class, "wechatVisible", false, "WECHAT_VISIBLE");
        public final static Property SecretaryId = new Property(50, long.class, "secretaryId", false, "SECRETARY_ID");
        public final static Property AuditAvatar = new Property(51, String.class, "auditAvatar", false, "AUDIT_AVATAR");
        public final static Property AuditNickName = new Property(52, String.class, "auditNickName", false, "AUDIT_NICK_NAME");
        public final static Property AuditSignature = new Property(53, String.class, "auditSignature", false, "AUDIT_SIGNATURE");
        public final static Property RefreshTime = new Property(54, int.class, "refreshTime", false, "REFRESH_TIME");
        public final static Property ShowCurrencyNumber = new Property(55, String.class, "showCurrencyNumber", false, "SHOW_CURRENCY_NUMBER");
        public final static Property CanSignIn = new Property(56, String.class, "canSignIn", false, "CAN_SIGN_IN");
        public final static Property IsChargeCall = new Property(57, String.class, "isChargeCall", false, "IS_CHARGE_CALL");
        /**
         * Typed String because the column holds the converter's text form, while the entity field
         * itself is a List of BannerItemBean. homeBannerConverter translates between the two.
         * MineBanner and IntimateNotice below work the same way with their own converters.
         */
        public final static Property HomeBanner = new Property(58, String.class, "homeBanner", false, "HOME_BANNER");
        public final static Property MineBanner = new Property(59, String.class, "mineBanner", false, "MINE_BANNER");
        public final static Property IntimateNotice = new Property(60, String.class, "intimateNotice", false, "INTIMATE_NOTICE");
        public final static Property VipType = new Property(61, int.class, "vipType", false, "VIP_TYPE");
        public final static Property RegisterReward = new Property(62, String.class, "registerReward", false, "REGISTER_REWARD");
        public final static Property MessageAlert = new Property(63, String.class, "messageAlert", false, "MESSAGE_ALERT");
        public final static Property WechatPriceNumber = new Property(64, String.class, "wechatPriceNumber", false, "WECHAT_PRICE_NUMBER");
        public final static Property VideoStatus = new Property(65, String.class, "videoStatus", false, "VIDEO_STATUS");
        public final static Property HelloStatus = new Property(66, String.class, "helloStatus", false, "HELLO_STATUS");
        public final static Property VipPriorityReply = new Property(67, String.class, "vipPriorityReply", false, "VIP_PRIORITY_REPLY");
        public final static Property VipPriorityCount = new Property(68, String.class, "vipPriorityCount", false, "VIP_PRIORITY_COUNT");
        public final static Property ComplainNotice = new Property(69, String.class, "complainNotice", false, "COMPLAIN_NOTICE");
        /**
         * Ordinal 70 is the last. A new field needs ordinal 71 here and a matching position in the
         * CREATE TABLE list, both bindValues methods, both readEntity methods and the constructor
         * argument list.
         */
        public final static Property FirstChargeLb = new Property(70, String.class, "firstChargeLb", false, "FIRST_CHARGE_LB");
    }

    /**
     * Converters are used only on non-null values. bindValues calls convertToDatabaseValue only
     * when the entity's list or array is non-null, and readEntity calls convertToEntityProperty
     * only when the column is not NULL. A null field therefore round-trips as SQL NULL without the
     * converter ever seeing it. The home and mine banners use separate instances of the same
     * converter type.
     */
    private final BannerListConverter homeBannerConverter = new BannerListConverter();
    private final BannerListConverter mineBannerConverter = new BannerListConverter();
    /**
     * Turns the String[] intimateNotice field into one TEXT value and back. The text format is
     * defined by StringArrayConverter, not in this DAO.
     */
    private final StringArrayConverter intimateNoticeConverter = new StringArrayConverter();

    /**
     * Both arguments are handed straight to AbstractDao. This class keeps no state of its own
     * beyond the three converter fields.
     */
    public UserDetailInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on a database that already has the table does nothing. With false, a second call fails
        // because SQLite reports that the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order, and the trailing comment on each line gives its
        // ordinal. Primitive fields get NOT NULL columns, which is why readEntity reads them
        // without an isNull check. String, List and array fields get nullable TEXT columns.
        // USER_ID is UNIQUE but not a PRIMARY KEY: a plain INSERT of a second row with an existing
        // userId fails with a constraint error, while INSERT OR REPLACE removes the old row first.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DETAIL_INFO_BEAN\" (" + //
                "\"USER_ID\" INTEGER NOT NULL UNIQUE ," + // 0: userId
                "\"LOGIN_NAME\" TEXT," + // 1: loginName
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"NICK_NAME\" TEXT," + // 3: nickName
                "\"EMAIL\" TEXT," + // 4: email
                "\"PHONENUMBER\" TEXT," + // 5: phonenumber
                "\"SEX\" TEXT," + // 6: sex
                "\"AVATAR\" TEXT," + // 7: avatar
                "\"USER_NUMBER\" TEXT," + // 8: userNumber
                "\"LEVEL\" TEXT," + // 9: level
                "\"THE_TERM\" TEXT," + // 10: theTerm
                "\"CURRENCY_NUMBER\" INTEGER NOT NULL ," + // 11: currencyNumber
                "\"WEALTH_VALUE\" INTEGER NOT NULL ," + // 12: wealthValue
                "\"AGE\" INTEGER NOT NULL ," + // 13: age
                "\"PROVINCE\" TEXT," + // 14: province
                "\"CITY\" TEXT," + // 15: city
                "\"CURRENT_CITY\" TEXT," + // 16: currentCity
                "\"HEIGHT\" TEXT," + // 17: height
                "\"EMOTION\" TEXT," + // 18: emotion
                "\"CAREER\" TEXT," + // 19: career
                "\"TAG\" TEXT," + // 20: tag
                "\"SIGNATURE\" TEXT," + // 21: signature
                "\"IS_PHONE\" INTEGER NOT NULL ," + // 22: isPhone
                "\"IS_WX\" INTEGER NOT NULL ," + // 23: isWx
                "\"IS_QQ\" INTEGER NOT NULL ," + // 24: isQq
                "\"IS_UNION\" INTEGER NOT NULL ," + // 25: isUnion
                "\"IS_REALNAME\" TEXT," + // 26: isRealname
                "\"IS_ANCHOR\" INTEGER NOT NULL ," + // 27: isAnchor
                "\"IS_POPUP\" INTEGER NOT NULL ," + // 28: isPopup
                "\"IM_ACCOUNT\" TEXT," + // 29: imAccount
                "\"IM_PASSWORD\" TEXT," + // 30: imPassword
                "\"EMOTION_DESC\" TEXT," + // 31: emotionDesc
                "\"CAREER_DESC\" TEXT," + // 32: careerDesc
                "\"TAG_DESC\" TEXT," + // 33: tagDesc
                "\"ADMIN\" INTEGER NOT NULL ," + // 34: admin
                "\"INGOT_NUMBER\" REAL NOT NULL ," + // 35: ingotNumber
                "\"THE_TERM_DESC\" TEXT," + // 36: theTermDesc
                "\"VISITORS_NUMBER\" INTEGER NOT NULL ," + // 37: visitorsNumber
                "\"FAN_NUMBER\" INTEGER NOT NULL ," + // 38: fanNumber
                "\"ATTENTION_NUMBER\" INTEGER NOT NULL ," + // 39: attentionNumber
                "\"USER_ONLINE_STATUS\" TEXT," + // 40: userOnlineStatus
                "\"USER_ONLINE_STATUS_DESC\" TEXT," + // 41: userOnlineStatusDesc
                "\"VOICE_TAG\" TEXT," + // 42: voiceTag
                "\"VOICE_LENGTH\" INTEGER NOT NULL ," + // 43: voiceLength
                "\"SUPERIOR_ID\" TEXT," + // 44: superiorId
                "\"GROUP_ID\" TEXT," + // 45: groupId
                "\"PAYMENT_TYPE\" TEXT," + // 46: paymentType
                "\"CAN_CHECK_COMBO\" TEXT," + // 47: canCheckCombo
                "\"WECHAT\" TEXT," + // 48: wechat
                "\"WECHAT_VISIBLE\" TEXT," + // 49: wechatVisible
                "\"SECRETARY_ID\" INTEGER NOT NULL ," + // 50: secretaryId
                "\"AUDIT_AVATAR\" TEXT," + // 51: auditAvatar
                "\"AUDIT_NICK_NAME\" TEXT," + // 52: auditNickName
                "\"AUDIT_SIGNATURE\" TEXT," + // 53: auditSignature
                "\"REFRESH_TIME\" INTEGER NOT NULL ," + // 54: refreshTime
                "\"SHOW_CURRENCY_NUMBER\" TEXT," + // 55: showCurrencyNumber
                "\"CAN_SIGN_IN\" TEXT," + // 56: canSignIn
                "\"IS_CHARGE_CALL\" TEXT," + // 57: isChargeCall
                "\"HOME_BANNER\" TEXT," + // 58: homeBanner
                "\"MINE_BANNER\" TEXT," + // 59: mineBanner
                "\"INTIMATE_NOTICE\" TEXT," + // 60: intimateNotice
                "\"VIP_TYPE\" INTEGER NOT NULL ," + // 61: vipType
                "\"REGISTER_REWARD\" TEXT," + // 62: registerReward
                "\"MESSAGE_ALERT\" TEXT," + // 63: messageAlert
                "\"WECHAT_PRICE_NUMBER\" TEXT," + // 64: wechatPriceNumber
                "\"VIDEO_STATUS\" TEXT," + // 65: videoStatus
                "\"HELLO_STATUS\" TEXT," + // 66: helloStatus
                "\"VIP_PRIORITY_REPLY\" TEXT," + // 67: vipPriorityReply
                "\"VIP_PRIORITY_COUNT\" TEXT," + // 68: vipPriorityCount
                "\"COMPLAIN_NOTICE\" TEXT," + // 69: complainNotice
                "\"FIRST_CHARGE_LB\" TEXT);"); // 70: firstChargeLb
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is a no-op; with false, SQLite
        // reports an error. Dropping removes every stored row along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DETAIL_INFO_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Writes one entity into a prepared statement whose placeholders follow the column order
     * above. Bind indexes are 1-based, so the field at ordinal n goes to index n + 1; for example,
     * nickName at ordinal 3 is bound at 4. This overload takes greenDAO's DatabaseStatement. The
     * overload below takes Android's SQLiteStatement and must stay identical in order and logic.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDetailInfoBean entity) {
        // Compiled statements are reused across entities, so without this call the previous
        // entity's bindings would survive. Clearing resets every placeholder to NULL. That is what
        // makes skipping a null String below store NULL rather than the last row's value.
        stmt.clearBindings();
        // userId is a primitive long and is bound with no condition. A value already stored in
        // another row trips the UNIQUE constraint on USER_ID.
        stmt.bindLong(1, entity.getUserId());
 
        // Nullable fields are bound only when non-null. A null leaves the placeholder cleared, so
        // the column stores NULL and readEntity turns it back into null.
        String loginName = entity.getLoginName();
        if (loginName != null) {
            stmt.bindString(2, loginName);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
 
        String phonenumber = entity.getPhonenumber();
        if (phonenumber != null) {
            stmt.bindString(6, phonenumber);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(7, sex);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }
 
        String userNumber = entity.getUserNumber();
        if (userNumber != null) {
            stmt.bindString(9, userNumber);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(10, level);
        }
 
        String theTerm = entity.getTheTerm();
        if (theTerm != null) {
            stmt.bindString(11, theTerm);
        }
        // Numeric primitives are bound with no null check because their columns are NOT NULL. The
        // int age is widened to long for bindLong.
        stmt.bindLong(12, entity.getCurrencyNumber());
        stmt.bindLong(13, entity.getWealthValue());
        stmt.bindLong(14, entity.getAge());
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(15, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(16, city);
        }
 
        String currentCity = entity.getCurrentCity();
        if (currentCity != null) {
            stmt.bindString(17, currentCity);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(18, height);
        }
 
        String emotion = entity.getEmotion();
        if (emotion != null) {
            stmt.bindString(19, emotion);
        }
 
        String career = entity.getCareer();
        if (career != null) {
            stmt.bindString(20, career);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(21, tag);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(22, signature);
        }
        // SQLite has no boolean type, so each flag is bound as 1 or 0. readEntity maps these back
        // with getShort(...) != 0.
        stmt.bindLong(23, entity.getIsPhone() ? 1L: 0L);
        stmt.bindLong(24, entity.getIsWx() ? 1L: 0L);
        stmt.bindLong(25, entity.getIsQq() ? 1L: 0L);
        stmt.bindLong(26, entity.getIsUnion() ? 1L: 0L);
 
        String isRealname = entity.getIsRealname();
        if (isRealname != null) {
            stmt.bindString(27, isRealname);
        }
        stmt.bindLong(28, entity.getIsAnchor() ? 1L: 0L);
        stmt.bindLong(29, entity.getIsPopup() ? 1L: 0L);
 
        String imAccount = entity.getImAccount();
        if (imAccount != null) {
            stmt.bindString(30, imAccount);
        }
 
        String imPassword = entity.getImPassword();
        if (imPassword != null) {
            stmt.bindString(31, imPassword);
        }
 
        String emotionDesc = entity.getEmotionDesc();
        if (emotionDesc != null) {
            stmt.bindString(32, emotionDesc);
        }
 
        String careerDesc = entity.getCareerDesc();
        if (careerDesc != null) {
            stmt.bindString(33, careerDesc);
        }
 
        String tagDesc = entity.getTagDesc();
        if (tagDesc != null) {
            stmt.bindString(34, tagDesc);
        }
        stmt.bindLong(35, entity.getAdmin() ? 1L: 0L);
        // The float is widened to double for the REAL column; see IngotNumber in Properties for
        // why the value survives the round trip.
        stmt.bindDouble(36, entity.getIngotNumber());
 
        String theTermDesc = entity.getTheTermDesc();
        if (theTermDesc != null) {
            stmt.bindString(37, theTermDesc);
        }
        stmt.bindLong(38, entity.getVisitorsNumber());
        stmt.bindLong(39, entity.getFanNumber());
        stmt.bindLong(40, entity.getAttentionNumber());
 
        String userOnlineStatus = entity.getUserOnlineStatus();
        if (userOnlineStatus != null) {
            stmt.bindString(41, userOnlineStatus);
        }
 
        String userOnlineStatusDesc = entity.getUserOnlineStatusDesc();
        if (userOnlineStatusDesc != null) {
            stmt.bindString(42, userOnlineStatusDesc);
        }
 
        String voiceTag = entity.getVoiceTag();
        if (voiceTag != null) {
            stmt.bindString(43, voiceTag);
        }
        stmt.bindLong(44, entity.getVoiceLength());
 
        String superiorId = entity.getSuperiorId();
        if (superiorId != null) {
            stmt.bindString(45, superiorId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(46, groupId);
        }
 
        String paymentType = entity.getPaymentType();
        if (paymentType != null) {
            stmt.bindString(47, paymentType);
        }
 
        String canCheckCombo = entity.getCanCheckCombo();
        if (canCheckCombo != null) {
            stmt.bindString(48, canCheckCombo);
        }
 
        String wechat = entity.getWechat();
        if (wechat != null) {
            stmt.bindString(49, wechat);
        }
 
        String wechatVisible = entity.getWechatVisible();
        if (wechatVisible != null) {
            stmt.bindString(50, wechatVisible);
        }
        // secretaryId is read back with getLong at offset + 50, one less than this 1-based bind
        // index. Every bound field keeps that same off-by-one pairing.
        stmt.bindLong(51, entity.getSecretaryId());
 
        String auditAvatar = entity.getAuditAvatar();
        if (auditAvatar != null) {
            stmt.bindString(52, auditAvatar);
        }
 
        String auditNickName = entity.getAuditNickName();
        if (auditNickName != null) {
            stmt.bindString(53, auditNickName);
        }
 
        String auditSignature = entity.getAuditSignature();
        if (auditSignature != null) {
            stmt.bindString(54, auditSignature);
        }
        stmt.bindLong(55, entity.getRefreshTime());
 
        String showCurrencyNumber = entity.getShowCurrencyNumber();
        if (showCurrencyNumber != null) {
            stmt.bindString(56, showCurrencyNumber);
        }
 
        String canSignIn = entity.getCanSignIn();
        if (canSignIn != null) {
            stmt.bindString(57, canSignIn);
        }
 
        String isChargeCall = entity.getIsChargeCall();
        if (isChargeCall != null) {
            stmt.bindString(58, isChargeCall);
        }
 
        // List fields are turned into text by their converter before binding. The converter's
        // result goes straight into bindString, so it must not be null for a non-null list. An
        // empty list is still passed to the converter rather than stored as NULL.
        List<BannerItemBean> homeBanner = entity.getHomeBanner();
        if (homeBanner != null) {
            stmt.bindString(59, homeBannerConverter.convertToDatabaseValue(homeBanner));
        }
 
        List<BannerItemBean> mineBanner = entity.getMineBanner();
        if (mineBanner != null) {
            stmt.bindString(60, mineBannerConverter.convertToDatabaseValue(mineBanner));
        }
 
        // The String[] goes through intimateNoticeConverter in the same way, and a null array
        // leaves the column NULL.
        String[] intimateNotice = entity.getIntimateNotice();
        if (intimateNotice != null) {
            stmt.bindString(61, intimateNoticeConverter.convertToDatabaseValue(intimateNotice));
        }
        // vipType sits at index 62, right after the three converted columns at 59 to 61. SQLite's
        // loose column typing accepts most values in any column, so a shifted index here would put
        // data in the wrong column without raising an error.
        stmt.bindLong(62, entity.getVipType());
 
        String registerReward = entity.getRegisterReward();
        if (registerReward != null) {
            stmt.bindString(63, registerReward);
        }
 
        String messageAlert = entity.getMessageAlert();
        if (messageAlert != null) {
            stmt.bindString(64, messageAlert);
        }
 
        String wechatPriceNumber = entity.getWechatPriceNumber();
        if (wechatPriceNumber != null) {
            stmt.bindString(65, wechatPriceNumber);
        }
 
        String videoStatus = entity.getVideoStatus();
        if (videoStatus != null) {
            stmt.bindString(66, videoStatus);
        }
 
        String helloStatus = entity.getHelloStatus();
        if (helloStatus != null) {
            stmt.bindString(67, helloStatus);
        }
 
        String vipPriorityReply = entity.getVipPriorityReply();
        if (vipPriorityReply != null) {
            stmt.bindString(68, vipPriorityReply);
        }
 
        String vipPriorityCount = entity.getVipPriorityCount();
        if (vipPriorityCount != null) {
            stmt.bindString(69, vipPriorityCount);
        }
 
        String complainNotice = entity.getComplainNotice();
        if (complainNotice != null) {
            stmt.bindString(70, complainNotice);
        }
 
        String firstChargeLb = entity.getFirstChargeLb();
        if (firstChargeLb != null) {
            // Index 71 is the last placeholder and matches the 71 columns of the table.
            stmt.bindString(71, firstChargeLb);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload above, for callers working directly with
     * Android's SQLiteStatement. On that class bindString rejects a null argument with
     * IllegalArgumentException, which the null checks below avoid.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDetailInfoBean entity) {
        // Cleared for the same reason as in the other overload: a reused statement otherwise keeps
        // the previous entity's values in every placeholder that is skipped.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
 
        String loginName = entity.getLoginName();
        if (loginName != null) {
            stmt.bindString(2, loginName);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
 
        String phonenumber = entity.getPhonenumber();
        if (phonenumber != null) {
            stmt.bindString(6, phonenumber);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(7, sex);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }
 
        String userNumber = entity.getUserNumber();
        if (userNumber != null) {
            stmt.bindString(9, userNumber);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(10, level);
        }
 
        String theTerm = entity.getTheTerm();
        if (theTerm != null) {
            stmt.bindString(11, theTerm);
        }
        stmt.bindLong(12, entity.getCurrencyNumber());
        stmt.bindLong(13, entity.getWealthValue());
        stmt.bindLong(14, entity.getAge());
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(15, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(16, city);
        }
 
        String currentCity = entity.getCurrentCity();
        if (currentCity != null) {
            stmt.bindString(17, currentCity);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(18, height);
        }
 
        String emotion = entity.getEmotion();
        if (emotion != null) {
            stmt.bindString(19, emotion);
        }
 
        String career = entity.getCareer();
        if (career != null) {
            stmt.bindString(20, career);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(21, tag);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(22, signature);
        }
        stmt.bindLong(23, entity.getIsPhone() ? 1L: 0L);
        stmt.bindLong(24, entity.getIsWx() ? 1L: 0L);
        stmt.bindLong(25, entity.getIsQq() ? 1L: 0L);
        stmt.bindLong(26, entity.getIsUnion() ? 1L: 0L);
 
        String isRealname = entity.getIsRealname();
        if (isRealname != null) {
            stmt.bindString(27, isRealname);
        }
        stmt.bindLong(28, entity.getIsAnchor() ? 1L: 0L);
        stmt.bindLong(29, entity.getIsPopup() ? 1L: 0L);
 
        String imAccount = entity.getImAccount();
        if (imAccount != null) {
            stmt.bindString(30, imAccount);
        }
 
        String imPassword = entity.getImPassword();
        if (imPassword != null) {
            stmt.bindString(31, imPassword);
        }
 
        String emotionDesc = entity.getEmotionDesc();
        if (emotionDesc != null) {
            stmt.bindString(32, emotionDesc);
        }
 
        String careerDesc = entity.getCareerDesc();
        if (careerDesc != null) {
            stmt.bindString(33, careerDesc);
        }
 
        String tagDesc = entity.getTagDesc();
        if (tagDesc != null) {
            stmt.bindString(34, tagDesc);
        }
        stmt.bindLong(35, entity.getAdmin() ? 1L: 0L);
        stmt.bindDouble(36, entity.getIngotNumber());
 
        String theTermDesc = entity.getTheTermDesc();
        if (theTermDesc != null) {
            stmt.bindString(37, theTermDesc);
        }
        stmt.bindLong(38, entity.getVisitorsNumber());
        stmt.bindLong(39, entity.getFanNumber());
        stmt.bindLong(40, entity.getAttentionNumber());
 
        String userOnlineStatus = entity.getUserOnlineStatus();
        if (userOnlineStatus != null) {
            stmt.bindString(41, userOnlineStatus);
        }
 
        String userOnlineStatusDesc = entity.getUserOnlineStatusDesc();
        if (userOnlineStatusDesc != null) {
            stmt.bindString(42, userOnlineStatusDesc);
        }
 
        String voiceTag = entity.getVoiceTag();
        if (voiceTag != null) {
            stmt.bindString(43, voiceTag);
        }
        stmt.bindLong(44, entity.getVoiceLength());
 
        String superiorId = entity.getSuperiorId();
        if (superiorId != null) {
            stmt.bindString(45, superiorId);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(46, groupId);
        }
 
        String paymentType = entity.getPaymentType();
        if (paymentType != null) {
            stmt.bindString(47, paymentType);
        }
 
        String canCheckCombo = entity.getCanCheckCombo();
        if (canCheckCombo != null) {
            stmt.bindString(48, canCheckCombo);
        }
 
        String wechat = entity.getWechat();
        if (wechat != null) {
            stmt.bindString(49, wechat);
        }
 
        String wechatVisible = entity.getWechatVisible();
        if (wechatVisible != null) {
            stmt.bindString(50, wechatVisible);
        }
        stmt.bindLong(51, entity.getSecretaryId());
 
        String auditAvatar = entity.getAuditAvatar();
        if (auditAvatar != null) {
            stmt.bindString(52, auditAvatar);
        }
 
        String auditNickName = entity.getAuditNickName();
        if (auditNickName != null) {
            stmt.bindString(53, auditNickName);
        }
 
        String auditSignature = entity.getAuditSignature();
        if (auditSignature != null) {
            stmt.bindString(54, auditSignature);
        }
        stmt.bindLong(55, entity.getRefreshTime());
 
        String showCurrencyNumber = entity.getShowCurrencyNumber();
        if (showCurrencyNumber != null) {
            stmt.bindString(56, showCurrencyNumber);
        }
 
        String canSignIn = entity.getCanSignIn();
        if (canSignIn != null) {
            stmt.bindString(57, canSignIn);
        }
 
        String isChargeCall = entity.getIsChargeCall();
        if (isChargeCall != null) {
            stmt.bindString(58, isChargeCall);
        }
 
        // The banner lists are converted only when present, exactly as in the DatabaseStatement
        // overload. The two copies of this logic must change together.
        List<BannerItemBean> homeBanner = entity.getHomeBanner();
        if (homeBanner != null) {
            stmt.bindString(59, homeBannerConverter.convertToDatabaseValue(homeBanner));
        }
 
        List<BannerItemBean> mineBanner = entity.getMineBanner();
        if (mineBanner != null) {
            stmt.bindString(60, mineBannerConverter.convertToDatabaseValue(mineBanner));
        }
 
        String[] intimateNotice = entity.getIntimateNotice();
        if (intimateNotice != null) {
            stmt.bindString(61, intimateNoticeConverter.convertToDatabaseValue(intimateNotice));
        }
        stmt.bindLong(62, entity.getVipType());
 
        String registerReward = entity.getRegisterReward();
        if (registerReward != null) {
            stmt.bindString(63, registerReward);
        }
 
        String messageAlert = entity.getMessageAlert();
        if (messageAlert != null) {
            stmt.bindString(64, messageAlert);
        }
 
        String wechatPriceNumber = entity.getWechatPriceNumber();
        if (wechatPriceNumber != null) {
            stmt.bindString(65, wechatPriceNumber);
        }
 
        String videoStatus = entity.getVideoStatus();
        if (videoStatus != null) {
            stmt.bindString(66, videoStatus);
        }
 
        String helloStatus = entity.getHelloStatus();
        if (helloStatus != null) {
            stmt.bindString(67, helloStatus);
        }
 
        String vipPriorityReply = entity.getVipPriorityReply();
        if (vipPriorityReply != null) {
            stmt.bindString(68, vipPriorityReply);
        }
 
        String vipPriorityCount = entity.getVipPriorityCount();
        if (vipPriorityCount != null) {
            stmt.bindString(69, vipPriorityCount);
        }
 
        String complainNotice = entity.getComplainNotice();
        if (complainNotice != null) {
            stmt.bindString(70, complainNotice);
        }
 
        String firstChargeLb = entity.getFirstChargeLb();
        if (firstChargeLb != null) {
            stmt.bindString(71, firstChargeLb);
        }
    }

    /**
     * The table has no key column, so there is nothing to read, and every row yields a null key no
     * matter what its USER_ID holds.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public UserDetailInfoBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity with its all-arguments constructor, so the argument order must match
        // the constructor's parameter order, which here follows the column order. offset is the
        // cursor index of this entity's first column. With offset 5, as when other columns come
        // first in the query, nickName is read from column 8. Booleans use getShort(...) != 0, so
        // a stored 1 or 2 gives true and 0 gives false.
        UserDetailInfoBean entity = new UserDetailInfoBean( //
            cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // email
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phonenumber
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sex
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // avatar
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userNumber
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // level
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // theTerm
            cursor.getLong(offset + 11), // currencyNumber
            cursor.getLong(offset + 12), // wealthValue
            cursor.getInt(offset + 13), // age
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // province
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // city
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // currentCity
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // height
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // emotion
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // career
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // tag
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // signature
            cursor.getShort(offset + 22) != 0, // isPhone
            cursor.getShort(offset + 23) != 0, // isWx
            cursor.getShort(offset + 24) != 0, // isQq
            cursor.getShort(offset + 25) != 0, // isUnion
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // isRealname
            cursor.getShort(offset + 27) != 0, // isAnchor
            cursor.getShort(offset + 28) != 0, // isPopup
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // imAccount
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // imPassword
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // emotionDesc
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // careerDesc
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // tagDesc
            cursor.getShort(offset + 34) != 0, // admin
            cursor.getFloat(offset + 35), // ingotNumber
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // theTermDesc
            cursor.getInt(offset + 37), // visitorsNumber
            cursor.getInt(offset + 38), // fanNumber
            cursor.getInt(offset + 39), // attentionNumber
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // userOnlineStatus
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // userOnlineStatusDesc
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // voiceTag
            cursor.getInt(offset + 43), // voiceLength
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // superiorId
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // groupId
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // paymentType
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // canCheckCombo
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // wechat
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // wechatVisible
            cursor.getLong(offset + 50), // secretaryId
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // auditAvatar
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // auditNickName
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // auditSignature
            cursor.getInt(offset + 54), // refreshTime
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // showCurrencyNumber
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // canSignIn
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // isChargeCall
            cursor.isNull(offset + 58) ? null : homeBannerConverter.convertToEntityProperty(cursor.getString(offset + 58)), // homeBanner
            cursor.isNull(offset + 59) ? null : mineBannerConverter.convertToEntityProperty(cursor.getString(offset + 59)), // mineBanner
            cursor.isNull(offset + 60) ? null : intimateNoticeConverter.convertToEntityProperty(cursor.getString(offset + 60)), // intimateNotice
            cursor.getInt(offset + 61), // vipType
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // registerReward
            cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // messageAlert
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // wechatPriceNumber
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // videoStatus
            cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // helloStatus
            cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67), // vipPriorityReply
            cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68), // vipPriorityCount
            cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69), // complainNotice
            cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70) // firstChargeLb
        );
        // The cursor's position is left unchanged; moving between rows is up to the caller.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserDetailInfoBean entity, int offset) {
        // Refills an existing entity from the current row and overwrites every field, so a NULL
        // column sets its field to null. It reads the same columns at the same offsets as the
        // readEntity above, and the two methods must change together.
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setLoginName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhonenumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSex(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAvatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserNumber(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLevel(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTheTerm(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCurrencyNumber(cursor.getLong(offset + 11));
        entity.setWealthValue(cursor.getLong(offset + 12));
        entity.setAge(cursor.getInt(offset + 13));
        entity.setProvince(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCity(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCurrentCity(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setHeight(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setEmotion(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCareer(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTag(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSignature(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // Any nonzero stored value sets the flag to true; only 0 gives false.
        entity.setIsPhone(cursor.getShort(offset + 22) != 0);
        entity.setIsWx(cursor.getShort(offset + 23) != 0);
        entity.setIsQq(cursor.getShort(offset + 24) != 0);
        entity.setIsUnion(cursor.getShort(offset + 25) != 0);
        entity.setIsRealname(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIsAnchor(cursor.getShort(offset + 27) != 0);
        entity.setIsPopup(cursor.getShort(offset + 28) != 0);
        entity.setImAccount(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setImPassword(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setEmotionDesc(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setCareerDesc(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setTagDesc(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setAdmin(cursor.getShort(offset + 34) != 0);
        // getFloat narrows the REAL value back to float, undoing the widening done in bindValues.
        entity.setIngotNumber(cursor.getFloat(offset + 35));
        entity.setTheTermDesc(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setVisitorsNumber(cursor.getInt(offset + 37));
        entity.setFanNumber(cursor.getInt(offset + 38));
        entity.setAttentionNumber(cursor.getInt(offset + 39));
        entity.setUserOnlineStatus(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setUserOnlineStatusDesc(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setVoiceTag(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setVoiceLength(cursor.getInt(offset + 43));
        entity.setSuperiorId(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setGroupId(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setPaymentType(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setCanCheckCombo(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setWechat(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setWechatVisible(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setSecretaryId(cursor.getLong(offset + 50));
        entity.setAuditAvatar(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setAuditNickName(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setAuditSignature(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setRefreshTime(cursor.getInt(offset + 54));
        entity.setShowCurrencyNumber(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setCanSignIn(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setIsChargeCall(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        // The converters run only on non-NULL text. A NULL column sets the list or array field to
        // null, not to an empty collection.
        entity.setHomeBanner(cursor.isNull(offset + 58) ? null : homeBannerConverter.convertToEntityProperty(cursor.getString(offset + 58)));
        entity.setMineBanner(cursor.isNull(offset + 59) ? null : mineBannerConverter.convertToEntityProperty(cursor.getString(offset + 59)));
        entity.setIntimateNotice(cursor.isNull(offset + 60) ? null : intimateNoticeConverter.convertToEntityProperty(cursor.getString(offset + 60)));
        entity.setVipType(cursor.getInt(offset + 61));
        entity.setRegisterReward(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setMessageAlert(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setWechatPriceNumber(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setVideoStatus(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setHelloStatus(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setVipPriorityReply(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setVipPriorityCount(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setComplainNotice(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        // The cursor must supply all 71 columns from offset onward in table order, as a full-row
        // query on this table does.
        entity.setFirstChargeLb(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(UserDetailInfoBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(UserDetailInfoBean entity) {
        // Returns null for every entity because the table has no primary key. Code that needs to
        // find a particular row has to query by a column instead, such as Properties.UserId.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserDetailInfoBean entity) {
        // Reports that no entity has a key, whatever its userId, in line with getKey returning
        // null.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
