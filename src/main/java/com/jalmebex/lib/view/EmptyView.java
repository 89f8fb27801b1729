package com.jalmebex.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Notice over a list: setState(1) shows that loading failed, setState(3) hides it.
 */
public class EmptyView extends TextView {

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("加载失败");
        setGravity(Gravity.CENTER);
    }

    public void setState(int state) {
        setVisibility(state == 1 ? VISIBLE : GONE);
    }
}
