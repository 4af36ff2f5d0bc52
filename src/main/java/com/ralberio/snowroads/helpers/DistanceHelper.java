/*
 * Distance helpers built on Location.distanceTo, which returns metres. isClose and isCloseD count
 * anything under 100 metres as close. distanceFromMe measures from a static shared position that
 * callers must set through setCurrentLatLng.
 */
package com.ralberio.snowroads.helpers;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

public class DistanceHelper {
	
	public static boolean isClose(Location location, String lat, String lon) {
		// new Double parses the strings and throws on text that is not a number.
		return isCloseD(location, new Double(lat), new Double(lon));
	}

	public static boolean isCloseD(Location location, double lat, double lon) {
		return distance(location.getLatitude(), location.getLongitude(), lat, lon) < 100;
	}
	
	private static LatLng currentLatLng;

    public static double distanceFromMe(double latitude, double longitude) {
        if (currentLatLng == null) {
            // Returned when no position has been set, in metres like a real distance.
            return 1000;
        }
        return distance(latitude, longitude, currentLatLng.latitude, currentLatLng.longitude);
    }

	public static double distance(double lat1, double lon1, double lat2, double lon2) {
		Location locationA = new Location("locationA");
		locationA.setLatitude(lat1);
		locationA.setLongitude(lon1);
		Location locationB = new Location("locationA");
		locationB.setLatitude(lat2);
		locationB.setLongitude(lon2);
		// Both points are built fresh on every call, so this holds no state.
		return locationA.distanceTo(locationB);
	}

    public static LatLng getCurrentLatLng() {
        return currentLatLng;
    }

    public static void setCurrentLatLng(LatLng currentLatLng) {
        DistanceHelper.currentLatLng = currentLatLng;
    }

    public static double getMiles(double meters) {
        // Metres to miles. For example, 1609.344 metres gives about 1.0 mile.
        return (0.000621371204033494) * meters;
	}
}
