package com.zhy.autolayout.config;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Stand-in for AutoLayout's AutoLayoutConifg (com.zhy.autolayout), which no registry serves:
 * written for this app's calls only. Holds the design size (720x1280) the layouts were drawn for
 * and tells the screen size to scale against.
 */
public class AutoLayoutConifg {
    public static final int DESIGN_WIDTH = 720;
    public static final int DESIGN_HEIGHT = 1280;
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();
    /** true: the whole display (with system bars); false: the area apps get. */
    private boolean useDeviceSize;

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    public void useDeviceSize() {
        useDeviceSize = true;
    }

    /** The screen size in pixels, {width, height}. */
    public int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (useDeviceSize) {
            metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        }
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
