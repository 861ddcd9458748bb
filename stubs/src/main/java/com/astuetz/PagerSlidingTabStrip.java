// Stand-in for the PagerSlidingTabStrip widget: one white text tab per ViewPager page (the
// selected one bold), tabs switch pages, and the pager's page events go on to the given listener.
package com.astuetz;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A LinearLayout of equal-width tabs with no indicator line, unlike the library's
 * HorizontalScrollView, which scrolls its tabs and draws an indicator under the current one.
 */
public class PagerSlidingTabStrip extends LinearLayout {
    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    private ViewPager pager;
    private ViewPager.OnPageChangeListener pageListener;
    private OnTabReselectedListener reselectedListener;
    private final ViewPager.OnPageChangeListener forwarder = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageListener != null) pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            markSelected(position);
            if (pageListener != null) pageListener.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageListener != null) pageListener.onPageScrollStateChanged(state);
        }
    };

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        if (pager != null) pager.removeOnPageChangeListener(forwarder);
        pager = viewPager;
        pager.addOnPageChangeListener(forwarder);
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter leaves the strip empty here, whereas the library's
        // setViewPager throws IllegalStateException.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.WHITE);
            tab.setOnClickListener(v -> {
                if (pager.getCurrentItem() != position) pager.setCurrentItem(position);
                else if (reselectedListener != null) reselectedListener.onTabReselected(position);
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        markSelected(pager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        reselectedListener = listener;
    }

    private void markSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
            tab.setAlpha(i == position ? 1f : 0.7f);
        }
    }
}
