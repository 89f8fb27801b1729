/*
 * Shows the signed-in user's collected entries as a paged list that reloads on pull and appends on
 * scroll. initComponents wires the views, the adapter and the refresh listener, then issues the
 * first request. This fragment is passed to HttpApi as its listener, so every response comes back
 * through onNext or onError. The page field is shared by both sides: the listeners set it before
 * each request, and onNext reads it to choose between replacing and appending rows. A request goes
 * out only when UserSp returns a stored user, and that user's id selects the list.
 */
package app.ixrevan.com.ixrevan.mine.frag;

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
import app.ixrevan.com.ixrevan.mine.adapter.SlowCollectAdapter;
import app.ixrevan.com.ixrevan.mine.bean.UserBean;
import app.ixrevan.com.ixrevan.mine.db.UserSp;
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

public class SlowCollectFrag extends BaseFragment implements HttpOnNextListener{
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private EmptyView emptyView;
    /**
     * The adapter holds this same list instance, so clearing or adding here and then calling
     * notifyDataSetChanged is what changes the rows.
     */
    private List<SlowBean.DataBean> datas = new ArrayList<>();
    private SlowCollectAdapter adapter;
    private HttpApi httpApi;
    /**
     * Page number of the latest request, starting at 1; onNext treats 1 as a fresh load and any
     * other value as an append.
     */
    private int page = 1;
    private int count = 10;

    public void initComponents(View view) {
        httpApi = new HttpApi(this, (BaseActivity) getActivity());
        recyclerView= (RecyclerView) view.findViewById(R.id.recy_slow_collect);
        emptyView= (EmptyView) view.findViewById(R.id.empty_slow_collect);
        smartRefreshLayout= (SmartRefreshLayout) view.findViewById(R.id.smart_slow_collect);

        // A tapped entry opens DetailWebActivity, with its id, title, content, passid and type
        // packed into a DetailBean under the extra key detailKey.
        adapter=new SlowCollectAdapter(mContext, new OnRecyClickListener() {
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
        },datas);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //设置状态
        emptyView.setState(3);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before the request, so after the first load, scrolling to the end asks
                // for page 2 with count 10.
                page = page + 1;
                UserBean userBean = UserSp.getUser(mContext);
                if (userBean != null) {
                    httpApi.collectList(userBean.getData().getId(), 0, page, count);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to 1 makes onNext clear the old rows before it adds the response.
                page = 1;
                UserBean userBean = UserSp.getUser(mContext);
                if (userBean != null) {
                    httpApi.collectList(userBean.getData().getId(), 0, page, count);
                }
            }
        });
        UserBean userBean = UserSp.getUser(mContext);
        if (userBean!=null) {
            httpApi.collectList(userBean.getData().getId(), 0, page, count);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getMainContentViewId() {
        return R.layout.frag_collect_slow;
    }

    @Override
    public void onNext(String resulte, String method) {
        // The list is cleared before parsing, so a first-page response whose status is not 200
        // leaves the list empty.
        if (page == 1) {
            datas.clear();
            adapter.notifyDataSetChanged();
        }
        SlowBean bean = JSONObject.parseObject(resulte, new TypeReference<SlowBean>() {
        });
        // Only a parsed body with status 200 adds rows, appended in response order after the rows
        // already shown.
        if (bean != null && bean.getStatus() == 200) {
            for (int i = 0; i < bean.getData().size(); i++) {
                datas.add(bean.getData().get(i));
            }
            adapter.notifyDataSetChanged();
        }

        // Both indicators are closed whatever the outcome, and load more is turned back on in case
        // onError had disabled it.
        emptyView.setState(3);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onError(ApiException e, String method) {
        // Any failure drops every loaded row and returns to page 1, so the next load more asks for
        // page 2 again; load more stays off until a later onNext.
        datas.clear();
        page = 1;
        adapter.notifyDataSetChanged();
        emptyView.setState(1);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}
