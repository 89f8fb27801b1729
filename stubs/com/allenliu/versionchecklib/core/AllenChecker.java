package com.allenliu.versionchecklib.core;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for versionchecklib's AllenChecker (com.allenliu.versionchecklib.core), which no
 * registry serves: written for this app's calls only. Starts the params' service with the params.
 */
public class AllenChecker {

    public static void startVersionCheck(Context context, VersionParams versionParams) {
        Intent intent = new Intent(context, versionParams.getService());
        intent.putExtra(AVersionService.VERSION_PARAMS_KEY, versionParams);
        context.startService(intent);
    }
}
