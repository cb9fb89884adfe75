/*
 * Confirm action on the server error dialog raised by ServerResponseListener: it removes the
 * current ride request's customer, by user id, from the shared pickup list and finishes the
 * notification activity.
 */
package com.melratro.smartriders.UI.Sharing;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melratro.smartriders.datamodels.SharingPickupCustomerList;

class RemoveCustomerClickListener implements cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener{
    final ServerResponseListener owner;

    RemoveCustomerClickListener(ServerResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        SharingPickupCustomerList.getInstance(owner.activity).remove(owner.activity.rideRequest.getCustomer().getUserId());
        owner.activity.finish();
    }
}
