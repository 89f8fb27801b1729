package com.jalmebex.lib.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment base class: inflates getMainContentViewId(), then calls initComponents and initData.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The host activity, set when the view is created.
     */
    protected Activity mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(getMainContentViewId(), container, false);
        initComponents(view);
        initData();
        return view;
    }

    public abstract int getMainContentViewId();

    public abstract void initComponents(View view);

    public abstract void initData();
}
