/*
 * Unlike the library's Banner, whose setters and start() return the Banner so calls can be
 * chained, every setter and start() here return void.
 */
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for youth Banner 1.x's Banner (com.youth.banner), which no registry serves: written for
 * this app's calls only. A ViewPager of the images (each made and filled by the ImageLoader), a dot
 * indicator (style 0: none) and the page's title when titles are given; after start() it turns to
 * the next page every delay time, back to the first after the last, while it is on screen.
 */
public class Banner extends FrameLayout {
    private final ViewPager viewPager;
    private final TextView indicatorView;
    private final TextView titleView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<?> images = new ArrayList<>();
    private List<String> titles;
    private ImageLoader imageLoader;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int bannerStyle = 1;
    private int delayTime = 2000;
    private boolean started;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount(), false);
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        indicatorView = new TextView(context);
        indicatorView.setTextColor(0xffffffff);
        indicatorView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(context);
        titleView.setTextColor(0xffffffff);
        titleView.setBackgroundColor(0x66000000);
        titleView.setSingleLine(true);
        bottom.addView(indicatorView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottom.addView(titleView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                showPage(position);
                if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
            }
        });
    }

    public void setImages(List<?> images) {
        this.images = images;
    }

    public void setBannerTitles(List<String> titles) {
        this.titles = titles;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** 0: no indicator; any other style shows the dots. */
    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    /** 5: left, 6: centre, 7: right. */
    public void setIndicatorGravity(int type) {
        indicatorView.setGravity(type == 5 ? Gravity.LEFT : type == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
    }

    public void setBannerAnimation(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /** Shows the images from the first page on and starts turning them. */
    public void start() {
        final List<?> pages = images;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = imageLoader.createImageView(getContext());
                imageLoader.displayImage(getContext(), pages.get(position), imageView);
                imageView.setOnClickListener(v -> {
                    if (bannerListener != null) bannerListener.OnBannerClick(position);
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showPage(0);
        started = true;
        startTurning();
    }

    /**
     * In the library, touching the banner pauses autoplay until the finger lifts; this stub keeps
     * turning pages during a drag.
     */
    private void startTurning() {
        handler.removeCallbacks(turn);
        if (started && viewPager.getAdapter().getCount() > 1) handler.postDelayed(turn, delayTime);
    }

    private void showPage(int position) {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < images.size(); i++) {
            dots.append(i == position ? "●" : "○");
        }
        indicatorView.setText(dots);
        indicatorView.setVisibility(bannerStyle == 0 ? GONE : VISIBLE);
        boolean hasTitle = titles != null && position < titles.size();
        titleView.setText(hasTitle ? titles.get(position) : "");
        titleView.setVisibility(hasTitle ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(turn);
    }
}
