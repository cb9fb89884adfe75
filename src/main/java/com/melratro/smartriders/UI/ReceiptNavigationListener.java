/*
 * Confirm handler shown when a journey ends. It builds an EndJourneyModel with
 * getEndJourneyModel(journeyId, true) and opens DriverReceiptActivity with it and CUSTOMER-ID set
 * to -1. It then dismisses the dialog captured at construction.
 */
package com.melratro.smartriders.UI;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melratro.smartriders.datamodels.EndJourneyModel;

class ReceiptNavigationListener implements SweetAlertDialog.OnSweetClickListener  {

    final UserMapJourneyActivity activity;
    final String journeyId;
    final SweetAlertDialog dialog;

    ReceiptNavigationListener(final UserMapJourneyActivity activity, final String journeyId, final SweetAlertDialog dialog) {
        this.activity = activity;
        this.journeyId = journeyId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {

        EndJourneyModel endJourneyModel = EndJourneyModel.getEndJourneyModel(journeyId, true);


        Intent intent = new Intent(activity, DriverReceiptActivity.class);
        intent.putExtra("END-JOURNEY-MODEL", endJourneyModel);
        intent.putExtra("CUSTOMER-ID", -1);
        activity.startActivity(intent);

        dialog.dismiss();
    }
}
