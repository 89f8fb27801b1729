/*
 * Main screen with five fragment pages in a pager, a custom tab strip, and a search box that
 * queries the backend for the current tab. initData fills four parallel lists indexed by tab
 * position (fragments, titles, selected icons, normal icons). initViews hands the fragments to the
 * pager and styles the tabs from those lists. A tab listener moves the selected look from oldTab
 * to the new tab. The search icon starts one of three HttpApi queries, and the reply comes back
 * through onNext, keyed by method name. onNext converts the matching result into a SearchBean and
 * opens SearchActivity with it.
 */
package app.ixrevan.com.ixrevan.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.cos.CosFrag;
import app.ixrevan.com.ixrevan.cos.bean.CosBean;
import app.ixrevan.com.ixrevan.httpservice.HttpApi;
import app.ixrevan.com.ixrevan.infor.InforFrag;
import app.ixrevan.com.ixrevan.infor.bean.InforBean;
import app.ixrevan.com.ixrevan.luntan.LunTangFrag;
import app.ixrevan.com.ixrevan.main.activity.SearchActivity;
import app.ixrevan.com.ixrevan.mine.MineFrag;
import app.ixrevan.com.ixrevan.slow.SlowFrag;
import app.ixrevan.com.ixrevan.slow.bean.SlowBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalmebex.lib.adapter.MainPagerAdapter;
import com.jalmebex.lib.base.BaseActivity;
import com.jalmebex.lib.base.BaseFragment;
import com.jalmebex.lib.html.exception.ApiException;
import com.jalmebex.lib.html.listener.HttpOnNextListener;
import com.jalmebex.lib.view.CustomViewPager;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */

public class MainActivity extends BaseActivity implements  HttpOnNextListener {

    @Bind(R.id.edit_mainactvity)
    EditText editMainactvity;
    @Bind(R.id.img_search_mainactivity)
    ImageView imgSearchMainactivity;
    @Bind(R.id.vpager_main)
    CustomViewPager vpagerMain;
    @Bind(R.id.tablayout_mainactivity)
    TabLayout tablayoutMainactivity;
    @Bind(R.id.layout_mainactivity)
    AutoRelativeLayout layoutMainactivity;
    @Bind(R.id.toolbar_main_activity)
    Toolbar toolbarMainActivity;
    private MainPagerAdapter adapter;
    private List<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * The tab currently drawn with the selected icon and colour. It starts as tab 0 and is updated
     * by the tab listener.
     */
    private TabLayout.Tab oldTab;
    /**
     * imgSel, imgNor and titls are read by tab position, so each needs one entry per tab, in the
     * same order as fragmentList.
     */
    private List<Integer> imgSel = new ArrayList<>();
    private List<Integer> imgNor = new ArrayList<>();
    private List<String> titls = new ArrayList<>();
    private HttpApi httpApi;
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long time;

    /**
     * The order matters: views are bound after setContentView so the lookups find them. initData
     * runs before initViews because initViews reads the lists it fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initData();
        initViews();
    }
    private void initData() {
        // The activity itself is passed in and implements HttpOnNextListener, so search replies
        // arrive in onNext and onError below.
        httpApi=new HttpApi(this,this);
        // The order of these adds fixes the tab positions: 0 slow, 1 COS, 2 info, 3 forum, 4 mine.
        // The search switch and the toolbar-hiding check depend on these positions.
        fragmentList.add(new SlowFrag());
        fragmentList.add(new CosFrag());
        fragmentList.add(new InforFrag());
        fragmentList.add(new LunTangFrag());
        fragmentList.add(new MineFrag());
        titls.add("慢聊");
        titls.add("COS");
        titls.add("资讯");
        titls.add("论坛");
        titls.add("我的");
        imgSel.add(R.mipmap.img_infor_sel);
        imgSel.add(R.mipmap.img_zhh_sel);
        imgSel.add(R.mipmap.img_pic_sel);
        imgSel.add(R.mipmap.img_luntang_sel);
        imgSel.add(R.mipmap.img_mine_sel);
        imgNor.add(R.mipmap.img_infor);
        imgNor.add(R.mipmap.img_zhh);
        imgNor.add(R.mipmap.img_pic);
        imgNor.add(R.mipmap.img_luntang_nor);
        imgNor.add(R.mipmap.img_mine);
    }

    private void initViews() {
        setSupportActionBar(toolbarMainActivity);
        adapter = new MainPagerAdapter(getSupportFragmentManager(), fragmentList);
        vpagerMain.setAdapter(adapter);
        // The limit equals the page count, so with five pages every fragment stays alive while
        // switching tabs.
        vpagerMain.setOffscreenPageLimit(fragmentList.size());
        vpagerMain.setNoScroll(true);
        // setupWithViewPager creates one tab per adapter page, so the tabs exist only after this
        // call. That is why getTabAt and initTab come after it.
        tablayoutMainactivity.setupWithViewPager(vpagerMain);
        oldTab = tablayoutMainactivity.getTabAt(0);
        initTab();
        tablayoutMainactivity.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // If oldTab and tab were the same object, the tab would get the selected look and
                // then at once be overwritten with the normal look. This check prevents that.
                if (oldTab!=tab) {
                    ((ImageView)tab.getCustomView().findViewById(R.id.img_tab)).setImageResource(imgSel.get(tab.getPosition()));
                    ((TextView)tab.getCustomView().findViewById(R.id.tv_tab)).setTextColor(getResources().getColor(R.color.colorMainColor));
                    ((ImageView)oldTab.getCustomView().findViewById(R.id.img_tab)).setImageResource(imgNor.get(oldTab.getPosition()));
                    ((TextView)oldTab.getCustomView().findViewById(R.id.tv_tab)).setTextColor(getResources().getColor(R.color.colorTabNor));
                    // Forum (3) and mine (4) hide the toolbar and the search layout. Every other
                    // position shows them again.
                    if (tab.getPosition()==4||tab.getPosition()==3){
                        toolbarMainActivity.setVisibility(View.GONE);
                       layoutMainactivity.setVisibility(View.GONE);
                    }else {
                        toolbarMainActivity.setVisibility(View.VISIBLE);
                        layoutMainactivity.setVisibility(View.VISIBLE);
                    }
                    // Remembering this tab lets the next selection restore its normal icon and
                    // colour.
                    oldTab=tab;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    /**
     * Each tab gets the activity_main_tab custom view. Only tab 0 is drawn as selected, matching
     * oldTab in initViews. Any tab index past the end of the lists would throw when read.
     */
    private void initTab() {
        for (int i=0;i<tablayoutMainactivity.getTabCount();i++) {
            TabLayout.Tab tab=tablayoutMainactivity.getTabAt(i);
            tab.setCustomView(R.layout.activity_main_tab);
            if (i==0){
                ((ImageView)tab.getCustomView().findViewById(R.id.img_tab)).setImageResource(imgSel.get(i));
                ((TextView)tab.getCustomView().findViewById(R.id.tv_tab)).setText(titls.get(i));
                ((TextView)tab.getCustomView().findViewById(R.id.tv_tab)).setTextColor(getResources().getColor(R.color.colorMainColor));
            }else {
                ((ImageView)tab.getCustomView().findViewById(R.id.img_tab)).setImageResource(imgNor.get(i));
                ((TextView)tab.getCustomView().findViewById(R.id.tv_tab)).setText(titls.get(i));
                ((TextView)tab.getCustomView().findViewById(R.id.tv_tab)).setTextColor(getResources().getColor(R.color.colorTabNor));
            }
        }
    }

    /**
     * The trimmed text must be non-empty. The selected tab picks which query runs, and each query
     * gets the fixed arguments 1 and 10. Tabs 3 and 4 fall to default and send nothing.
     */
    @OnClick(R.id.img_search_mainactivity)
    public void onViewClicked() {
        //点击查询
        if (!TextUtils.isEmpty(editMainactvity.getText().toString().trim())){
            switch (tablayoutMainactivity.getSelectedTabPosition()){
                case 0:
                    //查询慢聊
                    httpApi.getSearchSlow(editMainactvity.getText().toString().trim(),1,10);
                    break;
                case 1:
                    //查询COS
                    httpApi.getSearchCos(editMainactvity.getText().toString().trim(),1,10);
                    break;
                case 2:
                    //查询资讯
                    httpApi.getSearchInfor(editMainactvity.getText().toString().trim(),1,10);
                    break;
                default:
                    break;
            }
        }else{
            // Whitespace-only input such as "   " trims to empty and lands here. The setText below
            // then removes the spaces.
            showToast("输入框不能为空！");
            editMainactvity.setText("");
        }
    }
    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. For example, a press at 10000 ms stores the time and
        // shows the hint. A press at 11500 gives a difference of 1500, so it exits. A press at
        // 12500 instead gives 2500, so it shows the hint again and resets the time.
        if ((System.currentTimeMillis() - time) > 2000) {
            time = System.currentTimeMillis();
            showToast("再按一次退出！");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * method must equal the HttpApi method name that made the request. Each branch parses the JSON
     * with fastjson into its own bean. A null bean does nothing. A search context is built only
     * when status is 200 and the data is non-empty; otherwise the server message is shown.
     */
    @Override
    public void onNext(String resulte, String method) {
        if (method.equals("getSearchSlow")){
            SlowBean slowBean = JSONObject.parseObject(resulte, new TypeReference<SlowBean>() {});
            if (slowBean!=null){
                if (slowBean.getStatus()==200 &&slowBean.getData().size()>0){
                    Intent intent=new Intent(this,SearchActivity.class);
                    SearchBean searchBean=new SearchBean();
                    // The search text is read again from the box when the reply arrives, not when
                    // the request was sent.
                    searchBean.setSearContext(editMainactvity.getText().toString().trim());
                    List<SearchBean.DataBean> dataBeans=new ArrayList<>();
                    for (int i=0;i<slowBean.getData().size();i++){
                        SearchBean.DataBean searchDataBean=new SearchBean.DataBean();
                        SlowBean.DataBean slowData=slowBean.getData().get(i);
                        // Type 0, 1 and 2 match the tab position that ran the search. The passid
                        // joins a prefix and the id, so id 5 here becomes "animeService_slow_5".
                        searchDataBean.setType(0);
                        searchDataBean.setId(slowData.getId());
                        searchDataBean.setContext(slowData.getContent());
                        searchDataBean.setImg(slowData.getImage());
                        searchDataBean.setPassid("animeService_slow_"+slowData.getId());
                        searchDataBean.setTimes(slowData.getPublishtime());
                        searchDataBean.setTitles(slowData.getTitle());
                        dataBeans.add(searchDataBean);
                    }
                    searchBean.setDataBeans(dataBeans);
                    // The whole list goes into the intent under the key "searchBean" for
                    // SearchActivity.
                    intent.putExtra("searchBean",searchBean);
                    startActivity(intent);
                }else{
                    showToast(slowBean.getMessage());
                }
            }

        }else if (method.equals("getSearchCos")){
            CosBean cosBean = JSONObject.parseObject(resulte, new TypeReference<CosBean>() {});
            if (cosBean!=null){
                if (cosBean.getStatus()==200 &&cosBean.getData().size()>0){
                    Intent intent=new Intent(this,SearchActivity.class);
                    SearchBean searchBean=new SearchBean();
                    searchBean.setSearContext(editMainactvity.getText().toString().trim());
                    List<SearchBean.DataBean> dataBeans=new ArrayList<>();
                    for (int i=0;i<cosBean.getData().size();i++){
                        SearchBean.DataBean searchDataBean=new SearchBean.DataBean();
                        CosBean.DataBean cosData=cosBean.getData().get(i);
                        // COS results are tagged type 1 and use the "animeService_cos_" prefix.
                        searchDataBean.setType(1);
                        searchDataBean.setId(cosData.getId());
                        searchDataBean.setContext(cosData.getContent());
                        searchDataBean.setImg(cosData.getImage());
                        searchDataBean.setPassid("animeService_cos_"+cosData.getId());
                        searchDataBean.setTimes(cosData.getPublishtime());
                        searchDataBean.setTitles(cosData.getTitle());
                        dataBeans.add(searchDataBean);
                    }
                    searchBean.setDataBeans(dataBeans);
                    intent.putExtra("searchBean",searchBean);
                    startActivity(intent);
                }else{
                    showToast(cosBean.getMessage());
                }
            }

        }else if (method.equals("getSearchInfor")){
            InforBean inforBean = JSONObject.parseObject(resulte, new TypeReference<InforBean>() {});
            if (inforBean!=null){
                if (inforBean.getStatus()==200 &&inforBean.getData().size()>0){
                    Intent intent=new Intent(this,SearchActivity.class);
                    SearchBean searchBean=new SearchBean();
                    searchBean.setSearContext(editMainactvity.getText().toString().trim());
                    List<SearchBean.DataBean> dataBeans=new ArrayList<>();
                    for (int i=0;i<inforBean.getData().size();i++){
                        SearchBean.DataBean searchDataBean=new SearchBean.DataBean();
                        InforBean.DataBean inforData=inforBean.getData().get(i);
                        // Info results are tagged type 2 and use the "animeService_infor_" prefix.
                        searchDataBean.setType(2);
                        searchDataBean.setId(inforData.getId());
                        searchDataBean.setContext(inforData.getContent());
                        searchDataBean.setImg(inforData.getImage());
                        searchDataBean.setPassid("animeService_infor_"+inforData.getId());
                        searchDataBean.setTimes(inforData.getPublishtime());
                        searchDataBean.setTitles(inforData.getTitle());
                        dataBeans.add(searchDataBean);
                    }
                    searchBean.setDataBeans(dataBeans);
                    intent.putExtra("searchBean",searchBean);
                    startActivity(intent);
                }else{
                    showToast(inforBean.getMessage());
                }
            }

        }
    }

    @Override
    public void onError(ApiException e, String method) {
        editMainactvity.setText("");
        showToast("查询异常！");
    }
}
