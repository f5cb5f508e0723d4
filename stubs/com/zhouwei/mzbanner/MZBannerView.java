// Small stand-in for the MZBannerView library (com.zhouwei.mzbanner), with only the members this
// app calls, written from its callers.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a ViewPager of pages made by an {@link MZHolderCreator}, with a row of indicator dots
 * at the bottom. After {@link #start()} it moves to the next page every delay until
 * {@link #pause()}; a touch holds it while the finger is down. With looping on (and more than one
 * page) the pages repeat both ways.
 */
public class MZBannerView<T> extends RelativeLayout {

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private static final int LOOP_TIMES = 300;
    private static final int DEFAULT_DELAY = 3000;
    private static final int DOT_SELECTED_COLOR = 0xFFFFFFFF;
    private static final int DOT_UNSELECTED_COLOR = 0x88FFFFFF;

    /** Whether pages loop; it is read when the pages are set. */
    protected boolean mIsCanLoop = true;

    private final ViewPager viewPager;
    private final LinearLayout indicatorContainer;
    private final List<ImageView> indicators = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BannerAdapter adapter;
    private BannerPageClickListener pageClickListener;
    private int delayedTime = DEFAULT_DELAY;
    private int indicatorUnselectedRes;
    private int indicatorSelectedRes;
    private boolean running;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (!running || adapter == null || adapter.getRealCount() <= 1) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            if (next >= adapter.getCount()) {
                viewPager.setCurrentItem(adapter.getStartPosition(), false);
            } else {
                viewPager.setCurrentItem(next, true);
            }
            handler.postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.addRule(CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(indicatorContainer, indicatorParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (adapter != null && adapter.getRealCount() > 0) {
                    updateIndicators(position % adapter.getRealCount());
                }
            }
        });
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.pageClickListener = listener;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Time between automatic page changes, in milliseconds. */
    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    /** Drawables of the indicator dots; 0 keeps the plain round dots. */
    public void setIndicatorRes(int unselectedRes, int selectedRes) {
        this.indicatorUnselectedRes = unselectedRes;
        this.indicatorSelectedRes = selectedRes;
        if (adapter != null && adapter.getRealCount() > 0) {
            updateIndicators(viewPager.getCurrentItem() % adapter.getRealCount());
        }
    }

    /** Shows the pages; page {@code i} is made by a new holder from the creator. */
    public void setPages(List<T> pages, MZHolderCreator creator) {
        List<T> copy = pages == null ? new ArrayList<T>() : new ArrayList<T>(pages);
        adapter = new BannerAdapter(copy, creator, mIsCanLoop && copy.size() > 1);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(adapter.getStartPosition(), false);

        indicatorContainer.removeAllViews();
        indicators.clear();
        int margin = dp(3);
        for (int i = 0; i < copy.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            indicatorContainer.addView(dot, params);
            indicators.add(dot);
        }
        updateIndicators(0);
    }

    /** Starts moving to the next page every delay. */
    public void start() {
        running = true;
        handler.removeCallbacks(advance);
        handler.postDelayed(advance, delayedTime);
    }

    /** Stops the automatic page changes. */
    public void pause() {
        running = false;
        handler.removeCallbacks(advance);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(advance);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && running) {
            handler.removeCallbacks(advance);
            handler.postDelayed(advance, delayedTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            handler.removeCallbacks(advance);
            handler.postDelayed(advance, delayedTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    private void updateIndicators(int selected) {
        for (int i = 0; i < indicators.size(); i++) {
            boolean isSelected = i == selected;
            int res = isSelected ? indicatorSelectedRes : indicatorUnselectedRes;
            if (res != 0) {
                indicators.get(i).setImageResource(res);
            } else {
                indicators.get(i).setImageDrawable(dot(isSelected ? DOT_SELECTED_COLOR : DOT_UNSELECTED_COLOR));
            }
        }
    }

    private Drawable dot(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setSize(dp(6), dp(6));
        return drawable;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Pages of the banner; with looping, page {@code position} shows {@code position % size}. */
    private class BannerAdapter extends PagerAdapter {
        private final List<T> pages;
        private final MZHolderCreator creator;
        private final boolean loop;

        BannerAdapter(List<T> pages, MZHolderCreator creator, boolean loop) {
            this.pages = pages;
            this.creator = creator;
            this.loop = loop;
        }

        int getRealCount() {
            return pages.size();
        }

        /** A middle position showing page 0 (0 without looping). */
        int getStartPosition() {
            return loop ? pages.size() * (LOOP_TIMES / 2) : 0;
        }

        @Override
        public int getCount() {
            return loop ? pages.size() * LOOP_TIMES : pages.size();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = position % pages.size();
            Context context = container.getContext();
            MZViewHolder<T> holder = (MZViewHolder<T>) creator.createViewHolder();
            View view = holder.createView(context);
            holder.onBind(context, realPosition, pages.get(realPosition));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageClickListener != null) {
                        pageClickListener.onPageClick(v, realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
