/*
 * Shows a list of search results passed in through the launching Intent, and lets the user refresh
 * them or load more results of the same category. onCreate copies the initial results into datas,
 * which SearchAdapter displays and holds by reference. Pull-to-refresh and load-more call one of
 * three HttpApi search methods, chosen by the category of the first initial result. HttpApi
 * reports back through onNext or onError with the method name, and onNext converts each category's
 * response into SearchBean.DataBean rows. The page field is shared between the request side and
 * the response side: page 1 means replace the list, and any higher page means append.
 */
package app.ixrevan.com.ixrevan.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.cos.bean.CosBean;
import app.ixrevan.com.ixrevan.detail.DetailWebActivity;
import app.ixrevan.com.ixrevan.detail.bean.DetailBean;
import app.ixrevan.com.ixrevan.httpservice.HttpApi;
import app.ixrevan.com.ixrevan.infor.bean.InforBean;
import app.ixrevan.com.ixrevan.listener.OnRecyClickListener;
import app.ixrevan.com.ixrevan.main.SearchBean;
import app.ixrevan.com.ixrevan.main.adapter.SearchAdapter;
import app.ixrevan.com.ixrevan.slow.bean.SlowBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalmebex.lib.base.BaseActivity;
import com.jalmebex.lib.html.exception.ApiException;
import com.jalmebex.lib.html.listener.HttpOnNextListener;
import com.jalmebex.lib.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements HttpOnNextListener{
   @Bind(R.id.recy_recy)
    RecyclerView recyRecy;
    private HttpApi httpApi;

    private SearchAdapter adapter;
    @Bind(R.id.empty_search)
    EmptyView emptySearch;
    @Bind(R.id.smart_search)
    SmartRefreshLayout smartSearch;
    /**
     * Backing list for the adapter, which holds this same list object, so clearing or appending
     * here changes what is shown once notifyDataSetChanged is called.
     */
    private List<SearchBean.DataBean> datas=new ArrayList<>();
    private SearchBean searchBean;
    /**
     * Current page, starting at 1; the refresh handlers set it before each request, and onNext
     * reads it to decide between clearing and appending.
     */
    private int page=1;
    /**
     * Page size sent with every search request.
     */
    private int count=10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initToolBar();

        httpApi=new HttpApi(this,this);

        // The list, adapter and refresh setup below only run when the Intent carries a SearchBean
        // under "searchBean".
        searchBean = (SearchBean) getIntent().getSerializableExtra("searchBean");
        if (searchBean != null) {
        // Items are copied into datas, a separate list, so the clear and append in onNext act on
        // datas and not on the list held by searchBean.
        for (int i=0;i<searchBean.getDataBeans().size();i++){
            datas.add(searchBean.getDataBeans().get(i));
        }
        adapter = new SearchAdapter(SearchActivity.this, datas, new OnRecyClickListener() {
            @Override
            public void onClick(String id, String titles, String context,int passid,int type) {
                Intent intent = new Intent(SearchActivity.this, DetailWebActivity.class);
                DetailBean detailBean=new DetailBean();
                detailBean.setTitles(titles);
                detailBean.setContext(context);
                detailBean.setId(id);
                detailBean.setPassid(passid);
                detailBean.setType(type);
                intent.putExtra("detailKey",detailBean);
                startActivity(intent);
            }
        });
        recyRecy.setAdapter(adapter);
        recyRecy.setLayoutManager(new LinearLayoutManager(this));
            // Sets the same empty-view state that onNext sets after every response; onError uses
            // state 1 instead.
            emptySearch.setState(3);
        smartSearch.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page before the request so that onNext sees a page above 1 and
                // appends. Example: with count 10 and page 1 loaded, this asks for page 2, and the
                // list grows from 10 rows to as many as 20.
                page++;
                // The category of the first initial result picks the endpoint: 0 slow, 1 cos, 2
                // infor. For any other value no request is made, so the load-more indicator is
                // finished here directly.
                switch (searchBean.getDataBeans().get(0).getType()){
                    case 0:
                        httpApi.getSearchSlow(searchBean.getSearContext(), page, count);
                        break;
                    case 1:
                        httpApi.getSearchCos(searchBean.getSearContext(), page, count);
                        break;
                    case 2:
                        httpApi.getSearchInfor(searchBean.getSearContext(), page, count);
                        break;
                    default:
                        smartSearch.finishLoadMore();
                         break;
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset to page 1 so that onNext clears the list before it adds the fresh first
                // page.
                page=1;

                switch (searchBean.getDataBeans().get(0).getType()){
                    case 0:
                        httpApi.getSearchSlow(searchBean.getSearContext(), page, count);
                        break;
                    case 1:
                        httpApi.getSearchCos(searchBean.getSearContext(), page, count);
                        break;
                    case 2:
                        httpApi.getSearchInfor(searchBean.getSearContext(), page, count);
                        break;
                    default:
                        // Without a request there is no onNext or onError call to finish the
                        // refresh, so it is finished here.
                        smartSearch.finishRefresh();

                        break;
                }

            }
        });
        }
    }

    /**
     * Fills the base activity's title bar with a fixed title and a back button that closes this
     * screen.
     */
    private void initToolBar() {
        titleTv.setText("搜索列表");
        returnIv.setVisibility(View.VISIBLE);
        returnIv.setImageResource(R.mipmap.img_back);
        returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onNext(String resulte, String method) {
        // page is 1 after onCreate or a refresh, so the old rows are dropped before this
        // response's rows are added; on later pages the rows are appended.
        if (page==1){
            datas.clear();
            adapter.notifyDataSetChanged();
        }
        // method names the HttpApi call that produced resulte, and it selects which bean type the
        // JSON is parsed into.
        if (method.equals("getSearchSlow")){
            SlowBean bean = JSONObject.parseObject(resulte, new TypeReference<SlowBean>() {
            });
            if (bean != null) {
                // Only status 200 adds rows. A null bean or any other status leaves the list as it
                // is (already cleared when page is 1) and still falls through to finish loading
                // below.
                if (bean.getStatus() == 200) {

                    for (int i = 0; i < bean.getData().size(); i++) {
                        SearchBean.DataBean dataBean=new SearchBean.DataBean();
                        SlowBean.DataBean slowBean = bean.getData().get(i);
                        // Each category stamps its own type (0, 1 or 2) and passid prefix, so the
                        // adapter and the detail screen can tell the rows apart.
                        dataBean.setType(0);
                        dataBean.setId(slowBean.getId());
                        dataBean.setContext(slowBean.getContent());
                        dataBean.setImg(slowBean.getImage());
                        dataBean.setPassid("animeService_slow_" + slowBean.getId());
                        dataBean.setTimes(slowBean.getPublishtime());
                        dataBean.setTitles(slowBean.getTitle());
                        datas.add(dataBean);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }else if (method.equals("getSearchCos")){
            CosBean bean = JSONObject.parseObject(resulte, new TypeReference<CosBean>() {
            });
            if (bean != null) {
                if (bean.getStatus() == 200) {
                    for (int i = 0; i < bean.getData().size(); i++) {
                        SearchBean.DataBean dataBean=new SearchBean.DataBean();
                        CosBean.DataBean cosBean = bean.getData().get(i);
                        dataBean.setType(1);
                        dataBean.setId(cosBean.getId());
                        dataBean.setContext(cosBean.getContent());
                        dataBean.setImg(cosBean.getImage());
                        dataBean.setPassid("animeService_cos_" + cosBean.getId());
                        dataBean.setTimes(cosBean.getPublishtime());
                        dataBean.setTitles(cosBean.getTitle());
                        datas.add(dataBean);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }else if (method.equals("getSearchInfor")){
            InforBean bean = JSONObject.parseObject(resulte, new TypeReference<InforBean>() {
            });
            if (bean != null) {
                if (bean.getStatus() == 200) {
                    for (int i = 0; i < bean.getData().size(); i++) {
                        SearchBean.DataBean dataBean=new SearchBean.DataBean();
                        InforBean.DataBean infoBean = bean.getData().get(i);
                        dataBean.setType(2);
                        dataBean.setId(infoBean.getId());
                        dataBean.setContext(infoBean.getContent());
                        dataBean.setImg(infoBean.getImage());
                        dataBean.setPassid("animeService_infor_" + infoBean.getId());
                        dataBean.setTimes(infoBean.getPublishtime());
                        dataBean.setTitles(infoBean.getTitle());
                        datas.add(dataBean);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Runs for every response, even a non-200 one, and ends both indicators; load-more is
        // re-enabled here because onError turns it off.
        emptySearch.setState(3);
        smartSearch.finishRefresh();
        smartSearch.finishLoadMore();
        smartSearch.setEnableLoadMore(true);
    }

    @Override
    public void onError(ApiException e, String method) {
        // Any failed request empties the list and resets paging, so the next refresh starts again
        // from page 1, with load-more off until a response arrives.
        datas.clear();
        page=1;
        adapter.notifyDataSetChanged();
        smartSearch.setEnableLoadMore(false);
        emptySearch.setState(1);
        smartSearch.finishRefresh();
        smartSearch.finishLoadMore();
    }
}
