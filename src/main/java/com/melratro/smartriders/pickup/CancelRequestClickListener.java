/*
 * On tap, starts cancelling a pending ride. It resets the fragment's countdown, shows a progress
 * dialog and queues a POST. Both the response listener and the error listener hold that dialog so
 * they can dismiss it.
 */
package com.melratro.smartriders.pickup;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.melratro.smartriders.api.RequestManager;
import com.melratro.smartriders.d.AppUtils;

class CancelRequestClickListener implements View.OnClickListener {
	
	final PickupFragment owner;
	
	CancelRequestClickListener(PickupFragment fragment) {
            this.owner = fragment;
	}
        
    @Override
    public void onClick(View v) {
           // Called before sending, so it runs even when the request is never queued.
           owner.resetCountdown();
           final SweetAlertDialog progressDialog =
        		AppUtils.showProgressDialog(
        				owner.getActivity(), 
        				"Cancelling Request...");
           
           CancelRideRequest cancelRequest
        	    = new CancelRideRequest(this,
        	    		Request.Method.POST, 
        				"http://rides.example/services/location.asmx/cancelriderequest", 
        				new CancelResponseListener(
        						this, 
        						progressDialog), 
        					new CancelErrorListener(
        							this, 
        							progressDialog)
        			);
           
           // When sendRequest refuses because there is no network, neither listener will ever run.
           // The dialog must be dismissed here or it would stay open.
           if(!RequestManager.getInstance()
        		   .sendRequest(cancelRequest, owner.getActivity()))
        		   progressDialog.dismiss();
    }
    
}
