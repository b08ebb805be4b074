/*
 * Tests the profile screen (UserDetailActivity) against the backend, whose JSON data a test edits
 * before or after signing in. Each test resets the backend, signs in through the splash screen and
 * then builds the profile activity directly with an anchor id. A test can pick the account through
 * the login.account system property. Helpers read views through ScreenDriver, count IM messages
 * per conversation and read follows, blacklist, greetings, remarks and coin balances from the
 * backend data. Each assertion can therefore check both what the screen shows and what the backend
 * stored.
 */
package com.qw.yjlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.qw.commonutilslib.bean.AnchorDetailInfoResultBean;
import com.qw.yjlive.dynamic.ImageGalleryActivity;
import com.qw.yjlive.login.SplashActivity;
import com.qw.yjlive.mine_setting.MyGiftActivity;
import com.qw.yjlive.widget.UserDetailView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import billing.PayService;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {
    /**
     * One driver per test; open() and the page resumes replace its current activity, so view
     * lookups go to the profile page.
     */
    private final ScreenDriver d = new ScreenDriver();
    /**
     * Controller of the last opened profile; tests pause and resume it to make the page reload,
     * and switch back to it after another screen has started.
     */
    private ActivityController<UserDetailActivity> page;
    /**
     * Number of dialogs shown before the last open(), so get(dialogs) picks the first dialog the
     * page showed while it loaded.
     */
    private int dialogs;

    @Before
    public void backend() {
        // Resets the backend data and ends activities an earlier test left open, so data edits
        // made in one test do not reach the next.
        ScreenDriver.startBackend();
    }

    private static JsonObject data(String key) {
        return BackendServer.data().getAsJsonObject(key);
    }

    /**
     * A null account leaves login.account unset, so the default sign-in (user 10001 in these
     * tests) runs; the property is cleared at once so a later sign-in falls back to the default.
     */
    private void signIn(String account) {
        if (account != null) {
            System.setProperty("login.account", account);
        }
        d.launch(SplashActivity.class);
        System.clearProperty("login.account");
    }

    // as a recommend card opens it
    private void open(long anchorId) {
        dialogs = ShadowDialog.getShownDialogs().size();
        // Passes the anchor id and an empty avatar extra as a recommend card would; setup() runs
        // create, start and resume in one step.
        page = Robolectric.buildActivity(UserDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class)
                .putExtra("anchor_id", anchorId).putExtra("anchor_avatar", "")).setup();
        // Points the driver at the profile page instead of the home screen that the sign-in left
        // current.
        d.current = page.get();
        // Two seconds lets the page's background requests answer and their results reach the
        // views.
        d.settle(2000);
    }

    private String text(String id) {
        return ((TextView) d.view(id)).getText().toString();
    }

    private boolean shown(String id) {
        return d.view(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Clicks the child at the given index of a list or option row, then waits and starts any
     * activity the click asked for, because performClick on a child does not go through
     * ScreenDriver.click.
     */
    private void tap(String listId, int child) {
        ((ViewGroup) d.view(listId)).getChildAt(child).performClick();
        d.settle(1500);
        d.follow();
    }

    /**
     * Opens the more menu and picks an option by position; below, 0 is the remark, 1 follow, 2
     * blacklist and 3 report.
     */
    private void menu(int item) {
        d.click("iv_more");
        tap("ll_dialog_options", item);
    }

    /**
     * Counts the messages in the IM conversation with the user, or 0 when none exists yet, so a
     * test can show that nothing was sent.
     */
    private static int sent(long to) {
        EMConversation c = EMClient.getInstance().chatManager().getConversation(String.valueOf(to));
        return c == null ? 0 : c.getAllMessages().size();
    }

    /**
     * Expects the conversation to exist; returns the text body of its last message.
     */
    private static String last(long to) {
        return EMClient.getInstance().chatManager().getConversation(String.valueOf(to)).getLastMessage().getBody().getMessage();
    }

    /**
     * Relations sit in the backend data as arrays keyed by the user id as a string; a missing
     * array counts as no relation.
     */
    private static boolean has(String relation, long user, long target) {
        JsonArray list = data(relation).getAsJsonArray(String.valueOf(user));
        return list != null && list.contains(new JsonPrimitive(target));
    }

    /**
     * Reads currencyNumber straight from the backend user record, so charges are checked where
     * they are stored.
     */
    private static long coins(long user) {
        return BackendServer.user(user).get("currencyNumber").getAsLong();
    }

    /**
     * Background colour of the title bar, which the page changes with the scroll position.
     */
    private int titleColor() {
        return ((ColorDrawable) d.view("fl_top_title").getBackground()).getColor();
    }

    @Test
    public void profileShowsTheAnchorWithPhotosAlbumMomentsAndTabs() {
        // Set before sign-in, so the switches the app loads at that point already carry it.
        data("appSwitch").addProperty("examineStatus", true);
        signIn(null);
        open(20001);
        // The loading dialog shown while the page loaded has closed.
        assertFalse(ShadowDialog.getShownDialogs().get(dialogs).isShowing());
        String screen = d.screenText();
        // Each string only has to appear somewhere in the newline-joined screen text, so their
        // order is not checked.
        for (String t : new String[]{"小美", "20岁", "LV 1", "ID：YJ20001  |  3粉丝", "30聊币/分钟", "15聊币/分钟", "喜欢唱歌的女孩",
                "160cm   单身   模特", "声音好听", "温柔", "亲密度:35.5"}) {
            assertTrue(t, screen.contains(t));
        }
        assertTrue(shown("iv_crown") && shown("iv_anchor_status") && !shown("tv_wealth"));
        assertEquals(2, ((ViewGroup) d.view("ll_gift_container")).getChildCount());
        assertEquals(3, ((ViewPager) d.view("vp_pic")).getAdapter().getCount());
        // The right title tab hides the photo list and shows the moments instead.
        d.click("tv_title_right");
        assertTrue(!shown("rv_list") && d.screenText().contains("今天的晚霞好美"));
        d.click("btn_dynamic");
        assertTrue(shown("btn_dynamic_bg") && !shown("btn_data_bg"));
        d.click("btn_video");
        assertTrue(shown("btn_video_bg") && !shown("btn_dynamic_bg"));
        ((NestedScrollView) d.view("nsv")).scrollTo(0, 3000);
        d.settle(300);
        assertEquals("小美", text("tv_user_name"));
        assertEquals(Color.WHITE, titleColor());
        ((NestedScrollView) d.view("nsv")).scrollTo(0, 0);
        d.settle(300);
        assertEquals(Color.TRANSPARENT, titleColor());
        // Back on the left tab, tapping the second photo opens the gallery at 2 of 3.
        d.click("tv_title_left");
        tap("rv_list", 1);
        assertTrue(d.current instanceof ImageGalleryActivity);
        assertEquals("2/3", text("tv_gallery_index"));
    }

    @Test
    public void intimacyLabelAtTheThresholdAvatarPagerAndANonNumberStops() {
        // With the intimacy set to 100 the name line shows a word label instead of a number such
        // as 35.5.
        data("intimacy").getAsJsonObject("10001").addProperty("20001", 100);
        // A string where a number is expected, used for the failing load of 20004 below.
        data("intimacy").getAsJsonObject("10001").addProperty("20004", "abc");
        signIn(null);
        open(20001);
        assertEquals("亲密度:密友", text("tv_user_name"));
        open(20006);
        // Anchor 20006 gets a one-page picture pager.
        assertEquals(1, ((ViewPager) d.view("vp_pic")).getAdapter().getCount());
        int toasts = ShadowToast.shownToastCount();
        // The non-number makes the load show one toast and leave the anchor name empty, while the
        // loading dialog still closes.
        open(20004);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("", text("tv_anchor_name"));
        assertFalse(ShadowDialog.getShownDialogs().get(dialogs).isShowing());
    }

    @Test
    public void aProfileWithoutStatusOrPriceUnitStillFills() {
        data("appSwitch").addProperty("examineStatus", true);
        // Removing the online status checks that the profile still fills without it.
        BackendServer.user(20006).remove("userOnlineStatus");
        signIn(null);
        open(20006);
        assertTrue(d.screenText().contains("ID：YJ20006"));
        View view = d.view("tv_video_price");
        // Walks up from the price text to the enclosing UserDetailView so it can be called
        // directly.
        while (!(view instanceof UserDetailView)) {
            view = (View) view.getParent();
        }
        ((UserDetailView) view).setOriginal(new Gson().fromJson(
                "{sex:'1',albumList:['p.png'],videoUnitPriceDesc:'免费',voiceUnitPriceDesc:'免费'}", AnchorDetailInfoResultBean.class));
        assertEquals("免费免费", text("tv_video_price") + text("tv_voice_price"));
    }

    @Test
    public void wealthShowsOnMaleProfilesInTenThousands() {
        signIn(null);
        open(30001);
        // Large wealth is shown in ten-thousands with two decimals; 20012's smaller value below is
        // printed as a plain number.
        assertEquals("8.80万", text("tv_wealth"));
        // On this profile the crown keeps its space but is invisible, and the evaluation title is
        // hidden.
        assertTrue(shown("tv_wealth") && d.view("iv_crown").getVisibility() == View.INVISIBLE && !shown("tv_evaluation_title"));
        open(20012);
        assertEquals("2600", text("tv_wealth"));
    }

    @Test
    public void followRemarkBlockAndReportGoThroughTheBackend() {
        signIn(null);
        open(20001);
        // Counts toasts from here: the unfollow and the menu follow must add exactly two.
        int toasts = ShadowToast.shownToastCount();
        // The default backend data already has 10001 following 20001, so this click unfollows.
        d.click("tv_attention");
        assertEquals("关注TA", text("tv_attention"));
        assertFalse(has("follows", 10001, 20001));
        d.click("iv_more");
        // After the unfollow, the second menu option offers to follow again.
        assertEquals("关注", ((TextView) ((ViewGroup) d.view("ll_dialog_options")).getChildAt(1)).getText());
        tap("ll_dialog_options", 1);
        assertTrue(has("follows", 10001, 20001) && text("tv_attention").equals("已关注"));
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        // The saved remark replaces the name in both name views and is stored under remarks, keyed
        // 10001 then 20001.
        menu(0);
        ((EditText) d.view("et_remark")).setText("美美");
        d.click("tv_remark_save");
        assertEquals("美美", text("tv_user_name"));
        assertEquals("美美", text("tv_anchor_name"));
        assertEquals("美美", data("remarks").getAsJsonObject("10001").get("20001").getAsString());
        menu(2);
        assertTrue(has("blacklist", 10001, 20001));
        // Choosing the first reason and submitting stores a report about 20001 and finishes the
        // page.
        menu(3);
        tap("rg_report_reason", 0);
        d.click("btn_report_submit");
        JsonObject report = BackendServer.data().getAsJsonArray("reports").get(0).getAsJsonObject();
        assertEquals(20001, report.get("userId").getAsLong());
        assertTrue(d.current.isFinishing());
        // Pausing and resuming makes the finishing page current again for the last check.
        d.current = page.pause().resume().get();
        // With the anchor's user record deleted, saving a new remark fails: one toast, and the
        // name keeps the earlier remark.
        BackendServer.data().getAsJsonArray("users").remove(BackendServer.user(20001));
        menu(0);
        ((EditText) d.view("et_remark")).setText("甜甜");
        toasts = ShadowToast.shownToastCount();
        d.click("tv_remark_save");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("美美", text("tv_anchor_name"));
    }

    @Test
    public void followRefusedByTheBackendKeepsTheLabel() {
        // Removed before opening, so the page loads with the not-followed label.
        data("follows").getAsJsonArray("10001").remove(new JsonPrimitive(20001));
        signIn(null);
        open(20001);
        // Put back before the click, so the backend already holds the follow and refuses it,
        // leaving the label unchanged.
        data("follows").getAsJsonArray("10001").add(20001);
        d.click("tv_attention");
        assertEquals("关注TA", text("tv_attention"));
    }

    @Test
    public void greetingIsSentChargedReportedAndDisablesTheButton() {
        signIn(null);
        open(20001);
        // The greeting dialog lists preset texts; option 1 is the one checked below.
        d.click("iv_greets");
        assertTrue(d.screenText().contains("看了你的照片，想和你聊聊天"));
        tap("ll_dialog_options", 1);
        assertEquals("看了你的照片，想和你聊聊天", last(20001));
        // The greeting costs 2 coins here: 500 down to 498.
        assertEquals(498, coins(10001));
        // The backend records the greeting, and the button stops taking clicks.
        assertTrue(has("greeted", 10001, 20001) && !d.view("iv_greets").isClickable());
    }

    @Test
    public void blacklistedAnchorGetsNoGreetingButTheNotice() {
        // Puts 20001 on the blacklist of 10001 before sign-in.
        JsonArray black = new JsonArray();
        black.add(20001);
        data("blacklist").add("10001", black);
        signIn(null);
        open(20001);
        int messages = sent(20001);
        int toasts = ShadowToast.shownToastCount();
        d.click("iv_greets");
        // Picking a greeting sends no message, charges nothing, shows one toast, closes the dialog
        // and records no greeting.
        tap("ll_dialog_options", 0);
        assertEquals(messages, sent(20001));
        assertEquals(500, coins(10001));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || has("greeted", 10001, 20001));
    }

    @Test
    public void giftIsSentThenTooFewCoinsAsksToRechargeAndTheBalanceReloads() {
        signIn(null);
        open(20001);
        d.click("iv_gift_enter");
        assertTrue(d.screenText().contains("余额：500 聊币") && d.screenText().contains("玫瑰"));
        // The first gift moves the balance from 500 to 490 and the intimacy from 35.5 to 36.5.
        tap("rv_gift_store", 0);
        d.click("tv_gift_store_send");
        assertEquals("亲密度:36.5", text("tv_user_name"));
        assertEquals("[礼物消息]", last(20001));
        assertEquals(490, coins(10001));
        // Sending closes the gift store.
        assertFalse(d.view("rv_gift_store").isShown());
        d.click("iv_gift_enter");
        // The fourth gift costs more than the 490 left, so sending opens a dialog; its first item
        // shows one toast and charges nothing.
        tap("rv_gift_store", 3);
        d.click("tv_gift_store_send");
        int toasts = ShadowToast.shownToastCount();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        d.settle(500);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(490, coins(10001));
        // Raising the balance in the backend and then pausing and resuming the page makes the
        // store show the new balance.
        BackendServer.user(10001).addProperty("currencyNumber", 2000);
        page.pause().resume();
        d.settle(1500);
        assertEquals("余额：2000 聊币", text("tv_gift_store_balance"));
    }

    @Test
    public void anchorDemandsAGiftTapOutsideClosesAndTheGiftWallShowsReceivedGifts() {
        data("appSwitch").addProperty("interactionEnabled", false);
        // 20012 signs in as the anchor who demands the gift.
        signIn("20012");
        open(20001);
        d.click("iv_gift_enter");
        tap("rv_gift_store", 1);
        int toasts = ShadowToast.shownToastCount();
        // The demand sends a message tagged as a gift request and shows one toast.
        d.click("tv_gift_store_demand");
        assertTrue(last(20001).startsWith("[索要礼物]"));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        d.click("iv_gift_enter");
        // Tapping the area outside the store closes it.
        d.click("v_gift_store_outside");
        assertFalse(d.view("rv_gift_store").isShown());
        // The gift wall opens MyGiftActivity, which lists each received gift with its name and
        // count on consecutive lines.
        d.click("v_gift_bg");
        assertTrue(d.current instanceof MyGiftActivity);
        assertTrue(d.screenText().contains("玫瑰\nx13"));
    }

    @Test
    public void chatAndVideoCallOpenTheChatScreen() {
        signIn(null);
        open(20001);
        d.click("tv_chat");
        // The chat screen's intent carries the anchor id as a string.
        assertEquals("20001", d.current.getIntent().getStringExtra("userId"));
        // Switches back to the profile page, because the chat screen is now current.
        d.current = page.get();
        d.click("tv_video");
        // The call goes to the anchor's id, and the screen reached is ComplaintCenterActivity.
        assertEquals("20001", EMClient.getInstance().callManager().getCallTarget());
        assertTrue(d.current instanceof ComplaintCenterActivity);
    }

    @Test
    public void chatRulesAskForAuthenticationOnlyFromNonAnchorsOutsideSimpleMode() {
        // Opened without signing in, chat stays on the profile and shows one toast.
        open(20001);
        int toasts = ShadowToast.shownToastCount();
        d.click("tv_chat");
        assertTrue(d.current instanceof UserDetailActivity && ShadowToast.shownToastCount() == toasts + 1);
        // A non-anchor signed in by phone number is asked to authenticate; confirming opens the
        // authentication screen, whose state label changes when submitted.
        signIn("13800000004");
        open(20001);
        d.click("tv_chat");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        d.settle(1500);
        d.follow();
        assertEquals("未认证", text("tv_auth_state"));
        d.click("btn_auth_submit");
        assertEquals("审核中", text("tv_auth_state"));
        // The anchor account goes straight through.
        signIn("20012");
        open(20001);
        d.click("tv_chat");
        assertTrue(d.current instanceof ComplaintCenterActivity);
        // With simpleMode on, the non-anchor goes straight through as well.
        data("appSwitch").addProperty("simpleMode", true);
        signIn("13800000004");
        open(20001);
        d.click("tv_chat");
        assertTrue(d.current instanceof ComplaintCenterActivity);
    }

    @Test
    public void weChatCardSendsTheMessageOnlyWhenPaid() throws Exception {
        signIn("20012");
        open(20001);
        int messages = sent(20001);
        // Unpaid, the click sends no message and only shows a toast.
        d.click("tv_look_wx");
        assertEquals(messages, sent(20001));
        assertTrue(ScreenDriver.latestToast() != null);
        // Sets PayService's private static answerPaid by reflection so the next payment reports
        // paid; the finally block resets it so later tests see it unpaid.
        Field paid = PayService.class.getDeclaredField("answerPaid");
        paid.setAccessible(true);
        paid.set(null, true);
        try {
            d.click("tv_look_wx");
        } finally {
            paid.set(null, false);
        }
        assertEquals("对方已查看你的微信号", last(20001));
    }
}
