/*
 * Click listener shared by the tab views. It finds the index of the clicked view among the strip's
 * direct children and moves the layout's view pager to that page. Clicks on views that are not
 * direct children do nothing. It reads tabStrip and viewPager straight from the layout, so both
 * must be set before a click.
 */
package com.melratro.smartriders.CustomUI;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final SlidingTabLayout tabLayout;

    TabClickListener(SlidingTabLayout tabLayout){
        this.tabLayout = tabLayout;
    }

    @Override
    public void onClick(View v)
    {
        for (int i = 0; i < tabLayout.tabStrip.getChildCount(); i++)
        {
            if ((v == tabLayout.tabStrip.getChildAt(i)))
            {
                tabLayout.viewPager.setCurrentItem(i);
                // Stops at the first match, since each view appears only once among the children.
                return;
            }
        }
    }

}
