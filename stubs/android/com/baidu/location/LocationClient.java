// Stand-in for the Baidu location SDK's LocationClient (a device): while started it delivers a
// fix to its listeners on the main thread, once or every scan span. The position comes from
// the system properties location.latitude / location.longitude (default 22.543099 / 114.057868,
// Shenzhen), read at each fix, so a run can change it.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            // The accuracy radius is always 30 m here, and no other field is set, unlike the real
            // SDK's fixes.
            BDLocation location = new BDLocation(
                    Double.parseDouble(System.getProperty("location.latitude", "22.543099")),
                    Double.parseDouble(System.getProperty("location.longitude", "114.057868")),
                    30f);
            for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                l.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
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

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(fix);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }
}
