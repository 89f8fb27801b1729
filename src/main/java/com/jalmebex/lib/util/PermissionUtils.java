package com.jalmebex.lib.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks.
 */
public class PermissionUtils {

    /**
     * True when external storage read and write are granted; otherwise asks for both and answers
     * false.
     */
    public static boolean grantStorageGroup(Activity activity) {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, 1);
                return false;
            }
        }
        return true;
    }
}
