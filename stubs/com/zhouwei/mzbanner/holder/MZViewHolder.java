package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for MZBannerView's MZViewHolder (com.zhouwei.mzbanner), which no registry serves:
 * written for this app's calls only. Makes one page's view and binds that page's data to it.
 */
public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
