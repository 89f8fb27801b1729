/*
 * Checks DetailWebActivity against AnimeServer: the title and HTML body shown, the collect toggle,
 * sending comments, comment paging, and the logged-out path to the login screen. intent() builds
 * the DetailBean the screen expects, and post() sends form bodies straight to the server to seed
 * collections and comments. comments() reads the activity's comment list by reflection, and
 * waitUntil polls it as replies arrive. Each test that needs a user registers its own phone
 * number.
 */
package app.ixrevan.com.ixrevan.detail;

import static app.ixrevan.com.ixrevan.AppTestSupport.registerAndStore;
import static app.ixrevan.com.ixrevan.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ixrevan.com.ixrevan.AppTestSupport;
import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.detail.bean.DetailBean;
import app.ixrevan.com.ixrevan.detail.bean.DetailSayBean;
import app.ixrevan.com.ixrevan.mine.activity.MyLoginActivity;

import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.jsoup.Jsoup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DetailWebActivityTest {
    /**
     * Indexed by type: 0 slow, 1 cos, 2 infor, 3 luntan.
     */
    private static final String[] KINDS = {"slow", "cos", "infor", "luntan"};

    @Before
    public void setUp() throws Exception {
        AppTestSupport.serverUrl();
    }

    public static String post(String path, String form) throws Exception {
        // Form-encoded POST to animeService/<path>; returns the raw reply body and does not check
        // the HTTP status.
        return new OkHttpClient().newCall(new Request.Builder().url(AppTestSupport.serverUrl() + "animeService/" + path)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form)).build())
                .execute().body().string();
    }

    public static Intent intent(Class<?> screen, int type, int passid, String content) {
        DetailBean bean = new DetailBean();
        bean.setTitles("标题" + passid);
        bean.setContext(content);
        // E.g. type 1 and passid 5 give "animeService_cos_5", the articleid that comments are
        // posted under.
        bean.setId("animeService_" + KINDS[type] + "_" + passid);
        bean.setPassid(passid);
        bean.setType(type);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("detailKey", bean);
    }

    /** A tap in a later frame: ButterKnife's static debounce flag may be left off by an earlier click or test. */
    public static void click(Activity a, int id) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        a.findViewById(id).performClick();
    }

    @SuppressWarnings("unchecked")
    public static List<DetailSayBean.DataBean> comments(Activity a) {
        // Reads the private field named datas by name, so renaming that field breaks these tests
        // at run time, not at compile time.
        return (List<DetailSayBean.DataBean>) ReflectionHelpers.getField(a, "datas");
    }

    private static DetailWebActivity open(int type, int passid) {
        // The body includes an img tag so the image widening can be checked in the HTML the
        // WebView loads.
        return Robolectric.buildActivity(DetailWebActivity.class, intent(DetailWebActivity.class, type, passid, "<p>正文</p><img src=\"a.png\">")).setup().get();
    }

    private static int icon(Activity a) {
        // getCreatedFromResId gives the resource the drawable came from, which tells the collected
        // and uncollected icons apart.
        return shadowOf(((ImageView) a.findViewById(R.id.right_tv)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTitleBodyCollectStateAndComments() throws Exception {
        int uid = registerAndStore(RuntimeEnvironment.getApplication(), "13700000001", "123456").getData().getId();
        // Seeds a collection of article 5 with type 1 and one comment on animeService_cos_5 before
        // the screen opens, so its first loads see both; the collection uses the bare passid, the
        // comment the full id.
        post("collectionController.do?WhetherToArtCollection", "uid=" + uid + "&articleid=5&type=1");
        post("commentController.do?sendComment", "userid=" + uid + "&articleid=animeService_cos_5&content=c1");
        DetailWebActivity a = open(1, 5);
        assertEquals("标题5", ((TextView) a.findViewById(R.id.tv_detailWebActivity_title)).getText().toString());
        String html = shadowOf(a.<android.webkit.WebView>findViewById(R.id.webView_detailWebActivity)).getLastLoadDataWithBaseURL().data;
        // The loaded HTML keeps the original paragraph and gives the image width="100%".
        assertTrue(html.contains("<p>正文</p>") && html.contains("width=\"100%\""));
        waitUntil(() -> comments(a).size() == 1);
        assertEquals("c1", comments(a).get(0).getContent());
        assertEquals(R.mipmap.img_collect_sel, icon(a));
    }

    @Test
    public void commentSendsClearsAndReloads() throws Exception {
        registerAndStore(RuntimeEnvironment.getApplication(), "13700000002", "123456");
        DetailWebActivity a = open(0, 8);
        EditText edit = a.findViewById(R.id.edit_detailWebActivity);
        // The first tap is made with an empty box.
        click(a, R.id.img_detailWebActivity_send);
        assertEquals("输入框不能为空！", ShadowToast.getTextOfLatestToast());
        // The surrounding spaces are trimmed before sending: the stored comment below is the text
        // without them.
        edit.setText("  好看  ");
        click(a, R.id.img_detailWebActivity_send);
        // The box is already empty right after the tap, before any reply is handled.
        assertEquals("", edit.getText().toString());
        waitUntil(() -> "添加成功！".equals(ShadowToast.getTextOfLatestToast()) && !comments(a).isEmpty());
        assertEquals("好看", comments(a).get(0).getContent());
    }

    @Test
    public void collectToggles() throws Exception {
        registerAndStore(RuntimeEnvironment.getApplication(), "13700000003", "123456");
        DetailWebActivity a = open(2, 9);
        // Waits for the collect-state icon to be set before comparing it.
        waitUntil(() -> ((ImageView) a.findViewById(R.id.right_tv)).getDrawable() != null);
        assertEquals(R.mipmap.img_collect_nor, icon(a));
        // Each tap flips the state; the toast and the icon must both follow it.
        a.findViewById(R.id.right_tv).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.img_collect_sel, icon(a));
        a.findViewById(R.id.right_tv).performClick();
        waitUntil(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.img_collect_nor, icon(a));
    }

    @Test
    public void loggedOutCommentAndCollectOpenLogin() throws Exception {
        // No registerAndStore here, so the activity sees no stored user.
        DetailWebActivity a = open(0, 10);
        EditText edit = a.findViewById(R.id.edit_detailWebActivity);
        edit.setText("好看");
        click(a, R.id.img_detailWebActivity_send);
        assertEquals(MyLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The typed text survives the redirect to login.
        assertEquals("好看", edit.getText().toString());
        a.findViewById(R.id.right_tv).performClick();
        assertEquals(MyLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void getNewContentWidensEveryImage() {
        String html = DetailWebActivity.getNewContent("<p>a</p><img src=\"a.png\"><img src=\"b.png\">");
        // Every img gets width=100% and height=auto, so two tags give two matches; HTML without
        // images comes back unchanged in the body.
        assertEquals(2, Jsoup.parse(html).select("img[width=100%][height=auto]").size());
        assertEquals("<p>a</p>", Jsoup.parse(DetailWebActivity.getNewContent("<p>a</p>")).body().html());
    }

    @Test
    public void commentsLoadOnlyAfterCollectReply() throws Exception {
        int uid = registerAndStore(RuntimeEnvironment.getApplication(), "13700000004", "123456").getData().getId();
        // Only create(), not setup(). Thread.sleep does not idle the main looper, so no reply is
        // handled during it. The comment posted afterwards must still show up, which holds when
        // the comment request goes out only once the collect reply is handled.
        DetailWebActivity a = Robolectric.buildActivity(DetailWebActivity.class,
                intent(DetailWebActivity.class, 0, 11, "<p>x</p>")).create().get();
        Thread.sleep(1000);
        post("commentController.do?sendComment", "userid=" + uid + "&articleid=animeService_slow_11&content=late");
        waitUntil(() -> comments(a).size() == 1);
    }

    @Test
    public void loadMoreAppendsAndErrorEmptiesAndResetsPage() throws Exception {
        int uid = registerAndStore(RuntimeEnvironment.getApplication(), "13700000005", "123456").getData().getId();
        // Twelve comments on one article: page 1 shows 10 and load more adds the remaining 2,
        // newest first.
        for (int i = 1; i <= 12; i++) {
            post("commentController.do?sendComment", "userid=" + uid + "&articleid=animeService_slow_13&content=c" + i);
        }
        DetailWebActivity a = open(0, 13);
        SmartRefreshLayout smart = a.findViewById(R.id.detail_smart);
        // The refresh layout's private listener field, so onLoadMore can be called without a drag.
        OnRefreshLoadMoreListener more = ReflectionHelpers.getField(smart, "listener");
        waitUntil(() -> comments(a).size() == 10);
        more.onLoadMore(smart);
        waitUntil(() -> comments(a).size() == 12);
        // Newest first: c12 is at index 0 and c1 at index 11.
        assertEquals("c12", comments(a).get(0).getContent());
        assertEquals("c1", comments(a).get(11).getContent());
        AppTestSupport.serverDown();
        try {
            // A failed load more must empty the list, show the network toast and reset the page
            // counter.
            more.onLoadMore(smart);
            waitUntil(() -> comments(a).isEmpty() && "网络异常！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            AppTestSupport.serverUp();
        }
        // serverUp() restarts with fresh state, so the same tel registers again and a new user is
        // stored.
        uid = registerAndStore(a, "13700000005", "123456").getData().getId();
        for (int i = 1; i <= 12; i++) {
            post("commentController.do?sendComment", "userid=" + uid + "&articleid=animeService_slow_13&content=d" + i);
        }
        // With the page reset, this load more asks for page 2: twelve new comments d12..d1 fill
        // page 1 with d12..d3, leaving d2 and d1.
        more.onLoadMore(smart);
        waitUntil(() -> comments(a).size() == 2);
        assertEquals("d2", comments(a).get(0).getContent());
    }
}
