package com.melratro.smartriders.UI.Sharing;

import android.content.Intent;
import android.view.View;

import com.melratro.smartriders.R;
import com.melratro.smartriders.UI.Wallet.WalletAddMoneyActivity;

class ResponseDialogClickListener implements View.OnClickListener {
    final FareEstimateDialog resultDialog;
 final  SendRequestResponseListener responseListener;

    ResponseDialogClickListener(SendRequestResponseListener responseListener,FareEstimateDialog resultDialog) {
        this.responseListener = responseListener;
        this.resultDialog = resultDialog;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btnCancelRide){

        }else if(v.getId()== R.id.btnCashRide){
            responseListener.fragment.sendConfirmRequest();
        } else if(v.getId() == R.id.btnContinueRide){
            responseListener.fragment.sendConfirmRequest();
        } else if(v.getId() == R.id.btnRechargeRide){
            Intent i = new Intent(responseListener.fragment.getActivity(), WalletAddMoneyActivity.class);
            i.putExtra("CURRENT_BALANCE", ((android.widget.TextView) v.getRootView().findViewById(R.id.tvWalletBalance)).getText().toString());
            responseListener.fragment.startActivity(i);

        }
        resultDialog.dismiss();

    }

}
