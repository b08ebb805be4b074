// Stand-in for the Baidu location SDK: while started, delivers the fix set in /location.properties (or System
// properties location.lat/lng/city/addr) on the main thread at once and then every scan span.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /**
     * The context is ignored in this stub, whereas the Baidu SDK uses it to reach the device's
     * location service.
     */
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
            handler.post(this::tick);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void tick() {
        BDLocation fix = readFix();
        listeners.forEach(l -> l.onReceiveLocation(fix));
        if (started && option.getScanSpan() >= 1000) {
            handler.postDelayed(this::tick, option.getScanSpan());
        }
    }

    private static BDLocation readFix() {
        Properties p = new Properties();
        try (InputStream in = LocationClient.class.getResourceAsStream("/location.properties")) {
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
        p.putAll(System.getProperties());
        String city = p.getProperty("location.city", "");
        return new BDLocation(Double.parseDouble(p.getProperty("location.lat", "0")),
                Double.parseDouble(p.getProperty("location.lng", "0")), city, p.getProperty("location.addr", city));
    }
}
