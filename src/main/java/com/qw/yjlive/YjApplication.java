/*
 * Sets up process-wide services at startup: the shared Utils libraries, activity tracking through
 * ActivityHolder, the user store backed by the yjlive.db database, and the EMClient chat client.
 */
package com.qw.yjlive;

import android.app.Application;

import com.greendao.entity.DaoMaster;
import com.hyphenate.chat.EMClient;
import com.qw.commonutilslib.ActivityHolder;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.Utils;

public class YjApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        com.blankj.utilcode.util.Utils.init(this);
        registerActivityLifecycleCallbacks(ActivityHolder.getInstance());
        UserManager.getInstance().init(DaoMaster.open(this, "yjlive.db"));
        EMClient.getInstance().init(this);
    }
}
