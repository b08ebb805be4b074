package com.qw.yjlive;

import android.app.Application;

import com.greendao.entity.DaoMaster;
import com.hyphenate.chat.EMClient;
import com.qw.commonutilslib.ActivityHolder;
import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.Utils;

/** Sets up the shared parts before any screen opens. */
public class YjApplication extends Application {

    private static final String DB_NAME = "yjlive.db";

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        com.blankj.utilcode.util.Utils.init(this);
        registerActivityLifecycleCallbacks(ActivityHolder.getInstance());
        // The user of the previous sign-in is read back at once, so screens have it before the
        // network answers.
        UserManager.getInstance().init(DaoMaster.open(this, DB_NAME));
        AttentionApi.getInstance();
        EMClient.getInstance().init(this);
    }
}
