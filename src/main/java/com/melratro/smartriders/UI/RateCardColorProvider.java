package com.melratro.smartriders.UI;

import com.melratro.smartriders.CustomUI.TabColorizer;
import com.melratro.smartriders.R;

class RateCardColorProvider implements TabColorizer {
    final RateCardActivity activity;

    RateCardColorProvider(RateCardActivity rateCardActivity) {
        activity = rateCardActivity;
    }

    @Override
    public int getIndicatorColor(int position) {
        return activity.getResources().getColor(R.color.white);
    }
}
