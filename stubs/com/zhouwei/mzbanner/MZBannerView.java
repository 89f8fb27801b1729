/*
 * Turning needs start() to have been called and more than one page; start() before setPages posts
 * nothing until start() runs again or the view is next attached. Attaching re-arms the 3 s delay
 * and detaching cancels it. Each turn jumps without animation, so the wrap from the last page to
 * the first is instant too.
 */
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

/**
 * Stand-in for MZBannerView (com.zhouwei.mzbanner), which no registry serves: written for this
 * app's calls only. A ViewPager whose pages the holders make and bind; a tap on a page reports
 * (view, position); after start() it turns to the next page every 3 s, back to the first after
 * the last, while it is on screen.
 */
public class MZBannerView extends FrameLayout {
    private static final int DELAY_TIME = 3000;
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerPageClickListener pageClickListener;
    private boolean started;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount(), false);
            handler.postDelayed(this, DELAY_TIME);
        }
    };

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.pageClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setPages(final List<?> datas, final MZHolderCreator<? extends MZViewHolder> creator) {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                MZViewHolder holder = creator.createViewHolder();
                View view = holder.createView(getContext());
                holder.onBind(getContext(), position, datas.get(position));
                view.setOnClickListener(v -> {
                    if (pageClickListener != null) pageClickListener.onPageClick(v, position);
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void start() {
        started = true;
        startTurning();
    }

    private void startTurning() {
        handler.removeCallbacks(turn);
        if (started && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1) {
            handler.postDelayed(turn, DELAY_TIME);
        }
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
