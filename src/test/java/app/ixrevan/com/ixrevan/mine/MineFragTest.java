/*
 * Tests the "mine" tab shown inside MainActivity, both with no stored user and with one stored
 * through AppTestSupport.registerAndStore before the activity starts. The tab's views appear only
 * some time after setup, so start() polls until the user-name view exists. Row clicks are checked
 * by the class of the next started activity. With no user, the first three rows lead to login,
 * while feedback and about open directly. With a user, the rows open their own screens. Pause and
 * resume reread the stored user. Logout clears the store and puts the placeholder state back.
 */
package app.ixrevan.com.ixrevan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.ixrevan.com.ixrevan.AppTestSupport;
import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.main.MainActivity;
import app.ixrevan.com.ixrevan.mine.activity.AboutActivity;
import app.ixrevan.com.ixrevan.mine.activity.FeedBackActivity;
import app.ixrevan.com.ixrevan.mine.activity.MyCollectActivity;
import app.ixrevan.com.ixrevan.mine.activity.MyLoginActivity;
import app.ixrevan.com.ixrevan.mine.activity.MyUpdateInforActivity;
import app.ixrevan.com.ixrevan.mine.activity.MyUpdatePwdActivity;
import app.ixrevan.com.ixrevan.mine.bean.UserBean;
import app.ixrevan.com.ixrevan.mine.db.UserSp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** 我的 tab inside MainActivity: the stored user or none, and logout. */
@RunWith(RobolectricTestRunner.class)
public class MineFragTest {

    /**
     * Order matters: assertRowsOpen pairs the i-th expected screen with ROWS[i], so callers list
     * screens in this order. Passing fewer screens checks only that prefix, e.g. one screen checks
     * only the collect row.
     */
    private static final int[] ROWS = {R.id.layout_wodefrag_collect, R.id.layout_wodefrag_updatepwd,
            R.id.img_wodefrag_userHeader, R.id.layout_wodefrag_feedback, R.id.layout_wodefrag_about};

    @Before
    public void setUp() throws Exception {
        AppTestSupport.serverUrl();
    }

    private static ActivityController<MainActivity> start() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Directly after setup the fragment's views may not be in the hierarchy yet, so this polls
        // until the user-name view can be found.
        AppTestSupport.waitUntil(() -> c.get().findViewById(R.id.tv_wodefrag_userName) != null);
        return c;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void assertRowsOpen(Activity a, Class<?>... screens) {
        for (int i = 0; i < screens.length; i++) {
            a.findViewById(ROWS[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against the intent it started and not an earlier one.
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static void assertLoggedOut(Activity a) {
        assertEquals("未登录", text(a, R.id.tv_wodefrag_userName));
        assertEquals("点击头像登录", text(a, R.id.tv_wodefrag_useTel));
        assertEquals(View.GONE, a.findViewById(R.id.btn_wodefrag_exit).getVisibility());
    }

    @Test
    public void loggedOutShowsPlaceholderAndRowsNeedLogin() throws Exception {
        Activity a = start().get();
        assertLoggedOut(a);
        assertRowsOpen(a, MyLoginActivity.class, MyLoginActivity.class, MyLoginActivity.class,
                FeedBackActivity.class, AboutActivity.class);
    }

    @Test
    public void loggedInShowsUserRowsOpenScreensAndLogoutClears() throws Exception {
        UserBean user = AppTestSupport.registerAndStore(RuntimeEnvironment.getApplication(), "13600000001", "pass123");
        ActivityController<MainActivity> c = start();
        Activity a = c.get();
        // The shown name follows the phone number: 13600000001 gives 用户0001, the last four digits
        // after a fixed prefix.
        assertEquals("用户0001", text(a, R.id.tv_wodefrag_userName));
        assertEquals("13600000001", text(a, R.id.tv_wodefrag_useTel));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_wodefrag_exit).getVisibility());
        assertRowsOpen(a, MyCollectActivity.class, MyUpdatePwdActivity.class, MyUpdateInforActivity.class,
                FeedBackActivity.class, AboutActivity.class);

        user.getData().setUsername("改过的名字");
        UserSp.saveUser(a, user);
        // Pausing and resuming the same activity is enough for the tab to show the edited name
        // saved a line earlier, without rebuilding MainActivity.
        c.pause().resume();
        assertEquals("改过的名字", text(a, R.id.tv_wodefrag_userName));

        a.findViewById(R.id.btn_wodefrag_exit).performClick();
        // Logout removes the stored user entirely, so UserSp.getUser returns null rather than an
        // empty bean.
        assertNull(UserSp.getUser(a));
        assertLoggedOut(a);
        // Once logged out, the collect row routes to login again.
        assertRowsOpen(a, MyLoginActivity.class);
    }
}
