/*
 * Boots the app under Robolectric on a 360x640 dp xhdpi screen and reports what it shows. With the
 * tweb.website property set, it fills a TWeb from the tweb.* properties and opens WebViewActivity.
 * Otherwise it opens MainActivity, waits for the first list to fill, and prints the tab titles and
 * the texts of each row. In both cases it draws the window's decor view into a bitmap and saves it
 * as a PNG.
 */
package app.ixrevan.com.ixrevan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.ixrevan.com.ixrevan.main.MainActivity;

import com.braratra.app.webview.TWeb;
import com.braratra.app.webview.WebViewActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start, not a test: Robolectric hosts the app from its launcher activity (or WebViewActivity
 * when -Dtweb.website is given), prints what the screen shows and writes target/app-start.png.
 * Run: mvn -B test -Dtest=AppStart -Drobolectric.graphicsMode=NATIVE [-Dserver.url=http://127.0.0.1:8081/]
 * (NATIVE draws the screenshot's pixels; Robolectric has no Linux Arm build of it, leave it out there.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Must come before any activity is built: it fixes the backend address the app reads once,
        // starting AnimeServer when server.url is unset.
        System.out.println("server.url = " + AppTestSupport.serverUrl());
        Activity activity;
        if (System.getProperty("tweb.website") != null) {
            TWeb web = new TWeb();
            web.setWebsite(System.getProperty("tweb.website"));
            // website2 falls back to website; website3 and updateurl default to empty, and version
            // defaults to "0".
            web.setWebsite2(System.getProperty("tweb.website2", web.getWebsite()));
            web.setWebsite3(System.getProperty("tweb.website3", ""));
            web.setVersion(System.getProperty("tweb.version", "0"));
            web.setUpdateurl(System.getProperty("tweb.updateurl", ""));
            Intent intent = new Intent().putExtra("tweb", web);
            activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            // An already-true condition still idles the main looper once, so posted work runs
            // before the title is read.
            AppTestSupport.waitUntil(() -> true);
            System.out.println("WebViewActivity: " + ((TextView) activity.findViewById(R.id.title_tv)).getText());
        } else {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recy_slow);
            AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
            // A fixed two-second pause after rows exist; the looper keeps idling during it, so
            // image loads get time to land.
            long imagesLoaded = System.currentTimeMillis() + 2000;
            AppTestSupport.waitUntil(() -> System.currentTimeMillis() > imagesLoaded);
            // 720 px is 360 dp at xhdpi's factor of 2, and 1280 px is 640 dp, so the list is
            // measured at the configured screen size.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            TabLayout tabs = activity.findViewById(R.id.tablayout_mainactivity);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println("tab " + i + ": " + ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab)).getText());
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                printTexts(list.getChildAt(i), "row " + i + ":");
            }
        }
        View decor = activity.getWindow().getDecorView();
        // The decor view's size after setup() sets the bitmap size; ARGB_8888 uses four bytes per
        // pixel.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/app-start.png");
    }

    /**
     * Depth-first: every TextView leaf prints one line under the same prefix, so a row with three
     * texts prints three lines; other leaf views print nothing.
     */
    private static void printTexts(View view, String prefix) {
        if (view instanceof TextView) {
            System.out.println(prefix + " " + ((TextView) view).getText());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                printTexts(((android.view.ViewGroup) view).getChildAt(i), prefix);
            }
        }
    }
}
