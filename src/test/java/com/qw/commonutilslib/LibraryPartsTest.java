/*
 * Robolectric tests for ToastUtils, for UploadUtil, and for sign-in; the last two run against the
 * backend that ScreenDriver starts. Answer records what a callback received, and the three upload
 * Answers are fields that upload() fills and the upload test reads afterwards. driver.settle is
 * called after each asynchronous step before anything is checked.
 */
package com.qw.commonutilslib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import com.google.gson.Gson;
import com.greendao.entity.DaoMaster;
import com.qw.commonutilslib.bean.*;
import com.qw.yjlive.ScreenDriver;
import com.qw.yjlive.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    private final ScreenDriver driver = new ScreenDriver();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Both files live in the app's cache directory.
     */
    private final File photo = new File(app.getCacheDir(), "p.png"), clip = new File(photo.getParent(), "c.mp4");
    private final Answer image = new Answer(), video = new Answer(), shortVideo = new Answer();

    /**
     * Raw callback that keeps the last answer's data or error message for later assertions.
     */
    static class Answer implements AttentionApi.ResponseCallback {
        Object data;
        String error;

        public void onNext(Object answer) { data = ((NetBaseResponseBean) answer).getData(); }

        public void onError(String msg) { error = msg; }
    }

    @Test
    public void centredToastFromAnyThreadWindowToastIfNotifyingIsOff() {
        // An empty message and " Success " must both be skipped, so the count below is still 0.
        ToastUtils.showMessage("");
        ToastUtils.showMessage(" Success ");
        assertEquals(0, ShadowToast.shownToastCount());
        ToastUtils.showMessage("x");
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        // A toast requested off the main thread must still appear once the looper settles.
        new Thread(() -> ToastUtils.showMessage("x")).start();
        driver.settle(2000);
        assertEquals(2, ShadowToast.shownToastCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the toast's time is over
        driver.settle(500);
        // After its duration, no ToastUtils inner-class frame may remain on any thread's stack.
        assertFalse("the toast's thread ends", Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .anyMatch(frame -> frame.getClassName().startsWith(ToastUtils.class.getName() + "$")));

        ViewGroup decor = (ViewGroup) Robolectric.setupActivity(Activity.class).getWindow().getDecorView();
        // With notification posting ignored for this app, showMessage instead adds a TextView on
        // top of the activity's window, so the toast count stays at 2.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_POST_NOTIFICATION, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        ToastUtils.showMessage("x");
        assertTrue(ShadowToast.shownToastCount() == 2 && decor.getChildAt(decor.getChildCount() - 1) instanceof TextView);
        ToastUtils.showHangUpToast("");
        TextView tips = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_tips);
        // Index 0 of getCompoundDrawables is the left drawable.
        assertEquals(R.drawable.icon_dialog_hang_up, shadowOf(tips.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    private void upload() throws Exception {
        ScreenDriver.startBackend();
        // The shadow retriever reports a 4,000,000 bitrate for the clip path.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_BITRATE, "4000000");
        Files.writeString(photo.toPath(), "photo");
        UploadUtil.uploadImage(photo.getPath(), image);
        UploadUtil.uploadVideo(clip.getPath(), video);
        driver.settle(2500);
        // The short-video upload is given the photo file, so its served bytes are "photo".
        UploadUtil.uploadShortVideo(photo.getPath(), shortVideo);
        driver.settle(2500);
    }

    private static String served(Answer upload) throws Exception {
        // Reads the url field of the upload's data and returns the body fetched from that URL.
        String url = new Gson().toJsonTree(upload.data).getAsJsonObject().get("url").getAsString();
        return new String(new URL(url).openStream().readAllBytes());
    }

    @Test
    public void uploadsAreKeptAndServedErrorsReachOnError() throws Exception {
        Files.writeString(clip.toPath(), "clip");
        upload();
        // Each upload must serve back the bytes that were written.
        assertEquals("photoclipphoto", served(image) + served(video) + served(shortVideo));
        clip.delete();
        UserManager.getInstance().applyLogin(new Gson().fromJson("{token:'tk1.x'}", LoginResultBean.class));
        // Second round: the clip is deleted and the session token is tk1.x.
        upload();
        // The video upload of the deleted clip must report an empty error, and the short-video
        // upload must report the login-expired text.
        assertEquals("|登录已失效，请重新登录", video.error + "|" + shortVideo.error);
        Answer unreadable = new Answer();
        // Must also end in an empty error.
        UploadUtil.uploadVideo(new File(clip.getParent(), "none.mp4").getPath(), unreadable); // no bitrate to read
        assertEquals("", unreadable.error);
    }

    @Test
    public void signInFillsUserManagerSendsParamsKeepsUser() {
        ScreenDriver.startBackend();
        driver.launch(SplashActivity.class);
        var me = UserManager.getInstance().getUserInfo();
        // The test backend's login answer sets vipPriorityCount 3, two intimate notices, two home
        // banners and showCurrencyNumber 1.
        assertEquals("3 2 2 1", UserManager.vipPriorityCount + " " + me.getIntimateNotice().length + " " + me.getHomeBanner().size() + " " + me.getShowCurrencyNumber());
        new Gson().fromJson("{vipPriorityCount:'3.5'}", LoginResultBean.class).getVipPriorityCount(); // not whole: kept
        assertEquals(3, UserManager.vipPriorityCount);
        var sent = BackendServer.lastParams();
        // The expected text ends in "null", so deviceId is expected to be unset.
        assertEquals("ANDROID" + Build.VERSION.RELEASE + Build.MANUFACTURER + Build.MODEL + null,
                sent.get("osType") + sent.get("osVersion") + sent.get("brand") + sent.get("deviceModel") + sent.get("deviceId"));
        // Reopening UserManager on the app database must restore the same user, so sign-in must
        // have persisted it.
        UserManager.getInstance().init(DaoMaster.open(app, "yjlive.db"));
        assertEquals(new Gson().toJson(me), new Gson().toJson(UserManager.getInstance().getUserInfo()));
    }
}
