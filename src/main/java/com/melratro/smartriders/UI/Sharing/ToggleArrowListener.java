/*
 * Click handler that folds and unfolds the customer list under its header, switching the header's
 * right-side arrow to match: down when the list is hidden, up when it is shown.
 */
package com.melratro.smartriders.UI.Sharing;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.melratro.smartriders.R;

class ToggleArrowListener implements View.OnClickListener{
    final SharingDriverFragment fragment;

    ToggleArrowListener(SharingDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.customerList.getVisibility() == View.VISIBLE){
            //hide list
            fragment.customerList.setVisibility(View.GONE);
            Drawable drawable = fragment.getContext().getResources().getDrawable(R.drawable.down_arrow);
            // setCompoundDrawables uses the bounds set on the drawable, unlike the intrinsic-size
            // variant, so both branches fix a 30 by 30 pixel size before attaching it.
            drawable.setBounds(0,0,30,30);
            fragment.usersListHeader.setCompoundDrawables(null,null,drawable,null);
        }else{
            //show list
            fragment.customerList.setVisibility(View.VISIBLE);
            Drawable drawable = fragment.getContext().getResources().getDrawable(R.drawable.up_arrow);
            drawable.setBounds(0, 0, 30, 30);
            fragment.usersListHeader.setCompoundDrawables(null, null, drawable, null);
        }
    }
}
