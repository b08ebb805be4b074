/*
 * Checks the full start path: after a backend reset, launching the splash activity through
 * ScreenDriver follows each activity it starts until home shows. The test then checks the
 * signed-in user's id and token prefix, the single user row kept in the local yjlive.db database,
 * and the recommend anchors with a price on the home screen.
 */
package com.qw.yjlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.greendao.entity.DaoMaster;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.bean.UserDetailInfoBean;
import com.qw.yjlive.home.HomeActivity;
import com.qw.yjlive.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashSignsInStoresTheUserAndHomeShowsTheBackendsAnchors() {
        ScreenDriver.startBackend();
        ScreenDriver driver = new ScreenDriver();
        // launch follows every activity the splash screen asks for, so the returned activity is
        // the last one reached, which must be home.
        Activity shown = driver.launch(SplashActivity.class);
        // Extra settling lets the home list requests answer before the screen text is read.
        driver.settle(1500);

        assertTrue(shown instanceof HomeActivity);
        assertEquals(10001, UserManager.getInstance().getUserInfo().getUserId());
        assertTrue(UserManager.getInstance().getToken().startsWith("tk10001"));
        List<UserDetailInfoBean> stored = DaoMaster.open(RuntimeEnvironment.getApplication(), "yjlive.db")
                .getUserDetailInfoBeanDao().loadAll();
        // Exactly one stored row is expected after a single sign-in on a freshly reset backend.
        assertEquals(1, stored.size());
        assertEquals("阿杰", stored.get(0).getNickName());
        String screen = driver.screenText();
        // the first anchors of the backend's recommend list, with their prices
        assertTrue(screen, screen.contains("小美") && screen.contains("甜甜") && screen.contains("30币/分"));
    }
}
