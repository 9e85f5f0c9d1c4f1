// Stand-in for Google Play services' com.google.android.gms.location.LocationRequest.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    private static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private long interval = 60 * 60 * 1000;
    private long fastestInterval = -1;
    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;

    /**
     * Any value is taken here, unlike Play services, which throws for a negative interval.
     */
    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    int getPriority() {
        return priority;
    }

    /** Shortest time between two fixes: the fastest interval, never longer than the interval. */
    long getMinUpdateMillis() {
        return fastestInterval < 0 ? interval : Math.min(interval, fastestInterval);
    }
}
