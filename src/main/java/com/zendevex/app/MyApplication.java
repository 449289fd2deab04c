/*
 * Initialises UserUtils with the application at process start, before any activity reads the token
 * or user id.
 */
package com.zendevex.app;

import android.app.Application;

import com.zendevex.app.utils.UserUtils;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UserUtils.init(this);
    }
}
