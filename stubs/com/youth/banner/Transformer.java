package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Stand-in for youth Banner 1.x's Transformer (com.youth.banner), which no registry serves: written
 * for this app's calls only. DepthPage: the page going left slides away as usual, the page under it
 * fades in and grows from 3/4 size, as if it lay deeper.
 */
public class Transformer {
    public static final ViewPager.PageTransformer DepthPage = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            if (position <= 0 || position >= 1) {
                // The current page, a page on its way left, or one out of sight: no effect.
                page.setAlpha(position <= -1 || position >= 1 ? 0 : 1);
                page.setTranslationX(0);
                page.setScaleX(1);
                page.setScaleY(1);
            } else {
                // The next page stays in place under the current one, faded and shrunk by how far it is.
                float scale = 0.75f + 0.25f * (1 - position);
                page.setAlpha(1 - position);
                page.setTranslationX(-page.getWidth() * position);
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }
    };
}
