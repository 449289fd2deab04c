/*
 * Reads the last known device location from the GPS or network provider after the matching runtime
 * permission check, and does great-circle maths and distance formatting on coordinates. The
 * coordinate getters all go through getNetworkLocation and fall back to zeros when it returns
 * null, so callers can't tell a missing permission from a missing fix. Distances are in
 * kilometers, computed with the earth radius below and turned into text by formatDistance.
 */
package com.zendevex.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import java.text.DecimalFormat;

public class LocationUtils {

    /**
     * Mean earth radius in kilometers; it sets the unit of haversineDistance's result.
     */
    public static final double EARTH_RADIUS_KM = 6371.393;
    /**
     * Five minutes, 300000 ms.
     */
    public static final long MAX_LOCATION_AGE_MS = 5 * 60 * 1000;
    public static final float MIN_DISTANCE_CHANGE_M = 50;

    /**
     * Unit suffixes that formatDistance appends for meters, kilometers and multiples of 10000 km.
     */
    public static final String shortDistanceUnit = "米";
    public static final String kilometerUnit = "千米";
    public static final String tenThousandKilometerUnit = "万千米";

    public static Location getLastGpsLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Below SDK 23 the runtime permission check is skipped. From 23 on, ACCESS_FINE_LOCATION
        // is required for the GPS provider.
        if (locationManager != null && (Build.VERSION.SDK_INT < 23
                || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            // This can still be null when the GPS provider has no cached fix.
            return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        return null;
    }

    public static double getLatitude(Context context) {
        Location location = getNetworkLocation(context);
        if (location != null) {
            return location.getLatitude();
        }
        // 0.0 is returned both without permission and without a fix, so it can't be told apart
        // from a real latitude of 0.
        return 0.0D;
    }

    public static Location getNetworkLocation(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // From SDK 23 on only ACCESS_COARSE_LOCATION is accepted here, unlike getCoarseLocation,
        // which also accepts the fine permission.
        if (Build.VERSION.SDK_INT >= 23 && (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return null;
        }
        return lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }


    public static double getLongitude(Context context) {
        Location location = getNetworkLocation(context);
        if (location != null) {
            return location.getLongitude();
        }
        return 0.0D;
    }

    public static double[] getLongitudeLatitude(Context context) {
        Location location = getNetworkLocation(context);
        double[] position = new double[2];
        // Index 0 holds longitude and index 1 latitude, the same order getLocationText uses.
        position[0] = location != null ? location.getLongitude() : 0.0D;
        position[1] = location != null ? location.getLatitude() : 0.0D;
        return position;
    }

    public static String getLocationText(Context context) {
        Location location = getNetworkLocation(context);
        if (location != null) {
            // Longitude comes first, so 116.4 and 39.9 give "116.4,39.9".
            return location.getLongitude() + "," + location.getLatitude();
        }
        return "0,0";
    }

    /**
     * Returns the last location known to the network provider when a location permission
     * (coarse or fine) is granted; null otherwise.
     */
    public static Location getCoarseLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (locationManager != null) {
            if ( Build.VERSION.SDK_INT < 23 ||
                    context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED ||
                    context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return null;
        }
        return null;
    }



    /**
     * Haversine great-circle distance in kilometers between two points given in degrees. For (0,0)
     * to (0,1), dLng is 0.017453 rad, part1 is 0 and part2 is sin²(0.0087266) ≈ 7.615e-5, so the
     * result is 2·asin(0.0087266)·6371.393 ≈ 111.2 km.
     */
    public static double haversineDistance(double lat1d, double lng1d,
                                           double lat2d, double lng2d) {
        double lat1 = Math.PI * lat1d / 180,
                lat2 = Math.PI * lat2d / 180, dLng = Math.PI * (lng1d - lng2d) / 180;

        double part1 = Math.pow(Math.sin((lat1 - lat2) / 2), 2.0),
                part2 = (Math.cos(lat1) * Math.cos(lat2)) *
                        Math.pow(Math.sin(dLng / 2), 2.0);

        return 2 * Math.asin(Math.sqrt(part1 + part2)) * EARTH_RADIUS_KM;
    }

    /**
     * By the spherical law of cosines, numerator is the cosine of the central angle between the
     * two points and denominator is its sine. The asin of cos(lat2)·sin(Δlng) divided by that sine
     * gives an angle in degrees, which is returned multiplied by 10000 and rounded, so 12.34567°
     * becomes 123457.
     */
    public static double calculateBearingDegrees(double lat1d, double lng1d,
                                                 double lat2d, double lng2d) {
        double lat1 = Math.PI * lat1d / 180, lng1 = Math.PI * lng1d / 180,
                lat2 = Math.PI * lat2d / 180, lng2 = Math.PI * lng2d / 180;

        double numerator = (Math.sin(lat1) * Math.sin(lat2)) +
                (Math.cos(lat1) * Math.cos(lat2) * Math.cos(lng2 - lng1));

        double denominator = Math.sqrt(1 - (numerator * numerator));

        double degrees = Math.asin(Math.cos(lat2) * Math.sin(lng2 - lng1) /
                denominator) * 180 / Math.PI;
        return Math.round(degrees * 10000);
    }

    /**
     * distance is in kilometers, and the unit of the result depends on its size.
     */
    public static String formatDistance(Context context, double distance) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Zero or below is printed as whole meters, so 0 gives "0米".
        if (distance <= 0.0D) {
            if (distance * 10.0D <= 0.0D) {
                return (int) (distance * 1000.0D) + shortDistanceUnit;
            }
            return df.format(distance) + kilometerUnit;
        }
        // Up to 100 km two decimals are kept, so 12.3 gives "12.30千米".
        if (distance <= 100.0D) {
            return df.format(distance) + kilometerUnit;
        }
        // Up to 10000 km the fraction is cut off, so 523.9 gives "523千米".
        if (distance <= 10000.0D) {
            return (int) distance + kilometerUnit;
        }
        // Above that the value is shown in units of 10000 km, so 25000 gives "2.50万千米".
        return df.format(distance / 10000.0D) + tenThousandKilometerUnit;
    }
}
