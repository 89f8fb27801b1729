/*
 * Tests the collections screen, which shows three lists of the stored user's collected entries by
 * type. The test first seeds collections with direct POSTs: twelve type-0 entries, one type-1 and
 * two type-2, plus one type-1 entry for a different uid. It then waits for the first page of each
 * list. Clicking each list's first row must open DetailWebActivity with a matching DetailBean.
 * Paging is driven by calling the refresh layout's listener through reflection. A refresh with the
 * server down must leave the slow list empty with its empty view shown.
 */
package app.ixrevan.com.ixrevan.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.ixrevan.com.ixrevan.AppTestSupport;
import app.ixrevan.com.ixrevan.ListsTest;
import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.detail.DetailWebActivity;
import app.ixrevan.com.ixrevan.detail.bean.DetailBean;
import app.ixrevan.com.ixrevan.mine.activity.MyCollectActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Field;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My collections: three tabs of the stored user's collected entries. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.serverUrl();
    }

    /**
     * Sends uid, article id and type as form fields to the collection endpoint. The response is
     * closed unread; only the server-side state it leaves matters.
     */
    private static void collect(int uid, int articleid, int type) throws Exception {
        FormBody body = new FormBody.Builder().add("uid", "" + uid).add("articleid", "" + articleid)
                .add("type", "" + type).build();
        new OkHttpClient().newCall(new Request.Builder().post(body)
                .url(AppTestSupport.serverUrl() + "animeService/collectionController.do?WhetherToArtCollection").build())
                .execute().close();
    }

    /**
     * Reads SmartRefreshLayout's private field "listener" by reflection so onLoadMore and
     * onRefresh can be called directly without simulating a swipe. It breaks if the library
     * renames that field.
     */
    private static OnRefreshLoadMoreListener listener(SmartRefreshLayout layout) throws Exception {
        Field f = SmartRefreshLayout.class.getDeclaredField("listener");
        f.setAccessible(true);
        return (OnRefreshLoadMoreListener) f.get(layout);
    }

    private static int rows(Activity a, int id) {
        // Counts adapter items, not laid-out children, so rows scrolled off screen are included.
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void tabsListCollectedEntriesPageAndOpenDetail() throws Exception {
        int uid = AppTestSupport.registerAndStore(RuntimeEnvironment.getApplication(), "13600000401", "pwd123").getData().getId();
        for (int i = 1; i <= 12; i++) {
            collect(uid, i, 0);
        }
        collect(uid, 3, 1);
        collect(uid, 5, 2);
        collect(uid, 6, 2);
        // This entry belongs to another uid. The COS list must still hold exactly one row, proving
        // lists are filtered by the stored user.
        collect(uid + 1, 7, 1);

        Activity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        // The first page of the slow list stops at 10 of its 12 entries. COS shows 1 and news
        // shows 2, because the other user's entry is excluded.
        AppTestSupport.waitUntil(() -> a.findViewById(R.id.recy_infor_collect) != null
                && rows(a, R.id.recy_slow_collect) == 10 && rows(a, R.id.recy_cos_collect) == 1
                && rows(a, R.id.recy_infor_collect) == 2);
        TabLayout tabs = a.findViewById(R.id.tablayout_collectactivity);
        assertEquals("收藏", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("慢聊", tabs.getTabAt(0).getText());
        assertEquals("COS", tabs.getTabAt(1).getText());
        assertEquals("资讯", tabs.getTabAt(2).getText());

        int[] lists = {R.id.recy_slow_collect, R.id.recy_cos_collect, R.id.recy_infor_collect};
        // The first row is the most recently collected entry of each type: article 12 of 1..12, 3
        // for COS, and 6 because it was collected after 5.
        String[] ids = {"animeService_slow_12", "animeService_cos_3", "animeService_infor_6"};
        for (int type = 0; type < 3; type++) {
            RecyclerView list = a.findViewById(lists[type]);
            AppTestSupport.waitUntil(() -> list.getChildCount() > 0);
            View row = list.getChildAt(0);
            row.performClick();
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(DetailWebActivity.class.getName(), intent.getComponent().getClassName());
            DetailBean bean = (DetailBean) intent.getSerializableExtra("detailKey");
            assertEquals(ids[type], bean.getId());
            // passid is the number inside the id: "animeService_slow_12" with all non-digits
            // removed is "12", parsed to 12.
            assertEquals(Integer.parseInt(ids[type].replaceAll("\\D", "")), bean.getPassid());
            assertEquals(type, bean.getType());
            assertEquals(((TextView) row.findViewById(R.id.item_frag_jingdian_recy_nor_title)).getText().toString(),
                    bean.getTitles());
        }

        SmartRefreshLayout slow = a.findViewById(R.id.smart_slow_collect);
        listener(slow).onLoadMore(slow);
        // Load more appends the remaining 2 entries (10 to 12); a refresh afterwards goes back to
        // the first page of 10.
        AppTestSupport.waitUntil(() -> rows(a, R.id.recy_slow_collect) == 12);
        listener(slow).onRefresh(slow);
        AppTestSupport.waitUntil(() -> rows(a, R.id.recy_slow_collect) == 10);
        for (int id : lists) {
            ListsTest.notOkFirstPage(a, a.findViewById(id));
        }

        // A failed refresh clears the earlier rows and shows the empty view. The finally block
        // brings the server back so later tests are unaffected.
        AppTestSupport.serverDown();
        try {
            listener(slow).onRefresh(slow);
            AppTestSupport.waitUntil(() -> a.findViewById(R.id.empty_slow_collect).getVisibility() == View.VISIBLE);
            assertEquals(0, rows(a, R.id.recy_slow_collect));
        } finally {
            AppTestSupport.serverUp();
        }
    }
}
