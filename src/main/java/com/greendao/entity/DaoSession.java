package com.greendao.entity;

import com.qw.commonutilslib.bean.UserDetailInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** Holds the DAOs of one database connection; the only entity is the signed-in user. */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDetailInfoBeanDaoConfig;
    private final UserDetailInfoBeanDao userDetailInfoBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        userDetailInfoBeanDaoConfig = daoConfigMap.get(UserDetailInfoBeanDao.class).clone();
        userDetailInfoBeanDaoConfig.initIdentityScope(type);
        userDetailInfoBeanDao = new UserDetailInfoBeanDao(userDetailInfoBeanDaoConfig, this);
        registerDao(UserDetailInfoBean.class, userDetailInfoBeanDao);
    }

    public UserDetailInfoBeanDao getUserDetailInfoBeanDao() {
        return userDetailInfoBeanDao;
    }
}
