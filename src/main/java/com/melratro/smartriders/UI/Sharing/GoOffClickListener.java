/*
 * Click handler for going offline: it blocks the change with an error dialog while the shared
 * pickup list still holds any customer, and calls goOffline on the fragment only when the list is
 * empty.
 */
package com.melratro.smartriders.UI.Sharing;

import android.view.View;

import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.datamodels.SharingPickupCustomerList;

class GoOffClickListener implements View.OnClickListener{
    final SharingDriverFragment fragment;

    GoOffClickListener(SharingDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int customerCount = SharingPickupCustomerList.getInstance(fragment.getActivity()).getList().size();
        if(customerCount>0){
            AppUtils.showErrorDialog(fragment.getActivity(),"Error","You can not Go Off until you drop all the picked customers",null,null);
            return;
        }
        fragment.goOffline();
    }
}
