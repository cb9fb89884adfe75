/*
 * Builds and shows a non-cancelable AlertDialog with a fare estimate that Gson parses from JSON
 * into RideFare. Comparing the total with the wallet balance decides which action buttons appear.
 * Every visible button gets the single click listener passed to show, so that listener must tell
 * them apart by view id. dismiss closes the dialog made by the latest show call, so show must run
 * first.
 */
package com.melratro.smartriders.UI.Sharing;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melratro.smartriders.R;
import com.google.gson.Gson;

public class FareEstimateDialog {
    private Context context;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private View.OnClickListener listener;

    public FareEstimateDialog(Context context) {
        this.context = context;
    }
    public void show(String estimatedFareJson,View.OnClickListener listener) {
        this.listener=listener;
        builder= new AlertDialog.Builder(context);
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView=inflater.inflate(R.layout.fare_estimate_dialog,null);
        builder.setView(dialogView);
        // With cancel disabled, back presses and outside taps do nothing, and the dialog stays
        // until dismiss is called.
        builder.setCancelable(false);
        builder.setTitle("Your estimated fare details");

        Gson gson= new Gson();
        // Gson maps JSON fields onto RideFare by name. A null JSON string yields a null
        // estimatedFare, and the setText calls below then throw.
        RideFare estimatedFare = gson.fromJson(estimatedFareJson, RideFare.class);
        TextView distanceTv, seatsCount, totalAmountTv, walletBalanceTv,insufficientBalanceTv;
        Button cashRide,rechargeRide,cancelRide,continueRide;

        distanceTv=(TextView)dialogView.findViewById(R.id.tvDistance);
        seatsCount=(TextView)dialogView.findViewById(R.id.tvSeats);
        totalAmountTv=(TextView)dialogView.findViewById(R.id.tvTotalAmount);
        walletBalanceTv=(TextView)dialogView.findViewById(R.id.tvWalletBalance);
        insufficientBalanceTv =(TextView)dialogView.findViewById(R.id.tvInsufficientBalance);

        distanceTv.setText(estimatedFare.getDistance());
        seatsCount.setText(estimatedFare.getNoOfSeats());
        totalAmountTv.setText(String.valueOf(estimatedFare.getTotalAmount()));
        walletBalanceTv.setText(String.valueOf(estimatedFare.getWalletBalance()));
        // The comparison is strictly greater. A total of 250 with a balance of 250 takes the else
        // branch (cancel and continue). A total of 250 against a balance of 200 shows the
        // insufficient-balance note with cancel, cash and recharge.
        if (estimatedFare.getTotalAmount()>estimatedFare.getWalletBalance())
        {
            insufficientBalanceTv.setVisibility(View.VISIBLE);
            cancelRide =(Button)dialogView.findViewById(R.id.btnCancelRide);
            cancelRide.setVisibility(View.VISIBLE);
            cancelRide.setOnClickListener(listener);

            cashRide =(Button)dialogView.findViewById(R.id.btnCashRide);
            cashRide.setVisibility(View.VISIBLE);
            cashRide.setOnClickListener(listener);

            rechargeRide =(Button)dialogView.findViewById(R.id.btnRechargeRide);
            rechargeRide.setVisibility(View.VISIBLE);
            rechargeRide.setOnClickListener(listener);
        }
        else
        {
            cancelRide =(Button)dialogView.findViewById(R.id.btnCancelRide);
            cancelRide.setVisibility(View.VISIBLE);
            cancelRide.setOnClickListener(listener);

            continueRide=(Button)dialogView.findViewById(R.id.btnContinueRide);
            continueRide.setVisibility(View.VISIBLE);
            continueRide.setOnClickListener(listener);
        }

        dialog=builder.create();
        dialog.show();
    }

    /**
     * dialog is created only in show, so calling this first throws a NullPointerException.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
