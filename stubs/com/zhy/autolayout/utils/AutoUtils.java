package com.zhy.autolayout.utils;

import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for AutoLayout's AutoUtils (com.zhy.autolayout), which no registry serves: written for
 * this app's calls only. Scales a view's fixed width/height from the design size to the screen
 * (in place: callers scale before the view is measured).
 */
public class AutoUtils {
    /** Views already scaled, so each is scaled once (weak: no leak, no tag of the app's taken). */
    private static final Set<View> SCALED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static void autoSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null || !SCALED.add(view)) return;
        int[] screen = AutoLayoutConifg.getInstance().getScreenSize(view.getContext());
        if (params.width > 0) params.width = params.width * screen[0] / AutoLayoutConifg.DESIGN_WIDTH;
        if (params.height > 0) params.height = params.height * screen[1] / AutoLayoutConifg.DESIGN_HEIGHT;
    }
}
