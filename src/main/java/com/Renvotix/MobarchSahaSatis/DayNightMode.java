/*
 * Application subclass that keeps a night-mode flag in memory and mirrors it to the default shared
 * preferences under the NIGHT_MODE key. onCreate records the running instance as the singleton and
 * loads the saved flag, which defaults to false. The setter updates memory first and then writes
 * the preference asynchronously with apply.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDexApplication;

public class DayNightMode extends MultiDexApplication {

    public static final String NIGHT_MODE = "NIGHT_MODE";

    private static DayNightMode singleton;

    private boolean isNightModeEnabled = false;

    public DayNightMode() {

    }

    /**
     * Returns the instance recorded by onCreate; a call made before onCreate builds a plain new
     * instance instead, which onCreate then replaces.
     */
    public static DayNightMode getInstance(){
        if(singleton == null){
            singleton = new DayNightMode();
        }
        return singleton;
    }
    @Override
    public void onCreate(){
        super.onCreate();
        singleton = this;
        isNightModeEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(NIGHT_MODE, false);
    }

    public boolean isNightModeEnabled(){
       return isNightModeEnabled;
    }

    public void setIsNightModeEnabled(boolean isNightModeEnabled) {
        this.isNightModeEnabled = isNightModeEnabled;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean(NIGHT_MODE, isNightModeEnabled);
        editor.apply();
    }
}
