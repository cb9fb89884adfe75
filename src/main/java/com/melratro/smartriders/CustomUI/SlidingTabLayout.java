/*
 * Horizontally scrolling tab bar bound to a ViewPager. setViewPager clears the strip, registers a
 * page-change listener and builds one centered TextView per adapter page, each with a click
 * listener. The single strip child holds the tabs, and the colorizer and indicator colors are
 * passed straight to it. distributeEvenly chooses between tabs that share the width equally (width
 * 0, weight 1) and tabs that wrap their text. It applies to tabs created later and, through
 * setDistributeEvenly, to tabs that already exist.
 */
package com.melratro.smartriders.CustomUI;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs, one per page of a ViewPager, with an indicator under the selected one. The strip
 * scrolls along with the pager; tapping a tab selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * The only child of this scroll view; every tab is added to it, and index i in it matches page
     * i.
     */
    final SlidingTabStrip tabStrip;
    ViewPager viewPager;
    ViewPager.OnPageChangeListener pageChangeListener;
    private boolean distributeEvenly;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Lets the strip stretch to the full width, so evenly distributed tabs fill it.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * Rewrites the layout params of tabs already in the strip as well, so it works before or after
     * setViewPager. Calling setLayoutParams again is what triggers the new layout.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabStrip.getChildAt(i).getLayoutParams();
            lp.width = distributeEvenly ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.weight = distributeEvenly ? 1 : 0;
            tabStrip.getChildAt(i).setLayoutParams(lp);
        }
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setIndicatorColors(colors);
    }

    public void setViewPager(ViewPager viewPager) {
        // Clearing first means that a repeat call, or a call with null, leaves no tabs from the
        // previous pager.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        // The pager's adapter must be set before setViewPager, since getCount is called on it
        // directly; each page gets one tab titled by getPageTitle.
        final PagerAdapter adapter = viewPager.getAdapter();
        final float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tabView = new TextView(getContext());
            tabView.setGravity(Gravity.CENTER);
            // 16 dp of padding on every side, for example 32 px at density 2.
            int padding = (int) (16 * density);
            tabView.setPadding(padding, padding, padding, padding);
            tabView.setText(adapter.getPageTitle(i));
            tabView.setOnClickListener(new TabClickListener(this));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    distributeEvenly ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, distributeEvenly ? 1 : 0);
            tabStrip.addView(tabView, lp);
            // Only the tab for the pager's current page starts out selected.
            tabView.setSelected(i == viewPager.getCurrentItem());
        }
    }

    /**
     * Scrolls so that the tab at index, moved on by offsetPx, sits at the left edge.
     */
    void scrollToTab(int index, int offsetPx) {
        // Out-of-range indexes are ignored, and so is every index while the strip is empty.
        if (index < 0 || index >= tabStrip.getChildCount()) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(index);
        // The target is the tab's left edge plus the offset. For example, a tab at x=300 with an
        // offset of 40 scrolls to 340. Vertical scroll always stays 0.
        scrollTo(selectedChild.getLeft() + offsetPx, 0);
    }
}
