// Stand-in for Google Play services' com.google.android.gms.location.LocationResult.
package com.google.android.gms.location;

import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationResult {
    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = Collections.unmodifiableList(new ArrayList<>(locations));
    }

    static LocationResult create(List<Location> locations) {
        return new LocationResult(locations);
    }

    /** The newest fix of the batch, or null for an empty batch. */
    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
