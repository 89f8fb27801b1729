package com.allenliu.versionchecklib.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for versionchecklib's dialog activity base (com.allenliu.versionchecklib.core), which
 * no registry serves: written for this app's calls only. Reads what AVersionService.showVersionDialog
 * sent; subclasses show the dialog and call download(), which fetches the download URL off the main
 * thread into the app's files and hands the file to the package installer (onDownloaded).
 */
public class VersionDialogActivity extends Activity {
    public static final String DOWNLOAD_URL = "downloadUrl";
    public static final String TITLE = "title";
    public static final String UPDATE_MSG = "updateMsg";
    public static final String PARAM_BUNDLE = "paramBundle";
    private VersionParams versionParams;
    private String downloadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        versionParams = (VersionParams) intent.getSerializableExtra(AVersionService.VERSION_PARAMS_KEY);
        downloadUrl = intent.getStringExtra(DOWNLOAD_URL);
    }

    /**
     * Downloads the download URL into the app's files (a file kept from an earlier download is
     * reused unless the params force a new one), then calls onDownloaded on the main thread.
     */
    public void download() {
        final File file = new File(getFilesDir(), "update_" + Integer.toHexString(downloadUrl.hashCode()) + ".apk");
        if (file.exists() && versionParams != null && !versionParams.isForceRedownload()) {
            onDownloaded(file);
            return;
        }
        new Thread(() -> {
            try {
                File part = new File(file.getPath() + ".part");
                HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                } finally {
                    connection.disconnect();
                }
                if (!part.renameTo(file)) throw new IOException("cannot rename " + part);
                runOnUiThread(() -> onDownloaded(file));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /** Hands the downloaded file to the package installer. */
    protected void onDownloaded(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
