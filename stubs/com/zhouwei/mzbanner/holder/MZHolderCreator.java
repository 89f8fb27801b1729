package com.zhouwei.mzbanner.holder;

/**
 * Stand-in for MZBannerView's MZHolderCreator (com.zhouwei.mzbanner), which no registry serves:
 * written for this app's calls only. Gives a new holder for each page.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
