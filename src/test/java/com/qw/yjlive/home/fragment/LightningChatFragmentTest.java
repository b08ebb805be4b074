/*
 * Tests the lightning-chat tab: it signs in through the splash screen, switches to the second home
 * tab and reaches the LightningChatFragment held by the recommend fragment. Choreographer frames
 * are paused, so animations only advance through idle() in 10 ms main-looper steps. settle() and
 * until() also wait in real time for background answers. The backend's matchCursor rises by one
 * per match served, which lets a test wait for a given match. Other helpers read a row adapter's
 * items by reflection and the first child of a strip with its left edge to detect scrolling.
 */
package com.qw.yjlive.home.fragment;

import static org.junit.Assert.*;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.*;
import androidx.lifecycle.Lifecycle.State;
import androidx.recyclerview.widget.*;

import com.hyphenate.chat.*;
import com.qw.commonutilslib.*;
import com.qw.commonutilslib.utils.MediaCacheManager;
import com.qw.commonutilslib.widget.MultiSampleVideo;
import com.qw.yjlive.R;
import com.qw.yjlive.ScreenDriver;
import com.qw.yjlive.login.SplashActivity;
import com.qw.yjlive.widget.RowAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LightningChatFragmentTest {
    final ScreenDriver d = new ScreenDriver();
    /**
     * The IM call manager; each test ends any call first so one left by an earlier test does not
     * count.
     */
    final EMCallManager calls = EMClient.getInstance().callManager();
    LightningChatFragment f;

    @Before
    public void setUp() {
        ScreenDriver.startBackend();
        // frames follow the clock
        ShadowChoreographer.setPaused(true);
        // Every media source reports a 1000 ms duration with no preparation delay, so voice clips
        // end on the looper clock.
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        calls.endCall();
    }

    /**
     * Sets one property on every user record in the backend data.
     */
    static void users(String key, String value) {
        BackendServer.data().getAsJsonArray("users").forEach(u -> u.getAsJsonObject().addProperty(key, value));
    }

    /**
     * Polls up to 30 times, settling half a second and following started activities each time, so
     * about 15 s at most; if the condition never holds it returns quietly and the assertion after
     * it fails.
     */
    void until(BooleanSupplier done) {
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            d.settle(500);
            d.follow();
        }
    }

    void open(boolean settle) {
        d.launch(SplashActivity.class);
        // Home may arrive only after several started activities, so this waits for tab_2 to exist.
        until(() -> d.view("tab_2") != null);
        d.view("tab_2").performClick();
        f = ((RecommendFragment) ((FragmentActivity) d.current).getSupportFragmentManager().findFragmentByTag("home_recommend")).lightningFragment;
        if (settle) {
            // Waits for the first match card, or for a toast when matching is refused.
            until(() -> card() != null || ScreenDriver.latestToast() != null);
            d.settle(1000);
        }
    }

    <T extends View> T v(int id) {
        return f.getView().findViewById(id);
    }

    Object text(int id) {
        return ((TextView) v(id)).getText();
    }

    /**
     * While matching, the status shows and the strip container hides; after a match it is the
     * other way round.
     */
    void matching(boolean on) {
        assertEquals(on, v(R.id.tv_match_status).isShown());
        assertEquals(on, !v(R.id.container_list).isShown());
    }

    // in frame steps
    static void idle(long ms) {
        // Ten-millisecond steps let every paused frame callback due in the span run; 900 ms is 90
        // steps.
        for (long t = 0; t < ms; t += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    static int cursor() {
        return BackendServer.data().get("matchCursor").getAsInt();
    }

    /**
     * Waits until the backend has served n matches and the strips show again.
     */
    void matches(int n) {
        until(() -> cursor() == n && v(R.id.container_list).isShown());
        d.settle(500);
    }

    /**
     * Reads RowAdapter's private items list so it can be compared with slices of anchorList.
     */
    Object strip(int id) throws Exception {
        Field items = RowAdapter.class.getDeclaredField("items");
        items.setAccessible(true);
        return items.get(this.<RecyclerView>v(id).getAdapter());
    }

    /**
     * The first child and its left edge; the string changes once the strip has scrolled or
     * recycled its first view.
     */
    String at(int id) {
        View first = this.<RecyclerView>v(id).getChildAt(0);
        return first + " " + first.getLeft();
    }

    View card() {
        return this.<RecyclerView>v(R.id.rv_match).getChildAt(0);
    }

    @Test
    public void tabNeedsQualifiedAndSwitch() {
        for (int i = 0; i < 4; i++) {
            // i=0 sets neither flag, 1 only the switch, 2 only qualified and 3 both; only case 3
            // gives 6 titles and fragments in total instead of 4.
            UserManager.getInstance().applySwitches(Map.of("qualified", i > 1, "lightningChatEnabled", i % 2 == 1));
            RecommendFragment tabs = new RecommendFragment();
            assertEquals(i == 3 ? 6 : 4, tabs.createTitles().size() + tabs.createFragments().size());
        }
    }

    @Test
    public void stripsDotsThenMatch() throws Exception {
        open(false);
        matching(true);
        Object dots = text(R.id.tv_match_status_point);
        idle(900);
        assertNotEquals(dots, text(R.id.tv_match_status_point));
        // No match by 990 ms of frames, even after a real-time wait for any request already sent;
        // the next 20 ms passes the match delay.
        idle(90);
        Thread.sleep(300);
        assertEquals(0, cursor());
        idle(20);
        matches(1);
        matching(false);
        // The first 11 anchors split 5 and 6 across the two strips, and the second strip lays out
        // reversed.
        assertEquals(f.anchorList.subList(0, 5), strip(R.id.rv1));
        assertEquals(f.anchorList.subList(5, 11), strip(R.id.rv2));
        assertTrue(this.<RecyclerView>v(R.id.rv2).getLayoutManager() instanceof LinearLayoutManager m && m.getReverseLayout());
        String one = at(R.id.rv1), two = at(R.id.rv2);
        // Both strips move with the frames.
        idle(500);
        assertNotEquals(one, at(R.id.rv1));
        assertNotEquals(two, at(R.id.rv2));
    }

    @Test
    public void cardVideoAndVoice() {
        open(true);
        assertTrue(d.screenText().contains("小美\n20岁\nLV1\n喜欢唱歌的女孩\n30聊币/分钟"));
        assertNotNull(MediaCacheManager.getInstance().getCachedFile(BackendServer.user(20001).get("video_url").getAsString()));
        AudioManager audio = f.getContext().getSystemService(AudioManager.class);
        GSYVideoManager.instance().getPlayer().setNeedMute(false);
        RecyclerView list = v(R.id.rv_match);
        // Rebinding the first card, so the times below count from this bind.
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(card()), 0);
        // At 199 ms the video is still muted, the speaker is off and the cover shows; by 239 ms
        // the speaker is on in normal mode and the cover is hidden.
        idle(199);
        assertFalse(audio.isSpeakerphoneOn());
        assertTrue(GSYVideoManager.instance().isNeedMute());
        assertTrue(v(R.id.niv_anchor_pic).isShown());
        idle(40);
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode()); // media, not a call
        assertFalse(v(R.id.niv_anchor_pic).isShown());

        ImageView voice = v(R.id.iv_voice);
        // The voice animation runs while the clip plays and is gone after the 1000 ms the player
        // reports.
        v(R.id.iv_voice_bg).performClick();
        idle(500);
        assertTrue(((AnimationDrawable) voice.getDrawable()).isRunning());
        idle(600);
        assertFalse(voice.getDrawable() instanceof AnimationDrawable);
    }

    @Test
    public void changeMatchesAgain() throws Exception {
        open(true);
        // Change restarts matching; the next match comes between 1190 and 1210 ms of frames.
        v(R.id.tv_change).performClick();
        matching(true);
        idle(1190);
        Thread.sleep(300);
        assertEquals(1, cursor());
        idle(20);
        matches(2);
        assertEquals("甜甜", text(R.id.tv_anchor_name));
        // The other change button works the same way and reaches the third anchor.
        v(R.id.iv_change_match).performClick();
        matching(true);
        idle(1210);
        matches(3);
        assertEquals("糖糖", text(R.id.tv_anchor_name));
    }

    @Test
    public void chatAndVideoCall() {
        open(true);
        // The card's dialog is answered with its negative button, the video dialog with its
        // positive one, which starts a call to 20001's IM name.
        card().performClick();
        d.click("android:id/button2");
        v(R.id.iv_video_match).performClick();
        d.click("android:id/button1");
        assertEquals("yj20001", calls.getCallTarget());
        assertTrue(d.screenText().contains("正在呼叫 小美"));

        calls.endCall();
        // A chat started directly places no call, and sent text shows in the chat.
        AccountManager.getInstance().startChat(d.current, 20002, "yj20002", false, 0);
        d.follow();
        assertNull(calls.getCallTarget());
        ((EditText) d.view("et_chat_input")).setText("你好呀");
        d.click("tv_chat_send");
        assertTrue(d.screenText().contains("你好呀"));
    }

    @Test
    public void lifecycleDrivesPlayers() {
        // Keeps the shadow of the media player created for the voice clip.
        ShadowMediaPlayer[] voice = {null};
        ShadowMediaPlayer.setCreateListener((p, s) -> voice[0] = s);
        open(true);
        MultiSampleVideo video = v(R.id.ecv_video);
        assertEquals(2, video.getCurrentState());
        // Leaving the tab changes the video's state, and coming back restores the state it had at
        // the start.
        d.view("tab_1").performClick();
        assertEquals(5, video.getCurrentState());
        d.view("tab_2").performClick();
        assertEquals(2, video.getCurrentState());
        v(R.id.iv_voice_bg).performClick();
        idle(100);
        FragmentManager fm = f.getParentFragmentManager();
        // Capping the fragment at STARTED pauses the video and the voice player; capping it back
        // at RESUMED restores the video; removing the fragment leaves the video at state 0.
        fm.beginTransaction().setMaxLifecycle(f, State.STARTED).commitNow();
        assertEquals(5, video.getCurrentState());
        assertEquals(ShadowMediaPlayer.State.PAUSED, voice[0].getState());
        fm.beginTransaction().setMaxLifecycle(f, State.RESUMED).commitNow();
        assertEquals(2, video.getCurrentState());
        fm.beginTransaction().remove(f).commitNow();
        assertEquals(0, video.getCurrentState());
    }

    @Test
    public void closingWhileMatchingEndsTheDots() {
        open(false);
        // Removing the fragment while it is matching stops the dots animator.
        assertTrue(f.dotAnimator.isStarted());
        f.getParentFragmentManager().beginTransaction().remove(f).commitNow();
        assertFalse(f.dotAnimator.isStarted());
    }

    @Test
    public void splitPreloadSwitchRefusal() throws Exception {
        // Every user gets a video URL the backend has no file for, 20003 is set online and
        // matching is switched off.
        String none = BackendServer.baseUrl() + "files/none.mp4";
        BackendServer.user(20003).addProperty("userOnlineStatus", "1");
        users("video_url", none);
        BackendServer.data().getAsJsonObject("appSwitch").addProperty("matchEnabled", false);
        open(true);
        // Ten anchors here split 5 and 5.
        assertEquals(f.anchorList.subList(0, 5), strip(R.id.rv1));
        assertEquals(f.anchorList.subList(5, 10), strip(R.id.rv2));
        assertEquals("小美", text(R.id.tv_anchor_name));
        // The missing video is not cached.
        assertNull(MediaCacheManager.getInstance().getCachedFile(none));
        card().performClick();
        // With matching off, a card click opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // A fresh backend with every user online leaves the strips without an adapter, keeps the
        // matching view up and shows a toast.
        ScreenDriver.startBackend();
        users("userOnlineStatus", "1");
        open(true);
        assertNull(this.<RecyclerView>v(R.id.rv1).getAdapter());
        matching(true);
        assertNotNull(ScreenDriver.latestToast());
    }
}
