package com.melratro.smartriders.UI;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melratro.smartriders.R;
import com.melratro.smartriders.datamodels.RateCardModel;

class RateCardPagerAdapter extends FragmentPagerAdapter {
    final RateCardActivity activity;

    String[] tabTitles;
    RateCardModel rateCard;

    public RateCardPagerAdapter(RateCardActivity activity, FragmentManager fragmentManager, RateCardModel rateCard) {
        super(fragmentManager);
        this.activity = activity;
        tabTitles = this.activity.getResources().getStringArray(R.array.tabs);
        this.rateCard = rateCard;
    }

    @Override
    public int getCount() {
        // Fixed at two tabs, matching the fragment's two branches: position 0 and every other
        // position.
        return 2;
    }
    @Override
    public Fragment getItem(int position) {
        return RateCardFragment.newInstance(position, rateCard);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions beyond 1 get an empty title.
        return position == 0 ? "Pick up and Drop" : position == 1 ? "Sharing" : "";
    }
}
