package com.qw.yjlive.start;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.qw.yjlive.ScreenDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README), not a test: it is left out of the test run and runs only when named.
 * Starts the backend stand-in, launches the launcher activity (or -Dstart.activity with -Dstart.extras
 * "key=value,key=long:1,key=int:2,key=bool:true"; a -Dlogin.account given too signs that account in through
 * the launcher first), clicks the views named in -Dstart.clicks
 * (comma-separated id names), then prints the shown screen and saves target/screen.png. -Dstart.grant grants the
 * named runtime permissions first (comma-separated), as `pm grant` would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        ScreenDriver.startBackend();
        // The host's media player: every clip plays for 10 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 100));
        String activity = System.getProperty("start.activity", "");
        if (activity.isEmpty()) {
            activity = "com.qw.yjlive.login.SplashActivity";
        }
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), activity);
        for (String extra : System.getProperty("start.extras", "").split(",(?=[^,=]+=)")) {
            if (extra.contains("=")) {
                String key = extra.substring(0, extra.indexOf('='));
                String value = extra.substring(extra.indexOf('=') + 1);
                if (value.startsWith("long:")) {
                    intent.putExtra(key, Long.parseLong(value.substring(5)));
                } else if (value.startsWith("int:")) {
                    intent.putExtra(key, Integer.parseInt(value.substring(4)));
                } else if (value.startsWith("bool:")) {
                    intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        for (String permission : System.getProperty("start.grant", "").split(",")) {
            if (!permission.trim().isEmpty()) {
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.trim());
            }
        }
        ScreenDriver driver = new ScreenDriver();
        if (!System.getProperty("start.activity", "").isEmpty() && System.getProperty("login.account") != null) {
            // a page of the signed-in user: sign in through the launcher first
            driver.launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.qw.yjlive.login.SplashActivity"));
        }
        driver.launch(intent);
        driver.settle(2000);
        for (String click : System.getProperty("start.clicks", "").split(",")) {
            if (!click.trim().isEmpty()) {
                System.out.println("click " + click.trim());
                driver.click(click.trim());
                driver.settle(1500);
            }
        }
        View screen = driver.current.getWindow().getDecorView();
        StringBuilder out = new StringBuilder("screen: " + driver.current.getClass().getName() + "\n");
        ScreenDriver.describe(screen, "  ", out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("dialog:\n");
            ScreenDriver.describe(dialog.getWindow().getDecorView(), "  ", out);
        }
        out.append("latest toast: ").append(ScreenDriver.latestToast()).append('\n');
        System.out.println(out);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
