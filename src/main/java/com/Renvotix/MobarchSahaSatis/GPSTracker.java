package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Listens to the GPS and network providers on the main looper and keeps the latest fix.
 * getLocation may be called from any thread.
 */
public class GPSTracker implements LocationListener {

    public boolean canGetLocation = false;
    private final LocationManager locationManager;
    private volatile Location location;

    public GPSTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, 1000, 0, this, Looper.getMainLooper());
                    canGetLocation = true;
                }
            } catch (SecurityException | IllegalArgumentException ex) {
                // Without the location permission or the provider there is no fix.
            }
        }
    }

    public Location getLocation() {
        if (location == null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    Location son = locationManager.getLastKnownLocation(provider);
                    if (son != null) { location = son; break; }
                } catch (SecurityException | IllegalArgumentException ex) { }
            }
        }
        return location;
    }

    /** Stops the location updates this tracker asked for; the owner calls it when it is destroyed. */
    public void stopUsingGPS() { locationManager.removeUpdates(this); }

    public double getLatitude() { return location == null ? 0.0 : location.getLatitude(); }

    public double getLongitude() { return location == null ? 0.0 : location.getLongitude(); }

    @Override
    public void onLocationChanged(Location yeni) { location = yeni; }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) { }

    @Override
    public void onProviderEnabled(String provider) { }

    @Override
    public void onProviderDisabled(String provider) { }
}
