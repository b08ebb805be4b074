/*
 * Robolectric tests for the home recommend tab. Each test first starts the backend and passes the
 * splash screen, then drives the tab's search icon or checks the private refresh flags of the
 * srl_tab layout by reflection.
 */
package com.qw.yjlive.home.fragment;

import static org.junit.Assert.*;

import android.widget.EditText;

import com.qw.yjlive.*;
import com.qw.yjlive.home.SearchUserActivity;
import com.qw.yjlive.login.SplashActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {
    final ScreenDriver d = new ScreenDriver();

    @Before
    public void start() {
        ScreenDriver.startBackend();
        d.launch(SplashActivity.class);
    }

    @Test
    public void rightIconOpensTheSearchThatFindsAUserByIdForTheDetailPage() {
        d.click("iv_tab_right");
        EditText id = (EditText) d.view("et_user_id");
        // The count is taken before the search so the check can require exactly one new toast.
        int toasts = ShadowToast.shownToastCount();
        id.setText("99999");
        d.click("btn_search");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(d.current instanceof SearchUserActivity);
        id.setText("20003");
        d.click("btn_search");
        assertTrue(d.current instanceof UserDetailActivity);
        assertEquals(20003, d.current.getIntent().getLongExtra("anchor_id", 0));
    }

    /**
     * Reads a private boolean field declared on SmartRefreshLayout from the srl_tab view.
     */
    boolean on(String flag) throws Exception {
        Field field = SmartRefreshLayout.class.getDeclaredField(flag);
        field.setAccessible(true);
        return field.getBoolean(d.view("srl_tab"));
    }

    /**
     * Tab 2 turns both refresh and load more off, and going back to tab 0 turns both on again.
     */
    @Test
    public void refreshAndLoadMoreAreOffOnlyOnTheLightningChatTab() throws Exception {
        d.click("tab_2");
        assertFalse(on("refreshEnabled") || on("loadMoreEnabled"));
        d.click("tab_0");
        assertTrue(on("refreshEnabled") && on("loadMoreEnabled"));
    }
}
