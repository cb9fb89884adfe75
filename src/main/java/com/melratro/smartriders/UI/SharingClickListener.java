/*
 * Handles a click on a FareEstimateDialog button. Cash and continue both send the sharing driver
 * request through the parent listener's activity, and recharge opens WalletAddMoneyActivity.
 * Cancel triggers no action. Every click, including one with an unmatched view id, ends by
 * dismissing the dialog.
 */
package com.melratro.smartriders.UI;

import android.content.Intent;
import android.view.View;

import com.melratro.smartriders.R;
import com.melratro.smartriders.UI.Sharing.FareEstimateDialog;
import com.melratro.smartriders.UI.Wallet.WalletAddMoneyActivity;

class SharingClickListener implements View.OnClickListener {
    final RideResponseListener parent;
    final FareEstimateDialog sharingDialog;
    SharingClickListener(RideResponseListener parent, FareEstimateDialog sharingDialog){
        this.parent = parent;
        this.sharingDialog = sharingDialog;
    }

    @Override
    public void onClick(View v) {
        // Cancel skips every branch and falls through to the dismiss below.
        if(v.getId() != R.id.btnCancelRide){
            if(v.getId() == R.id.btnCashRide){
                parent.activity.sendSharingDriverRequest();
            }
            else if(v.getId() == R.id.btnContinueRide) {
               parent.activity.sendSharingDriverRequest();
            }else if(v.getId() == R.id.btnRechargeRide) {
                Intent intent = new Intent(parent.activity, WalletAddMoneyActivity.class);
                parent.activity.startActivity(intent);
            }
        }
        sharingDialog.dismiss();
    }
}
