/*
 * Stores the running Application in a static field during onCreate so static helpers can reach a
 * context; getInstance returns null until onCreate has run.
 */
package com.example.selfiewithsocialmedia;

import android.app.Application;

/**
 * Keeps the application context for code that has none of its own, such as ConnectivityReceiver.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }
}
