/*
 * Shows a paged list of cos items that refreshes and loads more. `initComponents` builds the
 * views, the adapter and the refresh listener, then asks `HttpApi` for page 1. Because this
 * fragment is the request listener, every reply comes back to `onNext` or `onError`. The `datas`
 * list is the same instance the adapter holds, so the fragment changes it in place and then calls
 * `notifyDataSetChanged`. Pull-to-refresh sets `page` back to 1, and load-more raises it before
 * each request. Tapping an item packs its fields into a `DetailBean` and opens
 * `DetailWebActivity`.
 */
package app.ixrevan.com.ixrevan.cos;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.cos.adapter.CosAdapter;
import app.ixrevan.com.ixrevan.cos.bean.CosBean;
import app.ixrevan.com.ixrevan.detail.DetailWebActivity;
import app.ixrevan.com.ixrevan.detail.bean.DetailBean;
import app.ixrevan.com.ixrevan.httpservice.HttpApi;
import app.ixrevan.com.ixrevan.listener.OnRecyClickListener;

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

public class CosFrag extends BaseFragment implements HttpOnNextListener {

	private RecyclerView recyclerView;
	private SmartRefreshLayout smartRefreshLayout;
	private HttpApi httpApi;
	private EmptyView emptyView;

	private int page = 1; // 分页请求页数（从1开始）
	private int count = 10; // 分页请求每页多少条

	private CosAdapter adapter;
	/**
	 * This instance is handed to `CosAdapter`, which reads it directly, so it must be filled in
	 * place and never reassigned.
	 */
	private List<CosBean.DataBean> datas = new ArrayList<>();

	@Override
	public void initComponents(View inflatedView) {
		initViews(inflatedView);
	}

	private void initViews(View root) {
		// Passing `this` as the listener routes each `getCosInfor` result to `onNext` or
		// `onError`; the cast requires the host activity to be a `BaseActivity`.
		httpApi = new HttpApi(this, (BaseActivity) getActivity());
		recyclerView = (RecyclerView) root.findViewById(R.id.recy_cos);
		smartRefreshLayout = (SmartRefreshLayout) root.findViewById(R.id.smart_cos);
		emptyView = (EmptyView) root.findViewById(R.id.empty_cos);
		adapter = new CosAdapter(mContext, datas, new OnRecyClickListener() {
			@Override
			public void onClick(String id, String titles, String context, int passid, int type) {
				Intent intent = new Intent(mContext, DetailWebActivity.class);
				DetailBean detailBean = new DetailBean();
				detailBean.setTitles(titles);
				detailBean.setContext(context);
				detailBean.setId(id);
				detailBean.setPassid(passid);
				detailBean.setType(type);
				// The bean travels as an Intent extra under "detailKey", so the opened activity
				// must read it with that same key.
				intent.putExtra("detailKey", detailBean);
				mContext.startActivity(intent);
			}
		});
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		// `onNext` sets this same state and `onError` switches it to 1.
		emptyView.setState(3);
		smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
				// `page` is raised before the request is sent; if the request fails, `onError`
				// puts it back to 1.
				page = page + 1;
				httpApi.getCosInfor(page, count);
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshlayout) {
				page = 1;
				httpApi.getCosInfor(page, count);
			}
		});
		// 初始化请求
		httpApi.getCosInfor(page, count);
	}

	@Override
	public void initData() {

	}

	@Override
	public int getMainContentViewId() {
		return R.layout.frag_homecul;
	}


	/**
	 * 请求成功回调
	 */
	@Override
	public void onNext(String result, String method) {
		// `page` is read when the reply arrives, so a page-1 reply (first load or refresh)
		// replaces the list and any later page is appended to it.
		if (page == 1) {
			// 第一页数据时要清除（下拉刷新时）
			datas.clear();
			adapter.notifyDataSetChanged();
		}
		CosBean cosBean = JSONObject.parseObject(result, new TypeReference<CosBean>() {
		});
		if (cosBean != null) {
			// A reply whose status is not 200 leaves the list as it was, but the lines below still
			// end the refresh and load-more animations.
			if (cosBean.getStatus() == 200) {
				for (int i = 0; i < cosBean.getData().size(); i++) {
					datas.add(cosBean.getData().get(i));
				}
				adapter.notifyDataSetChanged();
			}
		}
		emptyView.setState(3);
		// Turns load-more back on, since `onError` turns it off.
		smartRefreshLayout.setEnableLoadMore(true);
		smartRefreshLayout.finishRefresh();
		smartRefreshLayout.finishLoadMore();

	}

	/**
	 * 请求失败回调
	 */
	@Override
	public void onError(ApiException e, String method) {
		// 显示为空列表
		datas.clear();
		// Back to the first page; load-more is disabled below until a later `onNext` enables it,
		// so the next request normally comes from a refresh.
		page = 1;
		adapter.notifyDataSetChanged();
		emptyView.setState(1);
		smartRefreshLayout.setEnableLoadMore(false);
		smartRefreshLayout.finishRefresh();
		smartRefreshLayout.finishLoadMore();
	}

}
