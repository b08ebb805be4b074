/*
 * Robolectric UI tests for the screen that lists related users over three pages, driven against an
 * in-process backend whose JSON data the tests read and change directly. Each test logs in by
 * setting the login.account system property, then passes the splash screen, then opens
 * MineHeadFragmentActivity with a "type" extra. The tests then read rows from the shown
 * RecyclerViews through the small helpers below. Pulls and drags are built from raw touch events,
 * and the backend arrays are changed in place to steer what later requests return. restore() puts
 * the login property back after every test so each run starts from the value the JVM began with.
 */
package com.qw.yjlive.home.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.qw.yjlive.R;
import com.qw.yjlive.ScreenDriver;
import com.qw.yjlive.login.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MineHeadFragmentActivityTest {
    /**
     * Read once when the class loads. A null here means the property was unset, so restore()
     * clears it instead of writing null.
     */
    private static final String ACCOUNT = System.getProperty("login.account");
    private final ScreenDriver d = new ScreenDriver();
    private MineHeadFragmentActivity a;

    @Before
    public void start() {
        ScreenDriver.startBackend();
    }

    @After
    public void restore() {
        if (ACCOUNT == null) System.clearProperty("login.account"); else System.setProperty("login.account", ACCOUNT);
    }

    private void open(String account, int type) {
        // The account is set before the splash screen is launched, so that launch and every
        // request after it run as this account.
        System.setProperty("login.account", account);
        d.launch(SplashActivity.class);
        a = (MineHeadFragmentActivity) d.launch(new Intent(RuntimeEnvironment.getApplication(), MineHeadFragmentActivity.class).putExtra("type", type));
        // Gives the pages time to fill before any assertion reads their rows.
        d.settle(2500);
    }

    private static JsonArray rel(String key, String user) {
        return BackendServer.data().getAsJsonObject(key).getAsJsonArray(user);
    }

    private RecyclerView list(int page) {
        // The page index goes straight into fragmentList, and that fragment's view must already
        // exist.
        return a.fragmentList.get(page).getView().findViewById(R.id.rv_mine_page);
    }

    private View cell(int page, int row, int id) {
        // findViewByPosition gives null for a row that is not laid out, so the row must be on
        // screen or this throws.
        return list(page).getLayoutManager().findViewByPosition(row).findViewById(id);
    }

    private String text(int page, int row, int id) {
        View v = cell(page, row, id);
        // Yields null for a hidden view or one that is not a TextView, so assertNull means "not
        // shown".
        return v.getVisibility() == View.VISIBLE && v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    private int picture(int page, int row, int id) {
        // Assumes the ImageView holds a BitmapDrawable. The Robolectric shadow reports the
        // resource the bitmap was decoded from, so placeholder icons can be compared with R.mipmap
        // ids.
        return shadowOf(((BitmapDrawable) ((ImageView) cell(page, row, id)).getDrawable()).getBitmap()).getCreatedFromResId();
    }

    private void drag(int id, float x0, float y0, float x1, float y1) {
        // Sends four events with down time 0 and event times 50, 100, 150 and 200. DOWN is at (x0,
        // y0), and both MOVEs and the UP are at (x1, y1).
        long t = 0;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, t += 50, action, action == MotionEvent.ACTION_DOWN ? x0 : x1, action == MotionEvent.ACTION_DOWN ? y0 : y1, 0));
        }
        d.settle(2000);
    }

    // pulls the current list down at its top (refresh) or up at its end (load more)
    private void pull(boolean down) {
        RecyclerView rv = list(a.getCurrentPosition());
        // Scrolling to the end lets an upward drag trigger load more. With 10 rows this targets
        // position 9.
        rv.scrollToPosition(down ? 0 : rv.getAdapter().getItemCount() - 1);
        d.settle(500);
        // A pull down drags from y=60 to y=360, and a pull up drags the other way, so each moves
        // 300 px.
        drag(R.id.srl_tab, 50, down ? 60 : 360, 50, down ? 360 : 60);
    }

    private long opened(int page, int row, int id) {
        cell(page, row, id).performClick();
        // Reads the next activity queued on the application, which must be the user detail screen.
        // The result is its anchor_id extra, or 0 if the extra is absent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.qw.yjlive.UserDetailActivity", next.getComponent().getClassName());
        return next.getLongExtra("anchor_id", 0);
    }

    /**
     * Type 1 opens page 1, and tapping a tab moves the pager. A rightward swipe from x=10 to x=310
     * on page 2 leaves it on page 2, with the current fragment still matching.
     */
    @Test
    public void typeOpensItsTabAndOnlyTapsChangeIt() {
        open("13800000001", 1);
        ViewPager pager = a.findViewById(R.id.vp_tab);
        assertTrue(pager.getCurrentItem() == 1 && d.view("tab_1").isSelected());
        d.click("tab_2");
        assertTrue(pager.getCurrentItem() == 2 && d.view("tab_2").isSelected());
        drag(R.id.vp_tab, 10, 100, 310, 100);
        assertTrue(pager.getCurrentItem() == 2 && a.getCurrentFragment() == a.fragmentList.get(2));
    }

    /**
     * For account 13800000001 every name reads "****". Page 0 shows a time but no signature, page
     * 1 shows a signature but no time, and page 2 hides the follow button. Rebinding row 0 to
     * position 1 first clears the avatar, and only after settling does a bitmap appear.
     */
    @Test
    public void tabsListTheirUsersMaskedWithBlurredAvatarsForAPlainViewer() {
        open("13800000001", 1);
        assertEquals("****", text(0, 0, R.id.tv_name));
        assertEquals(rel("visitors", "10001").get(0).getAsJsonObject().get("createTime").getAsString(), text(0, 0, R.id.tv_time));
        assertNull(text(0, 0, R.id.tv_sign));
        assertEquals(BitmapDrawable.class, ((ImageView) cell(0, 0, R.id.iv_head_pic)).getDrawable().getClass());
        assertEquals("****", text(1, 0, R.id.tv_name));
        assertEquals("爱运动", text(1, 0, R.id.tv_sign));
        assertNull(text(1, 0, R.id.tv_time));
        assertEquals("第一次来", text(2, 0, R.id.tv_sign));
        assertEquals(View.GONE, cell(2, 0, R.id.ib_right_attention).getVisibility());
        assertEquals(R.mipmap.icon_default_woman, picture(2, 4, R.id.iv_head_pic));

        RecyclerView.ViewHolder first = list(0).findViewHolderForAdapterPosition(0);
        ImageView avatar = first.itemView.findViewById(R.id.iv_head_pic);
        list(0).getAdapter().onBindViewHolder(first, 1); // the row recycled for the next visitor
        assertNull(avatar.getDrawable());
        d.settle(1500);
        assertEquals(BitmapDrawable.class, avatar.getDrawable().getClass());
    }

    /**
     * Names and the follow button appear for 13800000002, and its page-2 avatar is not a
     * BitmapDrawable. Adding 30006 to user 20002's follows before opening as 20002 puts that entry
     * on page 1.
     */
    @Test
    public void vipAndAnchorViewersSeeNamesAvatarsAndTheFollowButton() {
        open("13800000002", 2);
        assertEquals("小雨", text(2, 0, R.id.tv_name));
        assertEquals(View.VISIBLE, cell(2, 0, R.id.ib_right_attention).getVisibility());
        assertNotEquals(BitmapDrawable.class, ((ImageView) cell(2, 1, R.id.iv_head_pic)).getDrawable().getClass());
        rel("follows", "20002").add(30006);
        open("20002", 1);
        assertEquals("老王", text(1, 0, R.id.tv_name));
        assertEquals(View.VISIBLE, cell(1, 0, R.id.ib_right_attention).getVisibility());
        assertEquals(R.mipmap.icon_default_man, picture(2, 0, R.id.iv_head_pic));
    }

    /**
     * The first tap ends in a toast and stores no follow, and a rebind still shows the unfollowed
     * icon. The second tap stores 30009 and shows the followed icon. After 30009 is removed behind
     * the screen's back, a third tap toasts and keeps the followed icon.
     */
    @Test
    public void followButtonTogglesThroughTheBackendAndAnErrorKeepsTheState() {
        open("13800000002", 2);
        JsonPrimitive id = new JsonPrimitive(30009);
        ShadowToast.reset();
        d.click("ib_right_attention");
        assertFalse(rel("follows", "30001").contains(id));
        assertNotNull(ScreenDriver.latestToast());
        list(2).getAdapter().notifyItemChanged(0); // rebinds, as when the row scrolls back in
        d.settle(1000);
        assertEquals(R.mipmap.icon_attention, picture(2, 0, R.id.ib_right_attention));
        d.click("ib_right_attention");
        assertTrue(rel("follows", "30001").contains(id));
        assertEquals(R.mipmap.icon_attentioned, picture(2, 0, R.id.ib_right_attention));
        rel("follows", "30001").remove(id);
        ShadowToast.reset();
        d.click("ib_right_attention");
        assertNotNull(ScreenDriver.latestToast());
        assertFalse(rel("follows", "30001").contains(id));
        assertEquals(R.mipmap.icon_attentioned, picture(2, 0, R.id.ib_right_attention));
    }

    /**
     * A pull up on page 1 grows only that list, from 10 to 12 rows, while page 0 stays at 10. A
     * pull down resets page 1 to 10. Tapping a row container or an avatar opens that user.
     */
    @Test
    public void pullsReachTheCurrentTabAndTapsOpenTheUser() {
        open("13800000001", 0);
        d.click("tab_1");
        pull(false);
        assertEquals(12, list(1).getAdapter().getItemCount());
        assertEquals(10, list(0).getAdapter().getItemCount());
        pull(true);
        assertEquals(10, list(1).getAdapter().getItemCount());
        assertEquals(30001, opened(1, 0, R.id.item_container));
        assertEquals(20004, opened(0, 0, R.id.iv_head_pic));
    }

    /**
     * The second pull up leaves 13 rows, which shows paging stopped at the end. After ten more
     * visitors are appended, another pull up reaches 16 rows, and a refresh drops back to the
     * first 10.
     */
    @Test
    public void pagesAppendStopAtTheEndAndRefreshStartsAgain() {
        open("13800000001", 0);
        pull(false);
        assertEquals(13, list(0).getAdapter().getItemCount());
        pull(false);
        assertEquals(13, list(0).getAdapter().getItemCount());
        JsonArray visits = rel("visitors", "10001");
        for (int i = 0; i < 10; i++) visits.add(visits.get(0));
        pull(false);
        assertEquals(16, list(0).getAdapter().getItemCount());
        pull(true);
        assertEquals(10, list(0).getAdapter().getItemCount());
    }
}
