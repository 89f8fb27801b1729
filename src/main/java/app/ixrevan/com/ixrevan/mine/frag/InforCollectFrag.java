/*
 * Shows the stored user's collected entries of category 2 a page of ten at a time. Rows are
 * handled by InforCollectAdapter, and tapping a row opens DetailWebActivity. initComponents wires
 * the views and adapter to the fragment's datas list, sets up refresh and load-more, and sends the
 * first request. Replies come back through onNext, which replaces or extends datas depending on
 * the page field, or through onError, which empties it. Requests are skipped whenever UserSp has
 * no saved user.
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
import app.ixrevan.com.ixrevan.infor.bean.InforBean;
import app.ixrevan.com.ixrevan.listener.OnRecyClickListener;
import app.ixrevan.com.ixrevan.mine.adapter.InforCollectAdapter;
import app.ixrevan.com.ixrevan.mine.bean.UserBean;
import app.ixrevan.com.ixrevan.mine.db.UserSp;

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

public class InforCollectFrag extends BaseFragment implements HttpOnNextListener {

    private InforCollectAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * This list is shared by reference with InforCollectAdapter. Editing it in place and then
     * notifying the adapter is how the rows change.
     */
    private List<InforBean.DataBean> datas = new ArrayList<>();
    private EmptyView emptyView;
    private SmartRefreshLayout smartRefreshLayout;
    private HttpApi httpApi;
    /**
     * page starts at 1 and is the page the next reply belongs to. count, 10, is sent unchanged on
     * every call.
     */
    private int page = 1;
    private int count = 10;

    @Override public int getMainContentViewId() {
        return R.layout.frag_collect_infor;
    }

    @Override public void initComponents(View view) {
        // Passing this fragment as the listener routes the replies to collectList into onNext and
        // onError.
        httpApi = new HttpApi(this, (BaseActivity) getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.recy_infor_collect);
        emptyView = (EmptyView) view.findViewById(R.id.empty_infor_collect);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_infor_collect);
        // The tap handler builds a DetailBean from the values the adapter reports and starts
        // DetailWebActivity with it as the "detailKey" extra.
        adapter = new InforCollectAdapter(mContext, datas, new OnRecyClickListener() {
            @Override public void onClick(String id, String titles, String context, int passid, int type) {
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
        emptyView.setState(3);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter goes up before the request, so the first load-more after page 1 asks
                // for page 2.
                page++;
                UserBean userBean = UserSp.getUser(mContext);
                if (userBean != null) {
                    // Category 2 is passed here, where the cos fragment passes 1. The rest of the
                    // call is identical.
                    httpApi.collectList(userBean.getData().getId(), 2, page, count);
                }
            }

            @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always asks for page 1, which makes onNext clear the current rows
                // before adding new ones.
                page = 1;
                UserBean userBean = UserSp.getUser(mContext);
                if (userBean != null) {
                    httpApi.collectList(userBean.getData().getId(), 2, page, count);
                }
            }
        });
        // This is the initial request, sent when the views are set up. It assumes the stored
        // user's data has an id.
        UserBean userBean = UserSp.getUser(mContext);
        if (userBean != null) {
            httpApi.collectList(userBean.getData().getId(), 2, page, count);
        }
    }

    @Override public void initData() {

    }

    @Override public void onNext(String resulte, String method) {
        // The clear happens only for page 1. Later pages keep the existing rows and add the new
        // ones after them, so ten rows plus a full second page give twenty.
        if (page == 1) {
            datas.clear();
            adapter.notifyDataSetChanged();
        }
        InforBean bean = JSONObject.parseObject(resulte, new TypeReference<InforBean>() {
        });
        // Nothing is added when parsing yields null or the status is not 200. The indicators below
        // are still finished either way.
        if (bean != null && bean.getStatus() == 200) {
            for (int i = 0; i < bean.getData().size(); i++) {
                datas.add(bean.getData().get(i));
            }
            adapter.notifyDataSetChanged();
        }
        emptyView.setState(3);
        // A successful reply re-enables the load-more that onError turned off.
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override public void onError(ApiException e, String method) {
        // A failed request clears all rows and resets page to 1 rather than keeping the pages
        // already shown.
        datas.clear();
        page = 1;
        adapter.notifyDataSetChanged();
        emptyView.setState(1);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}
