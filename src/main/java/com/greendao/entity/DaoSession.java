/*
 * Holds the user detail DAO for one session. The constructor clones the master's config for
 * UserDetailInfoBeanDao and gives the clone an identity scope of the requested type. It then
 * builds the DAO on that config and registers it for UserDetailInfoBean, so the session's generic
 * entity calls are routed to it.
 */
package com.greendao.entity;

import com.qw.commonutilslib.bean.UserDetailInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    private final UserDetailInfoBeanDao userDetailInfoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The clone keeps each session's identity scope apart from other sessions. The get throws
        // NullPointerException if DaoMaster did not register the DAO class.
        DaoConfig config = daoConfigMap.get(UserDetailInfoBeanDao.class).clone();
        config.initIdentityScope(type);
        userDetailInfoBeanDao = new UserDetailInfoBeanDao(config, this);
        registerDao(UserDetailInfoBean.class, userDetailInfoBeanDao);
    }

    public UserDetailInfoBeanDao getUserDetailInfoBeanDao() {
        return userDetailInfoBeanDao;
    }
}
