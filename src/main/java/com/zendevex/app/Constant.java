/*
 * Permission name arrays that are asked for as groups: the camera together with reading and
 * writing external storage, and fine plus coarse location.
 */
package com.zendevex.app;

import android.Manifest;

public class Constant {

    public static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
}
