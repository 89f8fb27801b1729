/*
 * Checks MainActivity's five-tab bar, its back-to-exit toast and the search box. search() selects
 * a tab, types text, taps the search icon and waits until a new toast shows or an activity start
 * is queued. It tells the two outcomes apart by the toast count. results() then takes the queued
 * SearchActivity intent and its SearchBean. The last test passes that intent to SearchActivity and
 * runs ListsTest's paging checks on its list.
 */
package app.ixrevan.com.ixrevan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ixrevan.com.ixrevan.AppTestSupport;
import app.ixrevan.com.ixrevan.ListsTest;
import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.main.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The tabs, back to exit, and search from the current tab into SearchActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;
    private TabLayout tabs;

    @Before
    public void setUp() throws Exception {
        // Called before MainActivity is built so its requests go to the chosen server.
        AppTestSupport.serverUrl();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabs = main.findViewById(R.id.tablayout_mainactivity);
    }

    @Test
    public void tabsSwapIconColourAndBars() {
        String[] titles = {"慢聊", "COS", "资讯", "论坛", "我的"};
        int[] sel = {R.mipmap.img_infor_sel, R.mipmap.img_zhh_sel, R.mipmap.img_pic_sel, R.mipmap.img_luntang_sel, R.mipmap.img_mine_sel};
        int[] nor = {R.mipmap.img_infor, R.mipmap.img_zhh, R.mipmap.img_pic, R.mipmap.img_luntang_nor, R.mipmap.img_mine};
        assertEquals(5, tabs.getTabCount());
        // Tabs are selected out of order, so each selection must also restore whichever tab was
        // chosen before, not just a neighbour.
        for (int s : new int[]{0, 3, 1, 4, 2}) {
            tabs.getTabAt(s).select();
            for (int i = 0; i < 5; i++) {
                View tab = tabs.getTabAt(i).getCustomView();
                TextView title = tab.findViewById(R.id.tv_tab);
                assertEquals(titles[i], title.getText().toString());
                // Only the selected tab shows its sel icon and main colour; every other tab shows
                // its normal icon and tab colour.
                assertEquals(i == s ? sel[i] : nor[i], shadowOf(((ImageView) tab.findViewById(R.id.img_tab)).getDrawable()).getCreatedFromResId());
                assertEquals(main.getResources().getColor(i == s ? R.color.colorMainColor : R.color.colorTabNor), title.getCurrentTextColor());
            }
            // Tabs 3 and 4 hide both bars; tabs 0 to 2 show them.
            int bars = s >= 3 ? View.GONE : View.VISIBLE;
            assertEquals(bars, main.findViewById(R.id.toolbar_main_activity).getVisibility());
            assertEquals(bars, main.findViewById(R.id.layout_mainactivity).getVisibility());
        }
    }

    @Test
    public void backTwiceExits() {
        main.onBackPressed();
        // The first back only shows a toast and keeps the activity open.
        assertEquals("再按一次退出！", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // The second back finishes without a new toast: the count stays at one.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(main.isFinishing());
    }

    @Test
    public void searchGoesToCurrentTab() throws Exception {
        // Whitespace-only input gives the empty-input toast and clears the box.
        assertEquals("输入框不能为空！", search(0, "   "));
        assertEquals("", ((EditText) main.findViewById(R.id.edit_mainactvity)).getText().toString());
        // A hit opens SearchActivity, so search() returns null and results() takes the intent.
        assertNull(search(0, "火影"));
        SearchBean bean = results();
        assertEquals("火影", bean.getSearContext());
        assertEquals(4, bean.getDataBeans().size());
        assertEquals("火影精选：鸣人的成长", bean.getDataBeans().get(0).getTitles());
        // A search entry's getPassid holds the full animeService_<kind>_<n> id as a string.
        assertEquals("animeService_slow_8", bean.getDataBeans().get(0).getPassid());
        assertNull(search(1, "原神"));
        bean = results();
        assertEquals(4, bean.getDataBeans().size());
        // Tab 1 searches the cos entries, so hits carry type 1.
        assertEquals(1, bean.getDataBeans().get(0).getType());
        assertEquals("animeService_cos_8", bean.getDataBeans().get(0).getPassid());
        assertNull(search(2, "漫展"));
        bean = results();
        // Tab 2 searches the info entries: 3 hits of type 2.
        assertEquals(3, bean.getDataBeans().size());
        assertEquals(2, bean.getDataBeans().get(2).getType());
        assertEquals("漫展：北京站门票开售", bean.getDataBeans().get(2).getTitles());
        // No match gives a toast instead of a screen.
        assertEquals("没有找到相关内容", search(1, "海贼王"));
        try {
            AppTestSupport.serverDown();
            // With the server stopped, the search fails with a toast and the box is cleared;
            // finally restarts the server.
            assertEquals("查询异常！", search(2, "新番"));
            assertEquals("", ((EditText) main.findViewById(R.id.edit_mainactvity)).getText().toString());
        } finally {
            AppTestSupport.serverUp();
        }
    }

    @Test
    public void searchActivityPagesTheSameSearch() throws Exception {
        search(1, "精选");
        Intent intent = shadowOf(main).getNextStartedActivity();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Searching "精选" from tab 1 pages as 10 entries, then 11 after load more.
        RecyclerView rv = ListsTest.paging(activity, R.id.smart_search, R.id.empty_search, 10, 11);
        ListsTest.drag(rv.getParent(), -300);
        AppTestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 11);
        assertEquals("东方精选：雾雨魔理沙", ListsTest.text(ListsTest.row(rv, 10), R.id.item_frag_jingdian_recy_nor_title));
    }

    /** Searches text on tab; returns the toast it gave, or null when it opened a screen. */
    private String search(int tab, String text) throws Exception {
        tabs.getTabAt(tab).select();
        ((EditText) main.findViewById(R.id.edit_mainactvity)).setText(text);
        // Comparing toast counts, rather than reading the latest text, tells a new toast from one
        // left by an earlier call.
        int toasts = ShadowToast.shownToastCount();
        main.findViewById(R.id.img_search_mainactivity).performClick();
        // peek leaves the intent queued so results() can take it.
        AppTestSupport.waitUntil(() -> ShadowToast.shownToastCount() > toasts || shadowOf(main).peekNextStartedActivity() != null);
        // If a toast and a started screen both happened, the toast text is returned.
        return ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : null;
    }

    private SearchBean results() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return (SearchBean) intent.getSerializableExtra("searchBean");
    }
}
