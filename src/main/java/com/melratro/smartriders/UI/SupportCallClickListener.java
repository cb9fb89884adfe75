/*
 * Click handler usable from any Activity; it dials the support number from AppConstants through
 * AppUtils.dialPhone.
 */
package com.melratro.smartriders.UI;

import android.app.Activity;
import android.view.View;

import com.melratro.smartriders.d.AppConstants;
import com.melratro.smartriders.d.AppUtils;

class SupportCallClickListener implements View.OnClickListener
{
        final Activity activity;

        SupportCallClickListener(final Activity activity)
        {
                this.activity = activity;
        }

        @Override
        public void onClick(View v)  {

                AppUtils.dialPhone(activity, AppConstants.supportPhone);
        }
}
