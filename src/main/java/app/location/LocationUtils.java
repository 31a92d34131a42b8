/*
 * Reports whether device location is on. From API 28 it calls LocationManager.isLocationEnabled
 * through a small nested helper. On older releases it treats location as on when either the
 * network provider or the GPS provider is enabled.
 */
package app.location;

import android.location.LocationManager;
import android.os.Build;

import java.util.WeakHashMap;

public abstract class LocationUtils {
    static final WeakHashMap cache = new WeakHashMap<>();

    public static boolean isLocationEnabled(LocationManager locationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return LocationApi28.isEnabledSdk28(locationManager);
        }
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private static abstract class LocationApi28 {
        static boolean isEnabledSdk28(LocationManager lm) {
            return lm.isLocationEnabled();
        }
    }
}
