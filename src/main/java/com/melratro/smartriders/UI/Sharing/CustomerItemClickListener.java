/*
 * Turns a drop click on a row of the customer list into a dropCustomer call on the fragment.
 */
package com.melratro.smartriders.UI.Sharing;

import android.view.View;

import com.melratro.smartriders.a.OnDropClickListener;
import com.melratro.smartriders.datamodels.DriverRideRequestNotificationData;
import com.melratro.smartriders.datamodels.SharingPickupCustomerList;

class CustomerItemClickListener implements OnDropClickListener {
    final SharingDriverFragment fragment;

    CustomerItemClickListener(SharingDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDropClick(View view, int position) {
        // position indexes the shared pickup list directly, so the adapter must show that same
        // list in the same order; an out-of-range position throws.
        DriverRideRequestNotificationData customerRequestData = SharingPickupCustomerList.getInstance(fragment.getActivity()).getList().get(position);
        fragment.dropCustomer(customerRequestData);
    }
}
