/*
 * Builds its prompt as an AlertDialog from static fields that must be set before the activity
 * starts, since onCreate reads them only once. Confirm calls the base class download(). When
 * isForceUpdate is false, a cancel button, back or a tap outside finish the activity instead.
 */
package com.braratra.app.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.allenliu.versionchecklib.core.VersionDialogActivity;

/**
 * The update dialog LoadServer opens. Its texts come from the static fields WebViewActivity sets;
 * confirm downloads the file and the base hands it to the installer.
 */
public class CustomVersionDialogActivity extends VersionDialogActivity {

    // 只有一种对话框样式，index 仅被记录
    public static int customVersionDialogIndex;
    /**
     * When true the dialog can't be cancelled and has no cancel button, so confirm is the only way
     * on.
     */
    public static boolean isForceUpdate;
    /**
     * Static and shared by every instance, so a value set for one prompt stays until it is
     * overwritten.
     */
    public static String title;
    public static String context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(context)
                .setCancelable(!isForceUpdate)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                });
        // Without these listeners, closing a non-forced dialog would leave this activity open with
        // nothing on it.
        if (!isForceUpdate) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        }
        builder.show();
    }
}
