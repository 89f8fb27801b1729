/*
 * Shows the user's collected items as three tabbed pages. inidDatas fills parallel lists of
 * fragments and titles, then initViews builds a pager adapter over those lists and links the tab
 * strip to the pager. The two lists must stay the same length and order, because position i
 * selects both the fragment and its tab title.
 */
package app.ixrevan.com.ixrevan.mine.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.mine.frag.CosCollctFrag;
import app.ixrevan.com.ixrevan.mine.frag.InforCollectFrag;
import app.ixrevan.com.ixrevan.mine.frag.SlowCollectFrag;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalmebex.lib.base.BaseActivity;
import com.jalmebex.lib.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity {

    @Bind(R.id.tablayout_collectactivity)
    TabLayout tablayoutCollectactivity;
    @Bind(R.id.vpager_collectactivity)
    ViewPager vpagerCollectactivity;

    //creat fragment of lists
    private List<BaseFragment> fragments = new ArrayList<>();

    //creat lists of tablayout
    private List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_my_clollect);

        ButterKnife.bind(this);
        // inidDatas must run before initViews, because the adapter count and the offscreen limit
        // are read from the fragments list; run the other way, both would see zero pages.
        inidDatas();
        initViews();
    }

    private void initViews() {
        vpagerCollectactivity = (ViewPager) findViewById(R.id.vpager_collectactivity);
        tablayoutCollectactivity = (TabLayout) findViewById(R.id.tablayout_collectactivity);

        final FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };

        vpagerCollectactivity.setAdapter(adapter);
        // Limit equals the page count (3), so the other two pages stay alive and are not rebuilt
        // when switching tabs.
        vpagerCollectactivity.setOffscreenPageLimit(fragments.size());
        // setupWithViewPager creates one tab per adapter page, titled by getPageTitle.
        tablayoutCollectactivity.setupWithViewPager(vpagerCollectactivity);
    }

    private void inidDatas() {

        titleTv.setText("收藏");

        fragments.add(new SlowCollectFrag());
        fragments.add(new CosCollctFrag());
        fragments.add(new InforCollectFrag());

        titles.add("慢聊");
        titles.add("COS");
        titles.add("资讯");
    }
}
