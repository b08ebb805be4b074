// Stand-in for the Baidu location SDK: while started, delivers a fix to the registered listeners on the
// main thread at once and then every scan span. The fix is a setting: System properties location.lat,
// location.lng, location.city (and optional location.addr), defaulting to /location.properties.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation fix = readFix();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(fix);
            }
            if (started && option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(tick);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public boolean isStarted() {
        return started;
    }

    static BDLocation readFix() {
        Properties defaults = new Properties();
        try (InputStream in = LocationClient.class.getResourceAsStream("/location.properties")) {
            if (in != null) {
                defaults.load(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8));
            }
        } catch (Exception ignored) {
        }
        String city = System.getProperty("location.city", defaults.getProperty("location.city", ""));
        return new BDLocation(Double.parseDouble(System.getProperty("location.lat", defaults.getProperty("location.lat", "0"))),
                Double.parseDouble(System.getProperty("location.lng", defaults.getProperty("location.lng", "0"))),
                city, System.getProperty("location.addr", defaults.getProperty("location.addr", city)));
    }
}
