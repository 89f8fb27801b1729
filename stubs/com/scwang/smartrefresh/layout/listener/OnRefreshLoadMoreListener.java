package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener (com.scwang.smartrefresh.layout),
 * which no registry serves: written for this app's calls only.
 */
public interface OnRefreshLoadMoreListener {
    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
