// Stand-in for Google Play services' com.google.android.gms.common.GoogleApiAvailability: asks the
// PackageManager whether the Play services app is installed, as the real check does first.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class GoogleApiAvailability {
    private static final String SERVICES_PACKAGE = "com.google.android.gms";
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** SERVICE_MISSING where the Play services app is not installed (as here), SERVICE_DISABLED if it is off. */
    public int isGooglePlayServicesAvailable(Context context) {
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(SERVICES_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
        return info.enabled ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_DISABLED;
    }
}
