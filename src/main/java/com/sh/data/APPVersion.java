/*
 * Holds the app's version name in the shared instance ins: init reads it from the package manager,
 * and getIngameVersion returns whatever was stored.
 */
package com.sh.data;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * 应用版本
 */
public class APPVersion {
    public static final APPVersion ins = new APPVersion();

    /**
     * Stays the empty string until init succeeds, and also after a failed lookup, because the
     * error is only logged.
     */
    private String ingameVersion = "";

    /**
     * Reads the app's versionName from its package.
     */
    public void init(Activity activity) {
        try {
            // The flags value 0 asks for the basic package info only, which is enough for
            // versionName.
            ingameVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("APPVersion", "versionName not found", e);
        }
    }

    public String getIngameVersion() {
        return ingameVersion;
    }
}
