package com.melratro.smartriders.pickup;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melratro.smartriders.R;
import com.melratro.smartriders.services.CustomerTimeoutService;

/**
 * Drives the countdown UI on PickupFragment. Each tick advances countdownProgress by one.
 */
class RequestCountdownTimer extends CountDownTimer {
    final PickupFragment owner;
    
    RequestCountdownTimer(PickupFragment pickupFragment, long timeout, long interval) {
        super(timeout, interval);
        this.owner = pickupFragment;
    }

    @Override
    public void onFinish() {
           owner.timerOverlay.setVisibility(View.GONE);
           owner.timerOverlay.setOnClickListener(null);
           // Reset to 1 so the next countdown starts from 1 again.
           owner.countdownProgress = 1;
           
           // driverAccepted is set by DriverAcceptedReceiver, and then no dialog is shown.
           // searchActive, set once a search id arrives, picks which message appears.
           if(!owner.driverAccepted) {
	           //Show dialog with no driver available message
	           final SweetAlertDialog confirmDialog = 
	        		new SweetAlertDialog(
	        				owner.getActivity(), 
	        				SweetAlertDialog.ERROR_TYPE);
	           if(confirmDialog != null) {
		           confirmDialog.setTitleText("Oops");
		           if(owner.searchActive)
		        	   confirmDialog.setContentText(
		        			   owner.getString(
		        					   R.string.driver_not_accepted_request_msg)
		        					   );
		           else confirmDialog.setContentText(
		        		   owner.getString(
		        				   R.string.no_drivers_available_msg));
		        		   
		           confirmDialog.show();
	           }
	           // The search is still open on the server: tell it that it timed out.
	           if(owner.searchId != null && !owner.searchId.isEmpty()) {
	        	   owner.getActivity().startService(new Intent(owner.getActivity(),
	        			   CustomerTimeoutService.class).putExtra("SEARCH_ID", owner.searchId));
	           }
           }
    }
    
    @Override
    public void onTick(long millisUntilFinished) {
           // Post-increment: the current value is shown, then advanced. After a reset the first
           // tick shows 1.
           int progress = owner.countdownProgress++;
           owner.countdownProgressBar.setProgress(progress);
           owner.countdownText.setText(""+progress);
    }
        
}
