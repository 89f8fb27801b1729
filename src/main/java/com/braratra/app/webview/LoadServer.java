/*
 * A version-check service that answers every server response by opening the update dialog, marked
 * as a forced update.
 */
package com.braratra.app.webview;

import android.os.Bundle;

import com.allenliu.versionchecklib.core.AVersionService;

public class LoadServer extends AVersionService {
    public LoadServer() {
    }

    @Override
    public void onResponses(AVersionService service, String response) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("isForceUpdate", true);//这里可以传你想要传入到新页面的信息

        // The response text is never read, so the dialog opens with the configured request URL
        // whatever the server returns.
        showVersionDialog("" + versionParams.getRequestUrl(), "1231", "test", bundle);
    }
}
