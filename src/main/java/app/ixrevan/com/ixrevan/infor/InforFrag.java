/*
 * Shows a two-column grid of news items fetched page by page through HttpApi.getIinfor, with
 * pull-to-refresh and load-more driven by SmartRefreshLayout. The page field is shared by the
 * refresh listener and the response callbacks: refresh resets it to 1, load-more increments it,
 * and onNext clears the list only when it is 1, before appending the new items. Tapping an item
 * opens DetailWebActivity with a DetailBean built from the click arguments. Errors empty the list,
 * reset paging and disable load-more until a later success turns it back on.
 */
package app.ixrevan.com.ixrevan.infor;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.detail.DetailWebActivity;
import app.ixrevan.com.ixrevan.detail.bean.DetailBean;
import app.ixrevan.com.ixrevan.httpservice.HttpApi;
import app.ixrevan.com.ixrevan.infor.adapter.InforAdapter;
import app.ixrevan.com.ixrevan.infor.bean.InforBean;
import app.ixrevan.com.ixrevan.listener.OnRecyClickListener;
import app.ixrevan.com.ixrevan.mine.bean.UserBean;
import app.ixrevan.com.ixrevan.mine.db.UserSp;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalmebex.lib.base.BaseFragment;
import com.jalmebex.lib.html.exception.ApiException;
import com.jalmebex.lib.html.listener.HttpOnNextListener;
import com.jalmebex.lib.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class InforFrag extends BaseFragment implements HttpOnNextListener{



    private RecyclerView recyclerView;
    private InforAdapter adapter;
    private EmptyView emptyView;
    private SmartRefreshLayout smartRefreshLayout;
    private HttpApi httpApi;
    private UserBean userBean;

    /**
     * Page numbers start at 1, and count is the page size sent with every request.
     */
    private int page = 1;
    private int count = 10;

    private List<InforBean.DataBean> datas = new ArrayList<>();

    @Override
    public int getMainContentViewId() {
        return R.layout.frag_pic;
    }

    @Override
    public void initComponents(View view) {
        emptyView = (EmptyView) view.findViewById(R.id.pic_empty);
        recyclerView = (RecyclerView) view.findViewById(R.id.pic_recy);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.pic_smart);
        adapter = new InforAdapter(mContext,datas, new OnRecyClickListener() {
            @Override
            public void onClick(String id, String titles, String context, int passid, int type) {
                // The bean travels under the key detailKey, so DetailWebActivity must read that
                // same key.
                Intent intent = new Intent(mContext,DetailWebActivity.class);
                DetailBean detailBean  = new DetailBean();
                detailBean.setTitles(titles);
                detailBean.setContext(context);
                detailBean.setId(id);
                detailBean.setPassid(passid);
                detailBean.setType(type);
                intent.putExtra("detailKey",detailBean);
                mContext.startActivity(intent);
            }
        });
        // The cast needs the hosting activity to be an RxAppCompatActivity, and the fragment
        // itself is the listener for results.
        httpApi = new HttpApi(this, (RxAppCompatActivity) getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        // view type 0 spans the full row, other items take one column
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adapter.getItemViewType(position)) {

                    case 0:
                        return 2;
                }
                return 1;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        emptyView.setState(3);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after pages 1 and 2 have loaded 20 items, load-more asks for page 3,
                // and onNext appends its items after those 20.
                page++;
                httpApi.getIinfor(page,count);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                httpApi.getIinfor(page,count);

            }
        });

        // The first load runs at page 1, after the adapter and listeners are in place, so the
        // reply can be shown.
        httpApi.getIinfor(page,count);
    }

    @Override
    public void onResume() {
        super.onResume();
        userBean = UserSp.getUser(mContext);
    }


    @Override
    public void initData() {

    }

    @Override
    public void onNext(String resulte, String method) {
        // page is read when the reply arrives, so a refresh that reset it to 1 clears the old rows
        // here before the new ones are added.
        if(page==1) {
            datas.clear();
            adapter.notifyDataSetChanged();
        }
        InforBean mBean = JSONObject.parseObject(resulte, new TypeReference<InforBean>() {});
        // A null parse or a status other than 200 adds nothing, so a failed first page leaves the
        // list empty.
        if (mBean!=null && mBean.getStatus()==200){
            for (int i=0;i<mBean.getData().size();i++){
                datas.add(mBean.getData().get(i));
            }
            adapter.notifyDataSetChanged();
        }
        emptyView.setState(3);
        // Load-more is turned back on here because onError switches it off.
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();

    }

    @Override
    public void onError(ApiException e, String method) {
        datas.clear();
        // With page back at 1 and load-more disabled, only a refresh can reload, and it starts
        // again from the first page.
        page = 1;
        adapter.notifyDataSetChanged();
        emptyView.setState(1);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();

    }
}
