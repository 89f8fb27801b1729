/*
 * Drives MainActivity's four lists against AnimeServer. paging() checks a list end to end: first
 * page size, load more by an upward drag, refresh by a downward drag, a non-200 page-1 reply fed
 * straight to the list's listener, a refresh while the server is stopped, and recovery. Each test
 * then builds rows through row(), which creates and binds a view holder directly instead of
 * reading laid-out children. From those rows it reads texts, banner pages and the DetailBean extra
 * of the activity a tap starts.
 */
package app.ixrevan.com.ixrevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ixrevan.com.ixrevan.detail.DetailWebActivity;
import app.ixrevan.com.ixrevan.detail.bean.DetailBean;
import app.ixrevan.com.ixrevan.luntan.detail.LunTanDetailActivity;
import app.ixrevan.com.ixrevan.main.MainActivity;

import com.jalmebex.lib.html.listener.HttpOnNextListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The four lists of MainActivity, their paging and their adapters' row-to-entry mapping. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * Built fresh before each test; tap() reads started intents from this activity's shadow.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // Called before MainActivity is built so its first requests already go to the chosen
        // server.
        AppTestSupport.serverUrl();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void slowList() throws Exception {
        // Slow list: 8 entries on page 1 and 12 after one load more; row 0 holds the banner.
        RecyclerView rv = paging(main, R.id.smart_slow, R.id.empty_slow, 8, 12);
        assertEquals(3, pager(row(rv, 0), R.id.mzbannerview).getAdapter().getCount());
        // Banner page index 2 opens passid 3.
        assertEquals(3, clickPage(row(rv, 0), R.id.mzbannerview, 2, DetailWebActivity.class).getPassid());
        assertEquals("海贼王精选：香克斯的草帽", text(row(rv, 1), R.id.item_frag_jingdian_recy_nor_title));
        assertEquals("海贼王精选：四皇之战", text(row(rv, 3), R.id.tv_fragjingdian_recy_bigimg));
        // Row 4 uses the other layout, which has no big-image title view, so the lookup returns
        // null.
        assertNull(row(rv, 4).findViewById(R.id.tv_fragjingdian_recy_bigimg));
        DetailBean bean = tap(row(rv, 3), DetailWebActivity.class);
        assertEquals("animeService_slow_6", bean.getId());
        assertEquals(0, bean.getType());
        // After paging() ends on a refreshed page 1 (8 entries), one more upward drag loads page 2
        // again.
        drag(rv.getParent(), -300);
        AppTestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals("银魂：最终篇感想", text(row(rv, 11), R.id.item_frag_jingdian_recy_nor_title));
    }

    @Test
    public void cosList() throws Exception {
        RecyclerView rv = paging(main, R.id.smart_cos, R.id.empty_cos, 6, 10);
        // texts() joins every TextView in the row in depth-first order, so this is all the text
        // row 0 holds.
        assertEquals("●○○", texts(row(rv, 0)));
        assertEquals(1, clickPage(row(rv, 0), R.id.banner_cos, 0, DetailWebActivity.class).getPassid());
        assertEquals(4, pager(row(rv, 1), R.id.mzbannerview_cos).getAdapter().getCount());
        // The second banner's pages 0 and 3 open passids 4 and 7, so its passid is the page index
        // plus 4.
        assertEquals(4, clickPage(row(rv, 1), R.id.mzbannerview_cos, 0, DetailWebActivity.class).getPassid());
        assertEquals(7, clickPage(row(rv, 1), R.id.mzbannerview_cos, 3, DetailWebActivity.class).getPassid());
        assertEquals("原神精选：甘雨", text(row(rv, 3), R.id.item_frag_jingdian_recy_nor_title));
        assertEquals("原神精选：胡桃", text(row(rv, 4), R.id.tv_fragjingdian_recy_bigimg));
        DetailBean bean = tap(row(rv, 3), DetailWebActivity.class);
        assertEquals("animeService_cos_8", bean.getId());
        assertEquals(1, bean.getType());
        // Cos list load more: from 6 entries to 10.
        drag(rv.getParent(), -300);
        AppTestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("东方精选：雾雨魔理沙", text(row(rv, 8), R.id.tv_fragjingdian_recy_bigimg));
        assertEquals("东方：十六夜咲夜", text(row(rv, 9), R.id.item_frag_jingdian_recy_nor_title));
    }

    @Test
    public void inforList() throws Exception {
        RecyclerView rv = paging(main, R.id.pic_smart, R.id.pic_empty, 8, 12);
        // The info list is a two-column grid in which item 0 spans both columns and each later
        // item takes one.
        GridLayoutManager grid = (GridLayoutManager) rv.getLayoutManager();
        assertEquals(2, grid.getSpanCount());
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
        assertEquals("●○○新番精选：四月新番导视", texts(row(rv, 0)));
        assertEquals(3, clickPage(row(rv, 0), R.id.banner_infor, 2, DetailWebActivity.class).getPassid());
        assertEquals("新番精选：一月新番预告", text(row(rv, 1), R.id.tv_infor_item));
        DetailBean bean = tap(row(rv, 1), DetailWebActivity.class);
        assertEquals("animeService_infor_4", bean.getId());
        assertEquals(2, bean.getType());
        // Info list load more: from 8 entries to 12.
        drag(rv.getParent(), -300);
        AppTestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals("漫展：北京站门票开售", text(row(rv, 11), R.id.tv_infor_item));
    }

    @Test
    public void forumList() throws Exception {
        // The forum list has no banner row: 10 entries, then 14 after load more.
        RecyclerView rv = paging(main, R.id.smart_luntan, R.id.empty_luntan, 10, 14);
        View row = row(rv, 2);
        assertEquals("大家的入坑作是什么", text(row, R.id.tv_luntan_title));
        assertEquals("我的入坑作是一部老番。", text(row, R.id.tv_luntan_context));
        assertEquals("0", text(row, R.id.tv_read_number));
        // Forum rows open LunTanDetailActivity rather than DetailWebActivity; row 2 carries passid
        // 3 and type 3.
        DetailBean bean = tap(row, LunTanDetailActivity.class);
        assertEquals("animeService_luntan_3", bean.getId());
        assertEquals("大家的入坑作是什么", bean.getTitles());
        assertEquals(3, bean.getPassid());
        assertEquals(3, bean.getType());
    }

    /**
     * The list's first page, then: load more appends, refresh replaces, a failed refresh empties the
     * list and shows the EmptyView with load more off, and the next refresh brings page 1 back.
     */
    public static RecyclerView paging(Activity a, int smartId, int emptyId, int first, int more) throws Exception {
        View smart = a.findViewById(smartId);
        View empty = a.findViewById(emptyId);
        // The refresh layout's first child is taken to be its RecyclerView; drag() assumes the
        // same.
        RecyclerView rv = (RecyclerView) ((ViewGroup) smart).getChildAt(0);
        AppTestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == first);
        // A successful first load leaves the empty view hidden.
        assertEquals(View.GONE, empty.getVisibility());
        drag(smart, -300);
        AppTestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == more);
        // A downward drag from the top refreshes and drops the load-more page, e.g. 12 entries
        // back to 8.
        drag(smart, 300);
        AppTestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == first);
        // Needs rows on screen, so it runs while page 1 is shown; afterwards the list is empty
        // until the next refresh.
        notOkFirstPage(a, rv);
        try {
            // The server stays stopped only inside try; finally restarts it on the same port even
            // if an assertion fails, so later steps and tests can reach it.
            AppTestSupport.serverDown();
            drag(smart, 300);
            AppTestSupport.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(0, rv.getAdapter().getItemCount());
        } finally {
            AppTestSupport.serverUp();
        }
        // After the failed refresh, load more must be off: this drag sends nothing to wait for, so
        // a fixed 500 ms pause is followed by a check that the count is still zero.
        drag(smart, -300);
        long end = System.currentTimeMillis() + 500;
        AppTestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(0, rv.getAdapter().getItemCount());
        // Only a refresh brings page 1 back and hides the empty view again.
        drag(smart, 300);
        AppTestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == first);
        assertEquals(View.GONE, empty.getVisibility());
        return rv;
    }

    /** A page-1 reply whose status is not 200, as the list's listener gets it: no row stays on screen. */
    public static void notOkFirstPage(Activity a, RecyclerView rv) throws InterruptedException {
        AppTestSupport.waitUntil(() -> rv.getChildCount() > 0);
        // Starts from the activity itself as the listener, then prefers any fragment whose view
        // holds this exact RecyclerView, the last match winning; if neither matches, listener
        // stays null and onNext throws a NullPointerException.
        HttpOnNextListener listener = a instanceof HttpOnNextListener ? (HttpOnNextListener) a : null;
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(rv.getId()) == rv) {
                listener = (HttpOnNextListener) f;
            }
        }
        // Passed directly to the listener, so no HTTP is involved; a JSON body with status 500
        // must clear page 1.
        listener.onNext("{\"status\":500,\"message\":\"服务器繁忙\"}", "");
        // Lets posted UI updates run before the counts are checked.
        AppTestSupport.waitUntil(() -> true);
        assertEquals(0, rv.getAdapter().getItemCount());
        // Checks the laid-out children as well as the adapter count, so no stale row may stay on
        // screen.
        assertEquals(0, rv.getChildCount());
    }

    /** A finger drag on the refresh layout, with its list scrolled to the end the drag pulls from. */
    public static void drag(Object smart, int dy) throws InterruptedException {
        ViewGroup layout = (ViewGroup) smart;
        RecyclerView rv = (RecyclerView) layout.getChildAt(0);
        // Upward drags (dy < 0) need the list at its last item, downward drags at item 0; max(...,
        // 0) keeps an empty list at position 0 instead of -1.
        rv.scrollToPosition(dy > 0 ? 0 : Math.max(rv.getAdapter().getItemCount() - 1, 0));
        // Idles the looper so the scroll is applied before the touches arrive.
        AppTestSupport.waitUntil(() -> true);
        // All three events share one timestamp and x = 100; only y moves, from 400 to 400 + dy,
        // e.g. 100 for dy = -300.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
    }

    /** Row p as the adapter makes and binds it. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView rv, int p) {
        RecyclerView.Adapter a = rv.getAdapter();
        // Uses the view type of p so mixed-layout lists get the right row layout; the holder is
        // never attached, so the view shows only what the bind set.
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(p));
        a.bindViewHolder(h, p);
        return h.itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    private static ViewPager pager(View row, int bannerId) {
        // The banner's first child is taken to be its ViewPager.
        return (ViewPager) ((ViewGroup) row.findViewById(bannerId)).getChildAt(0);
    }

    /** Taps page k of the banner in a freshly bound row; returns the DetailBean of the screen it opens. */
    private DetailBean clickPage(View row, int bannerId, int k, Class<?> screen) {
        ViewPager vp = pager(row, bannerId);
        // instantiateItem builds page k's view without the pager having to show it; tapping that
        // view starts the page's screen.
        return tap((View) vp.getAdapter().instantiateItem(vp, k), screen);
    }

    private DetailBean tap(View v, Class<?> screen) {
        v.performClick();
        // getNextStartedActivity removes the intent from the queue, so each tap is matched by
        // exactly one read.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return (DetailBean) intent.getSerializableExtra("detailKey");
    }
}
