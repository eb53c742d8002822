/*
 * Stores itself in a static field during onCreate and builds the single PrefManager there, so
 * getInstance and getPrefManager return null until Android has created the Application.
 */
package com.jaldatix.dpsbharatpur.utility;

import android.app.Application;

/**
 * The app's Application: hands out the running instance and its one PrefManager.
 */
public class App extends Application {

    private static App mInstance;
    private PrefManager mPrefManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mPrefManager = new PrefManager(this);
    }

    public static App getInstance() {
        return mInstance;
    }

    public PrefManager getPrefManager() {
        return mPrefManager;
    }
}
