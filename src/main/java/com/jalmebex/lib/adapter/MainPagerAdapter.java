/*
 * Serves ViewPager pages straight from a list of BaseFragment instances that the caller builds and
 * keeps.
 */
package com.jalmebex.lib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalmebex.lib.base.BaseFragment;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public MainPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        // Held by reference, so later changes to the list show only after notifyDataSetChanged.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the same instance every time; a position outside the list throws
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
