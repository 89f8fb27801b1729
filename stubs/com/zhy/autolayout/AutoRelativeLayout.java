package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zhy.autolayout.utils.AutoUtils;

/**
 * Stand-in for AutoLayout's AutoRelativeLayout (com.zhy.autolayout), which no registry serves:
 * written for this app's calls only. A RelativeLayout that scales each child's fixed size from the
 * design size to the screen, once per child, before measuring.
 */
public class AutoRelativeLayout extends RelativeLayout {

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            AutoUtils.autoSize(getChildAt(i));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
