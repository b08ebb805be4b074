/*
 * Robolectric tests for the rank and message tabs of the home screen. Incoming chat messages are
 * injected through the Hyphenate chat manager, and every conversation is deleted before each test
 * so unread totals start from zero. open() passes the splash screen, taps the bottom tab and
 * returns the fragment found under the tag "home_" plus the tab name. Private refresh flags are
 * read by reflection.
 */
package com.qw.yjlive.home.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.hx.DemoHelper;
import com.hyphenate.easeui.hx.DemoModel;
import com.qw.commonutilslib.UserManager;
import com.qw.yjlive.ComplaintCenterActivity;
import com.qw.yjlive.R;
import com.qw.yjlive.ScreenDriver;
import com.qw.yjlive.home.HomeActivity;
import com.qw.yjlive.home.fragment.msg.InnerMsgFragment;
import com.qw.yjlive.login.SplashActivity;
import com.qw.yjlive.mine_setting.MineSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RankMsgFragmentTest {
    private final ScreenDriver d = new ScreenDriver();
    /**
     * Taken from the EMClient singleton, so conversations outlive a single test unless setUp
     * removes them.
     */
    private final EMChatManager im = EMClient.getInstance().chatManager();

    @Before
    public void setUp() {
        ScreenDriver.startBackend();
        im.getAllConversations().keySet().forEach(id -> im.deleteConversation(id, true));
    }

    @After
    public void tearDown() {
        // Cleared because one test switches to another account through this property.
        System.clearProperty("login.account");
    }

    /**
     * The cast is unchecked, so the caller's assigned type must match the fragment registered
     * under the tag.
     */
    @SuppressWarnings("unchecked")
    private <T> T open(String tab) {
        d.launch(SplashActivity.class);
        d.click("tv_home_" + tab);
        return (T) ((FragmentActivity) d.current).getSupportFragmentManager().findFragmentByTag("home_" + tab);
    }

    private void receive(String from, String text) {
        // Builds a received text message from the given sender and pushes it in as if it had
        // arrived, then settles so badges and lists update.
        im.receiveMessage(EMMessage.createTxtReceiveMessage(text, from));
        d.settle(300);
    }

    private String badge() {
        return ((TextView) d.view("tv_home_msg_badge")).getText().toString();
    }

    /**
     * Uses getDeclaredField on the object's runtime class, so the field must be declared on that
     * class itself and not inherited.
     */
    private static boolean flag(Object refresh, String name) throws Exception {
        Field f = refresh.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getBoolean(refresh);
    }

    private static int icon(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /**
     * The rank tab shows both rankings, with refresh on and load more off, and its right icon
     * shows the rules text from the backend. Raising user 20001's charm to 999999 and then leaving
     * and re-entering the tab reloads the list with the new leader.
     */
    @Test
    public void rankTabShowsBothRankingsAndRulesAndReloadsWhenShownAgain() throws Exception {
        RankFragment rank = open("rank");
        assertTrue(d.screenText().contains("1\n糖糖\n魅力值 120300") && d.screenText().contains("2\n大熊\n财富值 88000"));
        assertTrue(flag(rank.refreshLayout, "refreshEnabled") && !flag(rank.refreshLayout, "loadMoreEnabled"));
        rank.rightIconView.performClick();
        d.settle(800);
        assertTrue(d.screenText().contains(BackendServer.data().get("rankRules").getAsString()));
        BackendServer.user(20001).addProperty("charmValue", 999999);
        d.click("tv_home_recommend");
        d.click("tv_home_rank");
        assertTrue(d.screenText().contains("1\n小美\n魅力值 999999"));
    }

    /**
     * Two messages from 20001 and one later message from 20002 list 20002 first with 1 unread,
     * then 20001 with its last text and 2 unread, under a total of 3. Opening 20001's chat leaves
     * a badge of 3 − 2 = 1.
     */
    @Test
    public void msgTabListsConversationsNewestFirstAndOpensTheChatWhichLowersTheUnreadTotal() {
        receive("20001", "你好");
        receive("20001", "在吗");
        receive("20002", "hi");
        MsgFragment msg = open("msg");
        HomeActivity home = (HomeActivity) d.current;
        String s = d.screenText();
        assertTrue(s, s.matches("(?s).*甜甜\n[^\n]+\nhi\n1\n小美\n[^\n]+\n在吗\n2\n.*消息\n3\n"));
        RecyclerView list = msg.fragments.get(0).getView().findViewById(R.id.rv_conversation);
        list.getChildAt(1).performClick();
        d.settle(500);
        assertTrue(d.follow() instanceof ComplaintCenterActivity);
        assertEquals("20001", d.current.getIntent().getStringExtra("userId"));
        d.current = home;
        assertEquals("1", badge());
    }

    /**
     * The badge counts before the message tab opens. A fresh MsgFragment calls a new listener at
     * once with the current total of 2. After the tab opens, the added listener gets 2 + 10 = 12,
     * then 13 after a third sender writes.
     */
    @Test
    public void unreadTotalReachesTheListenerBeforeAndAfterTheInnerListExists() {
        receive("20001", "a");
        d.launch(SplashActivity.class);
        assertEquals("1", badge());
        receive("20002", "b");
        assertEquals("2", badge());
        int[] got = {-1};
        new MsgFragment().setUnreadListener(n -> got[0] = n);
        assertEquals(2, got[0]);
        MsgFragment msg = open("msg");
        msg.setUnreadListener(n -> got[0] = n + 10);
        assertEquals(12, got[0]);
        receive("20003", "c");
        assertEquals(13, got[0]);
    }

    /**
     * The sound icon starts on, a click turns the model's sound off, and a reopened tab shows the
     * off icon. When appSwitch.qualified is false, sound is forced back on and the icon hides. For
     * the secretary account the icon becomes settings and opens MineSettingActivity.
     */
    @Test
    public void rightIconTogglesKeptSoundForQualifiedForcesItOnOtherwiseAndOpensSettingsForSecretary() {
        MsgFragment msg = open("msg");
        DemoModel model = DemoHelper.getInstance().getModel();
        assertEquals(R.drawable.ping_pong_on, icon(msg.rightIconView));
        msg.rightIconView.performClick();
        assertFalse(model.getSettingMsgSound());
        msg = open("msg");
        assertEquals(R.drawable.ping_pong_off, icon(msg.rightIconView));
        BackendServer.data().getAsJsonObject("appSwitch").addProperty("qualified", false);
        msg = open("msg");
        assertTrue(model.getSettingMsgSound());
        assertEquals(View.GONE, msg.rightIconView.getVisibility());
        System.setProperty("login.account", "13800000000");
        msg = open("msg");
        assertTrue(UserManager.isSecretary);
        assertEquals(R.drawable.icon_setting, icon(msg.rightIconView));
        msg.rightIconView.performClick();
        d.settle(500);
        assertTrue(d.follow() instanceof MineSettingActivity);
    }

    /**
     * With no conversations, edit mode is refused with a toast and load more stays off. Once two
     * conversations exist, the test enters edit mode three times by long press and leaves it by
     * cancel, by back, and by deleting all. Deleting all empties the chat store and turns load
     * more off again.
     */
    @Test
    public void editModeNeedsConversationsSelectsAllAndCancelBackOrDeletingAllLeaveIt() throws Exception {
        MsgFragment msg = open("msg");
        InnerMsgFragment inner = (InnerMsgFragment) msg.fragments.get(0);
        View bar = d.view("ll_home_bottom");
        msg.setEditMode(true);
        assertFalse(inner.isEditMode() || flag(msg.refreshLayout, "loadMoreEnabled"));
        assertNotNull(ScreenDriver.latestToast());
        receive("20001", "a");
        receive("20002", "b");
        assertTrue(flag(msg.refreshLayout, "loadMoreEnabled"));
        RecyclerView list = inner.getView().findViewById(R.id.rv_conversation);
        for (int step = 0; step < 3; step++) {
            list.getChildAt(0).performLongClick();
            assertTrue(inner.isEditMode());
            assertEquals(View.GONE, bar.getVisibility());
            assertEquals(View.INVISIBLE, msg.tabView.getVisibility());
            assertEquals(View.VISIBLE, msg.cancelView.getVisibility());
            msg.selectAllView.performClick();
            TextView delete = inner.getView().findViewById(R.id.tv_msg_delete);
            assertEquals("删除(2)", delete.getText().toString());
            if (step == 0) {
                msg.cancelView.performClick();
            } else if (step == 1) {
                d.current.onBackPressed();
            } else {
                delete.performClick();
                d.settle(300);
                assertFalse(flag(msg.refreshLayout, "loadMoreEnabled"));
            }
            assertFalse(inner.isEditMode());
            assertEquals(View.VISIBLE, bar.getVisibility());
            assertEquals(View.VISIBLE, msg.tabView.getVisibility());
        }
        assertTrue(im.getAllConversations().isEmpty());
    }
}
