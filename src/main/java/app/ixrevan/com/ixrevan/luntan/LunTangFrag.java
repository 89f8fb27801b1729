/*
 * Loads a paged forum list into a RecyclerView with pull-to-refresh and load-more, and opens a
 * detail screen when a row is tapped. initComponents wires the views, builds the adapter over the
 * shared datas list and requests page 1. Refresh resets page to 1 and load-more increments it
 * before calling httpApi.getInforInfor. onNext clears the list when page is 1, appends parsed
 * records and ends both loading indicators. onError empties the list, resets page to 1 and
 * disables load-more until a later successful response re-enables it.
 */
package app.ixrevan.com.ixrevan.luntan;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.detail.bean.DetailBean;
import app.ixrevan.com.ixrevan.httpservice.HttpApi;
import app.ixrevan.com.ixrevan.listener.OnRecyClickListener;
import app.ixrevan.com.ixrevan.luntan.adapter.LunTanAdapter;
import app.ixrevan.com.ixrevan.luntan.bean.LunTanBean;
import app.ixrevan.com.ixrevan.luntan.detail.LunTanDetailActivity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalmebex.lib.base.BaseActivity;
import com.jalmebex.lib.base.BaseFragment;
import com.jalmebex.lib.html.exception.ApiException;
import com.jalmebex.lib.html.listener.HttpOnNextListener;
import com.jalmebex.lib.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class LunTangFrag extends BaseFragment implements HttpOnNextListener{
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Pages count from 1; each request asks for count records.
     */
    private int page = 1;
    private int count = 10;
    private LunTanAdapter adapter;
    private HttpApi httpApi;
    /**
     * The adapter holds this same list instance, so appending here followed by
     * notifyDataSetChanged is what updates the rows.
     */
    private List<LunTanBean.DataBean> datas = new ArrayList<>();

    @Override
    public void initComponents(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recy_luntan);
        emptyView = (EmptyView) view.findViewById(R.id.empty_luntan);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_luntan);
        // Responses for requests made through httpApi come back to this fragment's onNext and
        // onError.
        httpApi = new HttpApi(this, (BaseActivity) getActivity());
        adapter = new LunTanAdapter(mContext, datas, new OnRecyClickListener() {
            @Override
            public void onClick(String imgid, String titles, String context, int passid,int type) {
                // The tapped record's fields travel to LunTanDetailActivity in a DetailBean under
                // "detailKey", with the prefixed key stored as its id.
                Intent intent = new Intent(mContext, LunTanDetailActivity.class);
                DetailBean detailBean = new DetailBean();
                detailBean.setTitles(titles);
                detailBean.setContext(context);
                detailBean.setId(imgid);
                detailBean.setPassid(passid);
                detailBean.setType(type);
                intent.putExtra("detailKey", detailBean);
                mContext.startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        emptyView.setState(3);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; if it fails, onError sets it back to 1.
                page = page + 1;
                httpApi.getInforInfor(page, count);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                httpApi.getInforInfor(page, count);
            }
        });
        httpApi.getInforInfor(page, count);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getMainContentViewId() {
        return R.layout.frag_luntan;
    }

    @Override
    public void onNext(String resulte, String method) {
        // Page 1 means a first load or a refresh, so the old rows are dropped before new ones are
        // appended.
        if (page == 1) {

            datas.clear();
            adapter.notifyDataSetChanged();
        }
        LunTanBean bean = JSONObject.parseObject(resulte, new TypeReference<LunTanBean>() {
        });
        if (bean != null) {
            // Records are appended only when the status is 200.
            if (bean.getStatus() == 200) {
                for (int i = 0; i < bean.getData().size(); i++) {
                    datas.add(bean.getData().get(i));
                }
            }
            // Notifies even when the status is not 200, so a page-1 clear still shows as an empty
            // list.
            adapter.notifyDataSetChanged();
        }
        emptyView.setState(3);
        // Turns load-more back on after onError had turned it off.
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onError(ApiException e, String method) {
        // Any failure, on refresh or on load-more, empties the whole list and restarts paging from
        // page 1.
        datas.clear();
        page = 1;
        adapter.notifyDataSetChanged();
        emptyView.setState(1);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}
