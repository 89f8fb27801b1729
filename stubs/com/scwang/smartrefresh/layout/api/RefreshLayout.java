package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh.layout), which no
 * registry serves: written for this app's calls only.
 */
public interface RefreshLayout {
    void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    void setEnableLoadMore(boolean enabled);

    void finishRefresh();

    void finishLoadMore();
}
