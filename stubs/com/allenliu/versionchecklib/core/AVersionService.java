package com.allenliu.versionchecklib.core;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for versionchecklib's AVersionService (com.allenliu.versionchecklib.core), which no
 * registry serves: written for this app's calls only. Reads the params from its start Intent,
 * GETs the request URL off the main thread and hands the answer to onResponses on the main thread;
 * showVersionDialog opens the params' dialog activity. A failed request just stops the service.
 */
public abstract class AVersionService extends Service {
    public static final String VERSION_PARAMS_KEY = "VERSION_PARAMS_KEY";
    protected VersionParams versionParams;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        versionParams = (VersionParams) intent.getSerializableExtra(VERSION_PARAMS_KEY);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(versionParams.getRequestUrl()).openConnection();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                } finally {
                    connection.disconnect();
                }
                final String response = out.toString("UTF-8");
                mainHandler.post(() -> onResponses(AVersionService.this, response));
            } catch (IOException e) {
                mainHandler.post(this::stopSelf);
            }
        }).start();
        return START_NOT_STICKY;
    }

    /** Called on the main thread with the body the request URL answered. */
    public abstract void onResponses(AVersionService service, String response);

    /** Opens the params' dialog activity with these values (read there by VersionDialogActivity). */
    public void showVersionDialog(String downloadUrl, String title, String updateMsg, Bundle paramBundle) {
        Intent intent = new Intent(this, versionParams.getCustomDownloadActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(VERSION_PARAMS_KEY, versionParams);
        intent.putExtra(VersionDialogActivity.DOWNLOAD_URL, downloadUrl);
        intent.putExtra(VersionDialogActivity.TITLE, title);
        intent.putExtra(VersionDialogActivity.UPDATE_MSG, updateMsg);
        intent.putExtra(VersionDialogActivity.PARAM_BUNDLE, paramBundle);
        startActivity(intent);
        stopSelf();
    }
}
