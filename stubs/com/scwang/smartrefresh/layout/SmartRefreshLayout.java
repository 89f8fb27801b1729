package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
 * written for this app's calls only. Wraps one scrolling child: a drag down while the child is at
 * its top calls onRefresh, a drag up while it is at its end calls onLoadMore (while load more is
 * enabled); each stays running until finishRefresh / finishLoadMore. No header or footer is drawn.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshLoadMoreListener listener;
    private boolean enableLoadMore = true;
    private boolean refreshing, loading;
    private float downY;
    /** How far a finger must drag, in pixels, to start a refresh or a load. */
    private final float threshold;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
    }

    @Override
    public void finishLoadMore() {
        loading = false;
    }

    /** Watches every touch before the child gets it, so the child keeps scrolling as usual. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && listener != null && getChildCount() > 0
                && !refreshing && !loading) {
            View child = getChildAt(0);
            float dy = ev.getY() - downY;
            if (dy > threshold && !child.canScrollVertically(-1)) {
                refreshing = true;
                listener.onRefresh(this);
            } else if (dy < -threshold && enableLoadMore && !child.canScrollVertically(1)) {
                loading = true;
                listener.onLoadMore(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
