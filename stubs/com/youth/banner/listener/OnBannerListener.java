package com.youth.banner.listener;

/**
 * Stand-in for youth Banner 1.x's OnBannerListener (com.youth.banner), which no registry serves:
 * written for this app's calls only. Told the position of a tapped page.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
