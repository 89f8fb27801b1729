/*
 * Shows a paged list fetched through HttpApi.getSlowInfor, reloading from page 1 on
 * pull-to-refresh and appending the next page on load more. initComponents builds the views, the
 * adapter and the refresh listener through initViews and issues the first request. The fragment is
 * the HttpApi listener, so results arrive in onNext or onError. The page field links the two
 * sides: the listeners set it before each request, and onNext uses it to decide whether to replace
 * or append the rows. No stored user is needed for these requests.
 */
package app.ixrevan.com.ixrevan.slow;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.detail.DetailWebActivity;
import app.ixrevan.com.ixrevan.detail.bean.DetailBean;
import app.ixrevan.com.ixrevan.httpservice.HttpApi;
import app.ixrevan.com.ixrevan.listener.OnRecyClickListener;
import app.ixrevan.com.ixrevan.slow.adapter.SlowAdapter;
import app.ixrevan.com.ixrevan.slow.bean.SlowBean;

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

public class SlowFrag extends BaseFragment implements HttpOnNextListener {
    private RecyclerView recyclerView;
    private SlowAdapter adapter;
    /**
     * SlowAdapter reads this same list instance and turns its first three entries into the banner,
     * so the list shows rows only after three entries have loaded.
     */
    private List<SlowBean.DataBean> datas = new ArrayList<>();
    private int page = 1;
    private int count = 10;
    private HttpApi httpApi;
    private SmartRefreshLayout smartRefreshLayout;
    private EmptyView emptyView;

    @Override
    public void initComponents(View view) {
        initViews(view);
    }

    private void initViews(View view) {
        httpApi = new HttpApi(this, (BaseActivity) getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.recy_slow);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_slow);
        emptyView= (EmptyView) view.findViewById(R.id.empty_slow);
        // A tap opens DetailWebActivity with the entry's fields in a DetailBean under the extra
        // key detailKey.
        adapter = new SlowAdapter(mContext, datas, new OnRecyClickListener() {
            @Override
            public void onClick(String id, String titles, String context, int passid, int type) {
                Intent intent = new Intent(mContext, DetailWebActivity.class);
                DetailBean detailBean = new DetailBean();
                detailBean.setTitles(titles);
                detailBean.setContext(context);
                detailBean.setId(id);
                detailBean.setPassid(passid);
                detailBean.setType(type);
                intent.putExtra("detailKey", detailBean);
                mContext.startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //设置状态
        emptyView.setState(3);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after the first page, reaching the end requests page 2 with count
                // 10, and onNext appends those entries after the 10 already loaded.
                page = page + 1;
                httpApi.getSlowInfor(page, count);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With page back at 1, onNext clears the old rows before it adds the new ones.
                page = 1;
                httpApi.getSlowInfor(page, count);
            }
        });
        // The first load uses the initial page 1.
        httpApi.getSlowInfor(page, count);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getMainContentViewId() {
        return R.layout.frag_slow;
    }

    @Override
    public void onNext(String resulte, String method) {
        // The clear happens before parsing, so a first-page reply without status 200 leaves the
        // list empty.
        if (page == 1) {
            datas.clear();
            adapter.notifyDataSetChanged();
        }
        SlowBean bean = JSONObject.parseObject(resulte, new TypeReference<SlowBean>() {
        });
        // Rows are added only from a body with status 200, in response order.
        if (bean != null && bean.getStatus() == 200) {
            for (int i = 0; i < bean.getData().size(); i++) {
                datas.add(bean.getData().get(i));
            }
            adapter.notifyDataSetChanged();
        }

        // Both refresh indicators are closed on every response, and load more is re-enabled after
        // any earlier error.
        emptyView.setState(3);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onError(ApiException e, String method) {
        // A failure empties the list and resets the page, so the next load more requests page 2
        // again; load more stays disabled until a later successful response.
        datas.clear();
        page = 1;
        adapter.notifyDataSetChanged();
        emptyView.setState(1);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}
