/*
 * Robolectric tests for the recommend and nearby lists inside the recommend tab. They use the
 * backend data, the cache in SpUtils, the shadow connectivity manager and location permission
 * answers. start() passes the splash screen and, for the nearby list, switches to tab 1 before the
 * list is used. drag() builds a vertical pull from raw touch events. deny() answers the permission
 * screen that PermissionUtils opens.
 */
package com.qw.yjlive.home.fragment.recommend;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.*;
import android.os.*;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.*;

import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qw.commonutilslib.SpUtils;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.bean.LoginResultBean;
import com.qw.yjlive.*;
import com.qw.yjlive.home.fragment.RecommendFragment;
import com.qw.yjlive.login.SplashActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class InnerTabsTest {
    final ScreenDriver d = new ScreenDriver();
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The two permissions the permission screen's answer is reported for.
     */
    final String[] location = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};
    RecyclerView rv;

    @Before
    public void backend() {
        ScreenDriver.startBackend();
    }

    void start(String list) {
        d.launch(SplashActivity.class);
        rv = (RecyclerView) d.view(list);
        if (list.contains("nearby")) {
            d.view("tab_1").performClick();
            d.settle(1000);
            d.view("vp_tab").computeScroll(); // ends the smooth scroll as a frame would
        }
    }

    /**
     * Sends events i = 0 to 6, all stamped with the same time t: DOWN at y=150, MOVEs, then UP.
     * The y of each event is 150 + dy·max(0, i−1)/4. For dy = 300 that gives 150, 150, 225, 300,
     * 375, 450 and then UP at 525, so a positive dy pulls down to refresh and a negative one pulls
     * up to load more.
     */
    void drag(float dy) {
        d.settle(300);
        View v = d.view("srl_tab");
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, 150 + dy * Math.max(0, i - 1) / 4, 0));
        }
        d.settle(1500);
    }

    /**
     * Returns the previous active network so a test can restore it later. Passing null makes the
     * app see no network.
     */
    NetworkInfo network(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo was = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(info);
        return was;
    }

    String name(int child) {
        return ((TextView) rv.getChildAt(child).findViewById(R.id.tv_anchor_name)).getText().toString();
    }

    /**
     * Asks the list's first item decoration for a child's offsets as a Rect (left, top, right,
     * bottom). No RecyclerView.State is passed.
     */
    Rect offsets(int child) {
        Rect r = new Rect();
        rv.getItemDecorationAt(0).getItemOffsets(r, rv.getChildAt(child), rv, null);
        return r;
    }

    // denies what PermissionUtils asks on its screen
    void deny() {
        // The screen must be UtilsTransActivity. Both permissions are reported denied under
        // request code 1, and the queue is then cleared so later checks see only new starts.
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(UtilsTransActivity.class.getName(), asked.getComponent().getClassName());
        Robolectric.buildActivity(UtilsTransActivity.class, asked).setup().get()
                .onRequestPermissionsResult(1, location, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(app).clearNextStartedActivities();
        d.settle(1500);
    }

    /**
     * The banner spans 2 columns. Left and right cards get mirrored offsets of (5,0,2,5) and
     * (3,0,5,5). The 11 rows are the banner plus 10 anchors; load more grows them to 15 and a
     * refresh brings them back to 11. A search toasts, the clear icon empties the field, and a
     * card opens user 20001.
     */
    @Test
    public void recommendGridPagesSearchesAndOpensAnAnchor() {
        start("inner_recommend_rv");
        assertTrue(d.screenText().contains("新人福利\n小美\n20岁\nLV1\n30币/分\n甜甜"));
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanSizeLookup().getSpanSize(0));
        assertEquals(new Rect(5, 0, 2, 5), offsets(1));
        assertEquals(new Rect(3, 0, 5, 5), offsets(2));
        assertEquals(11, rv.getAdapter().getItemCount());
        rv.scrollToPosition(10);
        drag(-300);
        assertEquals(15, rv.getAdapter().getItemCount());
        rv.scrollToPosition(0);
        drag(300);
        assertEquals(11, rv.getAdapter().getItemCount());

        EditText search = (EditText) d.view("et_search_id");
        search.setText("20003");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(ScreenDriver.latestToast());
        d.click("iv_clear");
        assertEquals("", search.getText().toString());
        d.click("niv_anchor_pic");
        assertEquals(20001, d.current.getIntent().getLongExtra("anchor_id", 0));
        assertTrue(d.current instanceof UserDetailActivity);
    }

    /**
     * After the stored login is replaced, neither the refresh nor the load-more indicator text
     * stays on screen, and the row count is unchanged.
     */
    @Test
    public void aRefusedRefreshOrLoadMoreEndsItsIndicator() {
        start("inner_recommend_rv");
        UserManager.getInstance().applyLogin(new Gson().fromJson("{token:'tk1.x'}", LoginResultBean.class)); // session expired
        drag(300);
        assertFalse(d.screenText().contains("正在刷新"));
        rv.scrollToPosition(10);
        drag(-300);
        assertFalse(d.screenText().contains("正在加载"));
        assertEquals(11, rv.getAdapter().getItemCount());
    }

    /**
     * Without a banner there are 10 rows, and the first card also gets a top offset of 5. With
     * video disabled the price is hidden.
     */
    @Test
    public void noBannerMeansNoFullRowAndNoVideoNoPrice() {
        BackendServer.user(10001).remove("homeBanner");
        BackendServer.data().getAsJsonObject("appSwitch").addProperty("videoEnabled", false);
        start("inner_recommend_rv");
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals(new Rect(5, 5, 2, 5), offsets(0));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.tv_price).getVisibility());
    }

    /**
     * Offline, the cached list is shown at child 1 along with the empty view and a toast. Back
     * online, a refresh loads 11 rows and overwrites the cache with the new answer.
     */
    @Test
    public void cachedListShowsOfflineThenTheAnswerReplacesIt() {
        SpUtils.getInstance().putString("key_recommend_list", "[{\"userId\":7,\"nickName\":\"旧主播\"}]");
        NetworkInfo online = network(null);
        start("inner_recommend_rv");
        assertEquals("旧主播", name(1));
        assertEquals(View.VISIBLE, d.view("view_empty").getVisibility());
        assertNotNull(ScreenDriver.latestToast());
        network(online);
        drag(300);
        assertEquals(11, rv.getAdapter().getItemCount());
        assertTrue(SpUtils.getInstance().getString("key_recommend_list").contains("甜甜"));
    }

    /**
     * With location already granted, no permission screen is started.
     */
    @Test
    public void nearbyLoadsTheFixsAnchorsNearestFirst() {
        shadowOf(app).grantPermissions(location);
        start("inner_nearby_rv");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("晓晴", name(1)); // the fix: Shanghai
        assertEquals("子墨", name(2));
    }

    /**
     * After a denial the list hides and a button labelled 获取权限 appears. Tapping it opens the
     * permission screen again, and deny() asserts that.
     */
    @Test
    public void nearbyDenialShowsThePermissionViewWhoseButtonAsksAgain() {
        start("inner_nearby_rv");
        deny();
        assertEquals(View.GONE, rv.getVisibility());
        TextView button = (TextView) d.view("btn_empty");
        assertEquals("获取权限", button.getText().toString());
        button.performClick();
        deny();
    }

    /**
     * Adds 100 copies of user 20001 with ids 40000 to 40099 and latitude 0. A refresh asks for
     * permission, which is denied. A location is then handed straight to RecommendFragment, giving
     * 101 rows, and load more reaches 115. An offline refresh then hides both the list and the
     * button and shows a toast.
     */
    @Test
    public void nearbyHandedFixPagingAndErrorPaths() {
        for (int i = 0; i < 100; i++) {
            JsonObject far = BackendServer.user(20001).deepCopy();
            far.addProperty("userId", 40000 + i);
            far.addProperty("latitude", 0);
            BackendServer.data().getAsJsonArray("users").add(far);
        }
        start("inner_nearby_rv");
        shadowOf(app).clearNextStartedActivities();
        drag(300);
        deny();

        ((RecommendFragment) ((FragmentActivity) d.current).getSupportFragmentManager().findFragmentByTag("home_recommend"))
                .updateLocation(new BDLocation(39.9042, 116.4074, "北京市", ""));
        d.settle(1500);
        assertEquals("梦瑶", name(1));
        assertEquals(101, rv.getAdapter().getItemCount());
        rv.scrollToPosition(100);
        drag(-300);
        assertEquals(115, rv.getAdapter().getItemCount());

        network(null);
        rv.scrollToPosition(0);
        drag(300);
        assertEquals(View.GONE, rv.getVisibility());
        assertEquals(View.GONE, d.view("btn_empty").getVisibility());
        assertNotNull(ScreenDriver.latestToast());
    }
}
