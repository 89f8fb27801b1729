/*
 * Tests WebViewActivity launched with a TWeb extra built by start(). Its fields give the first
 * page, the home page, a semicolon-separated title plus intercepted URL prefixes, a version and an
 * update URL. The tests cover navigation buttons, URL interception, the loading dialog, landscape
 * layout and keeping the page across recreation. They also check that the update service starts
 * only for a newer version with storage permission. The forced-update path runs from LoadServer
 * through CustomVersionDialogActivity to an installer intent for the downloaded file.
 */
package com.braratra.app.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.webkit.WebView;
import android.widget.TextView;

import app.ixrevan.com.ixrevan.AppTestSupport;
import app.ixrevan.com.ixrevan.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Base server URL from AppTestSupport, set before each test.
     */
    private String url;
    /**
     * Shadow of the application, used to read the activities and services the screens start.
     */
    private ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        url = AppTestSupport.serverUrl();
        app = shadowOf((Application) RuntimeEnvironment.getApplication());
    }

    private ActivityController<WebViewActivity> start(String version) {
        TWeb web = new TWeb();
        web.setWebsite(url + "site");
        web.setWebsite2(url + "home");
        web.setWebsite3("工具箱;weixin://;alipays://");
        web.setVersion(version);
        web.setUpdateurl(url + "update/app.apk");
        return Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("tweb", web)).setup();
    }

    @Test
    public void showsTheSiteWithKeywordLinksProgressAndLandscape() {
        ActivityController<WebViewActivity> controller = start("1.0");
        WebViewActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView web = shadowOf(webView);
        assertEquals("工具箱", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(url + "site", web.getLastLoadedUrl());
        activity.findViewById(R.id.home_btn).performClick();
        assertEquals(url + "home", web.getLastLoadedUrl());
        activity.findViewById(R.id.back_btn).performClick();
        // With no history, back does nothing; goBack runs only once canGoBack is true.
        assertEquals(0, web.getGoBackInvocations());
        web.setCanGoBack(true);
        activity.findViewById(R.id.back_btn).performClick();
        assertEquals(1, web.getGoBackInvocations());

        // Returning true keeps the WebView from loading the link: an ACTION_VIEW intent is started
        // and the last loaded URL stays the home page. A plain http URL returns false, is loaded
        // in the view and starts nothing.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://pay?id=3"));
        Intent view = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("weixin://pay?id=3", view.getDataString());
        assertEquals(url + "home", web.getLastLoadedUrl());
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(webView, url + "page2"));
        assertEquals(url + "page2", web.getLastLoadedUrl());
        assertNull(app.getNextStartedActivity());

        // The loading dialog is the most recent dialog. Below 100% it shows the percentage; at 100
        // it closes and its text resets.
        Dialog loading = ShadowDialog.getLatestDialog();
        TextView tip = loading.findViewById(R.id.tipTextView);
        web.getWebChromeClient().onProgressChanged(webView, 40);
        assertTrue(loading.isShowing());
        assertEquals("进度:40%", tip.getText().toString());
        web.getWebChromeClient().onProgressChanged(webView, 100);
        assertFalse(loading.isShowing());
        assertEquals("正在加载中...", tip.getText().toString());

        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        // In landscape the top bar is hidden.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.top_rl).getVisibility());
    }

    @Test
    public void recreatedScreenKeepsItsPageAndButtons() {
        ActivityController<WebViewActivity> controller = start("1.0");
        // After recreation the view reopens the page it was on instead of the first site, and the
        // home button still works.
        shadowOf((WebView) controller.get().findViewById(R.id.webview)).pushEntryToHistory(url + "page2");
        controller.recreate();
        WebViewActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(url + "page2", webView.getUrl());
        assertEquals("工具箱", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        activity.findViewById(R.id.home_btn).performClick();
        assertEquals(url + "home", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void updateCheckRunsOnlyForANewerVersionWithStoragePermission() {
        start("1.1");
        assertNull(app.getNextStartedService());
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // "1.0" and "0.11" count as not newer, although "0.11" has more digits, and the
        // non-numeric "beta" starts nothing.
        for (String version : new String[]{"1.0", "0.11", "beta"}) {
            start(version);
            assertNull(version, app.getNextStartedService());
        }
        for (String version : new String[]{"1.1", "2"}) {
            start(version);
            Intent service = app.getNextStartedService();
            // The null guard turns a missing service into an assertion failure that names the
            // version, instead of a NullPointerException.
            assertEquals(version, LoadServer.class.getName(), service == null ? null : service.getComponent().getClassName());
        }
    }

    @Test
    public void forcedUpdateDownloadsTheFileForTheInstaller() throws Exception {
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start("1.1");
        // Robolectric does not run started services, so LoadServer is built from the queued intent
        // and its start command is run directly.
        Robolectric.buildService(LoadServer.class, app.getNextStartedService()).create().startCommand(0, 1);
        // The dialog activity is started asynchronously, so it is polled for.
        Intent open = nextStartedActivity();
        assertEquals(CustomVersionDialogActivity.class.getName(), open.getComponent().getClassName());

        Robolectric.buildActivity(CustomVersionDialogActivity.class, open).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals("版本更新", shadow.getTitle().toString());
        assertEquals("优化体验内容", shadow.getMessage().toString());
        // The dialog cannot be cancelled, so the update is forced.
        assertFalse(shadow.isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent install = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file the installer intent points at must match stubs/server/update.apk byte for
        // byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/update.apk")),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    /**
     * getNextStartedActivity removes what it returns, so the intent is kept in an AtomicReference
     * when found; a second call would return null.
     */
    private Intent nextStartedActivity() throws InterruptedException {
        AtomicReference<Intent> started = new AtomicReference<>();
        AppTestSupport.waitUntil(() -> {
            started.set(app.getNextStartedActivity());
            return started.get() != null;
        });
        return started.get();
    }
}
