/*
 * Opens a greenDAO database that holds user detail records and hands out sessions over it. open
 * builds an anonymous open helper, takes its writable database, wraps it in a DaoMaster and
 * returns a new session. The helper's onCreate creates the UserDetailInfoBeanDao table, and its
 * onUpgrade drops the table and recreates it. The constructor registers that DAO class so each
 * session can look up its config.
 */
package com.greendao.entity;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes the helper run onUpgrade on existing databases, which wipes the
     * table.
     */
    public static final int SCHEMA_VERSION = 1;

    public static DaoSession open(Context context, String name) {
        Database db = new DatabaseOpenHelper(context, name, SCHEMA_VERSION) {
            @Override
            public void onCreate(Database db) {
                // The false argument makes the create statement fail if the table already exists.
                // onCreate runs only for a new database, or from onUpgrade after the drop.
                UserDetailInfoBeanDao.createTable(db, false);
            }

            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                // A version change keeps no rows: the table is dropped (true adds IF EXISTS) and
                // then recreated empty by onCreate.
                UserDetailInfoBeanDao.dropTable(db, true);
                onCreate(db);
            }
        }.getWritableDb();
        return new DaoMaster(db).newSession();
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap. DaoSession's constructor reads that map by class, so a
        // DAO class left unregistered here makes that lookup return null.
        registerDaoClass(UserDetailInfoBeanDao.class);
    }

    // The table has no key, so entities are always read fresh (no identity scope).
    @Override
    public DaoSession newSession() {
        return newSession(IdentityScopeType.None);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
