/*
 * Robolectric tests of library pieces as the app uses them. Every HttpApi reply or failure goes
 * through one shared listener, which records it as a line in `calls`, so the tests only wait on
 * that list and read it. The HTTP tests check three things: replies carry the method tag that was
 * set and arrive on the main thread, the progress dialog closes after the replies, and a destroyed
 * activity gets no callbacks. The other tests check the output sizes of the Glide transforms, that
 * ImageLoadUtils fills an ImageView, and the Z_TYPE factory.
 */
package com.jalmebex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;

import app.ixrevan.com.ixrevan.AppTestSupport;
import app.ixrevan.com.ixrevan.httpservice.HttpApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jalmebex.lib.html.exception.ApiException;
import com.jalmebex.lib.html.listener.HttpOnNextListener;
import com.jalmebex.lib.util.GlideCircleTransform;
import com.jalmebex.lib.util.GlideRoundTransform;
import com.jalmebex.lib.util.TextBuilder;
import com.jalmebex.lib.util.Z_TYPE;
import com.jalmebex.lib.view.RotateCircleBuilder;
import com.jalmebex.lib.zlcswiperefresh.util.ImageLoadUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProgressDialog;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private final List<String> calls = new ArrayList<>();
    private final HttpOnNextListener listener = new HttpOnNextListener() {
        @Override
        public void onNext(String result, String method) {
            // Each reply is recorded as "<method> main <result>" or "<method> other <result>". A
            // result containing spaces stays whole because the test splits with a limit of 3, so
            // "1 main {...}" gives ["1", "main", "{...}"].
            calls.add(method + (Looper.myLooper() == Looper.getMainLooper() ? " main " : " other ") + result);
        }

        @Override
        public void onError(ApiException e, String method) {
            // A failure is recorded as "<method> error <display message>", so it can be compared
            // as one string.
            calls.add(method + " error " + e.getDisplayMessage());
        }
    };

    /**
     * A bare lifecycle-aware activity that gives HttpApi a host. It must be public and static so
     * Robolectric can create it.
     */
    public static class Host extends RxAppCompatActivity {
    }

    @Before
    public void setUp() throws Exception {
        // Runs before each test; the returned address is not used here.
        AppTestSupport.serverUrl();
    }

    @Test
    public void repliesCarryTheirMethodOnTheMainThreadWithProgress() throws Exception {
        // setup() drives the activity through create, start and resume before the request is made.
        RxAppCompatActivity activity = Robolectric.buildActivity(Host.class).setup().get();
        HttpApi api = new HttpApi(listener, activity);
        api.setMethod("1");
        api.setShowProgress(true);
        api.getSlowInfor(1, 1);
        // The dialog is read right after the first call, while that request is still running, so
        // the first call is what must have shown it.
        ProgressDialog dialog = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        api.setMethod("2");
        api.setShowProgress(false);
        api.getSlowInfor(1, 2);
        // The order in which the two replies arrive is not asserted; each entry is checked on its
        // own.
        AppTestSupport.waitUntil(() -> calls.size() == 2);
        for (String call : calls) {
            String[] parts = call.split(" ", 3);
            assertEquals(call, "main", parts[1]);
            // Counts the occurrences of "title" as the number of split pieces minus one. For
            // example, {"title":1,"title":2} splits into 3 pieces, giving 2. A reply tagged "1"
            // must hold one title and a reply tagged "2" must hold two, matching each call's
            // second argument.
            assertEquals(call, Integer.parseInt(parts[0]), parts[2].split("\"title\"").length - 1);
        }
        assertFalse(dialog.isShowing());
        // serverUp sits in finally so the server comes back for later tests even if the wait times
        // out.
        AppTestSupport.serverDown();
        try {
            api.getSlowInfor(1, 3);
            AppTestSupport.waitUntil(() -> calls.size() == 3);
        } finally {
            AppTestSupport.serverUp();
        }
        // The third entry is the failure, and it is tagged "2" because the method was last set to
        // "2".
        assertEquals("2 error 网络错误", calls.get(2));
    }

    @Test
    public void callStopsWithTheActivity() throws Exception {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        new HttpApi(listener, controller.get()).getSlowInfor(1, 3);
        // The activity is destroyed right after the request starts, before any reply can come.
        controller.pause().stop().destroy();
        long end = System.currentTimeMillis() + 1500;
        // The condition only turns true after the deadline, so this is a fixed 1.5-second wait for
        // any late callback.
        AppTestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        assertTrue(calls.toString(), calls.isEmpty());
    }

    @Test
    public void transformsCropCircleAndRoundCorners() {
        BitmapPool pool = Glide.get(RuntimeEnvironment.getApplication()).getBitmapPool();
        Bitmap source = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        // From the 60x40 source, the circle is expected to be cropped to the shorter side, 40x40.
        // The rounded version keeps the source size, even though 100x100 is requested.
        Bitmap circle = transform(new GlideCircleTransform(RuntimeEnvironment.getApplication()), source, pool);
        assertEquals(40, circle.getWidth());
        assertEquals(40, circle.getHeight());
        Bitmap round = transform(new GlideRoundTransform(RuntimeEnvironment.getApplication(), 10), source, pool);
        assertEquals(60, round.getWidth());
        assertEquals(40, round.getHeight());
    }

    private static Bitmap transform(BitmapTransformation transformation, Bitmap source, BitmapPool pool) {
        // Wraps the source in a pooled BitmapResource, asks for a 100x100 output and unwraps the
        // resulting bitmap.
        return transformation.transform(BitmapResource.obtain(source, pool), 100, 100).get();
    }

    @Test
    public void loadImgPutsTheServersImageIntoTheView() throws Exception {
        RxAppCompatActivity activity = Robolectric.buildActivity(Host.class).setup().get();
        ImageView view = new ImageView(activity);
        // Gives the view a 100x100 size, since Glide waits for the target view's size before it
        // loads.
        view.layout(0, 0, 100, 100);
        ImageLoadUtils.LoadImg(activity, AppTestSupport.serverUrl() + "img/placeholder.png", view);
        // Checked before any image arrives, so LoadImg must set FIT_XY as soon as it is called.
        assertEquals(ImageView.ScaleType.FIT_XY, view.getScaleType());
        AppTestSupport.waitUntil(() -> view.getDrawable() != null);
    }

    @Test
    public void zTypeBuildsItsBuilder() {
        assertTrue(Z_TYPE.ROTATE_CIRCLE.newInstance() instanceof RotateCircleBuilder);
        assertTrue(Z_TYPE.TEXT.newInstance() instanceof TextBuilder);
    }
}
