/*
 * Confirm handler for a journey-end dialog. It dismisses the dialog captured at construction, not
 * necessarily the one passed to onClick, and then shows the driver info.
 */
package com.melratro.smartriders.UI;

import cn.pedant.SweetAlert.SweetAlertDialog;

class JourneyEndConfirmListener implements SweetAlertDialog.OnSweetClickListener {

    final UserMapJourneyActivity activity;
    final SweetAlertDialog dialog;

    JourneyEndConfirmListener(final UserMapJourneyActivity activity, final SweetAlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {

        dialog.dismiss();
        activity.showDriverInfo();
    }
}
