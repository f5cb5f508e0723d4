// Stand-in for the Baidu location SDK (com.baidu.location): a plain stand-in for a device service, with only the members this app calls.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The location device. Like an emulator's mock location, it reports the location set for this
 * machine by one setting: the Java system property "mock.location", a JSON object
 * {"country":..,"province":..,"city":..,"district":..,"street":..,"longitude":..,"latitude":..}.
 * start() delivers one fix to each registered listener, on the main thread: a network fix of
 * that location, or a failed fix when the property is unset or unreadable. It reaches no host.
 */
public class LocationClient {
    /** The system property that holds the machine's location. */
    private static final String MOCK_LOCATION_PROPERTY = "mock.location";

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Starts locating: one fix is delivered soon after, unless stop() comes first. */
    public void start() {
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = readMockLocation();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation readMockLocation() {
        String text = System.getProperty(MOCK_LOCATION_PROPERTY);
        if (text == null || text.trim().isEmpty()) {
            return BDLocation.failed();
        }
        try {
            JSONObject json = JSON.parseObject(text);
            if (json == null) {
                return BDLocation.failed();
            }
            return new BDLocation(BDLocation.TypeNetWorkLocation,
                    json.getString("country"), json.getString("province"), json.getString("city"),
                    json.getString("district"), json.getString("street"),
                    json.getDoubleValue("longitude"), json.getDoubleValue("latitude"));
        } catch (RuntimeException e) {
            return BDLocation.failed();
        }
    }
}
