/*
 * ViewPager listener that keeps a SlidingTabLayout in step with paging. During a swipe it moves
 * the strip's indicator and scrolls the tab row by the offset fraction of the current tab's width.
 * On selection it marks only the chosen tab as selected. It records the last scroll state so that
 * a selection arriving while idle snaps the indicator straight to the new tab. Each event is then
 * forwarded to the layout's optional pageChangeListener.
 */
package com.melratro.smartriders.CustomUI;

import android.support.v4.view.ViewPager;
import android.view.View;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    private int scrollState;

    final SlidingTabLayout tabLayout;

    TabPageChangeListener(SlidingTabLayout tabLayout)
    {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        int tabCount = tabLayout.tabStrip.getChildCount();
        // Ignores pager positions that have no matching tab, such as before the tabs are added.
        if ((tabCount == 0) || (position < 0) || (position >= tabCount))
        {
            return;
        }

        tabLayout.tabStrip.setIndicatorPosition(position, positionOffset);

        View tab = tabLayout.tabStrip.getChildAt(position);
        int scrollRange = 0;
        if (tab != null)
        {
            // For example, offset 0.5 on a 200 px wide tab adds 100 px to the scroll.
            scrollRange = (int) (positionOffset * tab.getWidth());
        }
        tabLayout.scrollToTab(position, scrollRange);

        if (tabLayout.pageChangeListener != null)
        {
            tabLayout.pageChangeListener.onPageScrolled(position,
                    positionOffset, positionOffsetPixels);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;

        if (tabLayout.pageChangeListener != null)
        {
            tabLayout.pageChangeListener.onPageScrollStateChanged(state);
        }

    }

    @Override
    public void onPageSelected(int position) {
        // While dragging or settling, onPageScrolled is already moving the indicator; only when
        // idle is the new position applied here, with offset 0.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE)
        {
            tabLayout.tabStrip.setIndicatorPosition(position, 0f);
            tabLayout.scrollToTab(position, 0);
        }
        for (int i = 0; i < tabLayout.tabStrip.getChildCount(); i++)
        {
            // Marks exactly one tab as selected and clears the flag on all the others.
            tabLayout.tabStrip.getChildAt(i).setSelected(position == i);
        }
        if (tabLayout.pageChangeListener != null)
        {
            tabLayout.pageChangeListener.onPageSelected(position);
        }

    }

}
