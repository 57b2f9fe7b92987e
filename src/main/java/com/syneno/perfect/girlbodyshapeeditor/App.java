/*
 * Sets up the process on launch. The ad manager is initialized first, then preferences are opened
 * and the current Unix time in seconds is stored under robintime, overwritten on every start.
 * Finally AppConfig is initialized with the application context.
 */
package com.syneno.perfect.girlbodyshapeeditor;

import android.app.Application;

import java.util.concurrent.TimeUnit;

import unnamed.AdConfig;
import unnamed.AdManager;
import unnamed.AppConfig;
import unnamed.PreferenceStore;

public class App extends Application {

    public PreferenceStore preferences;
    public void initPreferences() {
        preferences = new PreferenceStore(getApplicationContext());
        preferences.putInt("robintime",(int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        AppConfig.init(getApplicationContext());
    }
    @Override
    public void onCreate() {
        super.onCreate();
        AdManager.init(this, new AdConfig());
        initPreferences();
    }
}
