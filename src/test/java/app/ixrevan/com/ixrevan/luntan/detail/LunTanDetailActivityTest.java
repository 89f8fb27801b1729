/*
 * Checks LunTanDetailActivity, the forum post screen, against AnimeServer, reusing
 * DetailWebActivityTest's intent, post, click and comments helpers with type 3. readnum() fetches
 * the forum list and reads one post's read count, so the count can be compared before and after
 * the screen opens. The logged-in test also covers empty input, sending and the reloaded comments;
 * the logged-out one expects the login screen.
 */
package app.ixrevan.com.ixrevan.luntan.detail;

import static app.ixrevan.com.ixrevan.AppTestSupport.registerAndStore;
import static app.ixrevan.com.ixrevan.AppTestSupport.waitUntil;
import static app.ixrevan.com.ixrevan.detail.DetailWebActivityTest.click;
import static app.ixrevan.com.ixrevan.detail.DetailWebActivityTest.comments;
import static app.ixrevan.com.ixrevan.detail.DetailWebActivityTest.intent;
import static app.ixrevan.com.ixrevan.detail.DetailWebActivityTest.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import app.ixrevan.com.ixrevan.AppTestSupport;
import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.mine.activity.MyLoginActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LunTanDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.serverUrl();
    }

    private static int readnum(int id) throws Exception {
        // Takes entry id - 1 of a 14-entry page 1, e.g. post 6 is entry 5, so post ids must follow
        // list order from 1.
        return JSONObject.parseObject(post("forumController.do?findForum", "page=1&count=14"))
                .getJSONArray("data").getJSONObject(id - 1).getIntValue("readnum");
    }

    private static LunTanDetailActivity open(int passid) {
        return Robolectric.buildActivity(LunTanDetailActivity.class, intent(LunTanDetailActivity.class, 3, passid, "帖子正文")).setup().get();
    }

    @Test
    public void showsPostRaisesReadCountLoadsAndAddsComments() throws Exception {
        int uid = registerAndStore(RuntimeEnvironment.getApplication(), "13700000101", "123456").getData().getId();
        post("commentController.do?sendComment", "userid=" + uid + "&articleid=animeService_luntan_6&content=c1");
        // Read before the screen opens; opening it must raise the count by exactly one.
        int before = readnum(6);
        LunTanDetailActivity a = open(6);
        assertEquals("标题6", ((TextView) a.findViewById(R.id.tv_detailluntan_title)).getText().toString());
        assertEquals("帖子正文", ((TextView) a.findViewById(R.id.tv_detailluntan_context)).getText().toString());
        // Only the seeded comment c1 is there on first load.
        waitUntil(() -> comments(a).size() == 1);
        assertEquals(before + 1, readnum(6));
        EditText edit = a.findViewById(R.id.edit_detailluntan);
        click(a, R.id.img_detailluntan_send);
        assertEquals("输入框不能为空！", ShadowToast.getTextOfLatestToast());
        edit.setText("顶");
        click(a, R.id.img_detailluntan_send);
        // The box is cleared right after the tap, before the reply is handled.
        assertEquals("", edit.getText().toString());
        // Two comments after sending: the seeded c1 and the new one, which comes first.
        waitUntil(() -> "添加成功！".equals(ShadowToast.getTextOfLatestToast()) && comments(a).size() == 2);
        assertEquals("顶", comments(a).get(0).getContent());
    }

    @Test
    public void loggedOutCommentOpensLogin() {
        LunTanDetailActivity a = open(7);
        ((EditText) a.findViewById(R.id.edit_detailluntan)).setText("顶");
        // No user was stored, so sending leads to the login screen instead of a request.
        click(a, R.id.img_detailluntan_send);
        assertEquals(MyLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
