// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderClient:
// hands each request on to android.location.LocationManager's GPS provider.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    /** One platform listener per callback, shared by all clients, as the Play services app keeps them. */
    private static final Map<LocationCallback, LocationListener> LISTENERS =
            Collections.synchronizedMap(new IdentityHashMap<>());

    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        Context app = context.getApplicationContext();
        manager = (app != null ? app : context).getSystemService(LocationManager.class);
    }

    /** Each GPS fix reaches the callback on the looper as a one-fix LocationResult. A repeated callback replaces its request. */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationListener listener = location ->
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        LocationListener old = LISTENERS.put(callback, listener);
        if (old != null) manager.removeUpdates(old);
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getMinUpdateMillis(), 0f, listener,
                looper != null ? looper : Looper.getMainLooper());
        return Task.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = LISTENERS.remove(callback);
        if (listener != null) manager.removeUpdates(listener);
        return Task.forResult(null);
    }
}
