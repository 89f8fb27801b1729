/*
 * Offers a static helper that reports the running app's own version string.
 */
package com.braratra.app.webview;

import android.content.Context;
import android.content.pm.PackageManager;

public class CommonUtils {

    /**
     * The app's versionName from the package manager.
     */
    public static String getVersion(Context context) throws PackageManager.NameNotFoundException {
        // Flag 0 asks only for basic package info; NameNotFoundException goes on to the caller.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
