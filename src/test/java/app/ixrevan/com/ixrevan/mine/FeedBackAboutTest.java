/*
 * Robolectric tests for the feedback screen and the about screen. The feedback test types into the
 * input and checks the character counter, then submits. It steps main-looper time to show that
 * clearing the input and the success toast happen exactly 1000 ms after the click. Whitespace-only
 * input is then rejected and cleared at once. The about test only checks the title and that the
 * back icon finishes the activity.
 */
package app.ixrevan.com.ixrevan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import app.ixrevan.com.ixrevan.AppTestSupport;
import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.mine.activity.AboutActivity;
import app.ixrevan.com.ixrevan.mine.activity.FeedBackActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback and about. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackAboutTest {

    /**
     * Casts the found view to TextView, so the id must name a TextView or a subclass.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.serverUrl();
    }

    @Test
    public void feedbackCountsSubmitsAndRejectsEmpty() {
        Activity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertEquals("意见反馈", text(a, R.id.title_tv));
        EditText input = a.findViewById(R.id.et_input);
        input.setText("画面很好看");
        // The counter counts characters, not bytes: the five Chinese characters give 5 of the 300
        // limit.
        assertEquals("5/300", text(a, R.id.tv_num));

        a.findViewById(R.id.btn_ok).performClick();
        assertEquals("画面很好看", input.getText().toString());
        // After 999 ms the input is still filled; the extra 1 ms brings the total to 1000 ms and
        // the delayed clear runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals("画面很好看", input.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("", input.getText().toString());
        assertEquals("0/300", text(a, R.id.tv_num));
        assertEquals("提交成功，感谢您的反馈！", ShadowToast.getTextOfLatestToast());

        // Drains any tasks still queued so the second submission starts with nothing pending on
        // the looper.
        shadowOf(Looper.getMainLooper()).idle();
        input.setText("   ");
        // Spaces still count in the counter (3/300) even though submission treats them as empty.
        assertEquals("3/300", text(a, R.id.tv_num));
        a.findViewById(R.id.btn_ok).performClick();
        assertEquals("输入框不能为空！", ShadowToast.getTextOfLatestToast());
        // A rejected submission clears the input immediately, with no delay.
        assertEquals("", input.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aboutShowsTitleAndBackCloses() {
        Activity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于我们", text(a, R.id.title_tv));
        a.findViewById(R.id.return_iv).performClick();
        assertTrue(a.isFinishing());
    }
}
