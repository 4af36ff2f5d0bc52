/*
 * Converts coordinate strings to a LatLng, and checks whether a point lies outside a fixed box of
 * latitude 48 to 61 and longitude -11 to 4.
 */
package com.ralberio.snowroads.helpers;

import com.google.android.gms.maps.model.LatLng;

public class LatLngHelper {

    public static LatLng fromString(String latitude, String longitude) {
        // Both strings must pass ValidHelper; otherwise the result is null and no parsing happens.
        if (ValidHelper.isValid(latitude) && ValidHelper.isValid(longitude)) {
            // parseDouble throws NumberFormatException on text that passes the validity check but
            // is not a number.
            return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        }
        else{
            return null;
        }
    }

    public static boolean illegalBounds(LatLng latLng) {

        Double lat = latLng.latitude;
        Double lon = latLng.longitude;

        if (lat == null) {
            return true;
        }
        // The limits are inclusive. For example, latitude 61.0 is legal and 61.01 is out of
        // bounds.
        if (lat < 48) {
            return true;
        }
        if (lat > 61) {
            return true;
        }
        if (lon == null) {
            return true;
        }
        // Example: longitude -11.5 returns true, and -10.9 passes this check.
        if (lon < -11) {
            return true;
        }
        if (lon > 4) {
            return true;
        }
        return false;
    }
}
