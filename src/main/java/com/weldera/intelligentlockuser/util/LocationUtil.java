/*
 * Reports whether location can be obtained by asking the system LocationManager about its GPS and
 * network providers.
 */
package com.weldera.intelligentlockuser.util;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtil {
    /**
     * Returns whether the GPS or the network location provider is enabled.
     */
    public static final boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider is enough; only both being off gives false.
        return gpsProviderEnabled || networkProviderEnabled;
    }
}
