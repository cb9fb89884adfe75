/*
 * Confirm handler for the splash screen's HTTP error dialog; it finishes the activity held by the
 * HttpErrorListener that created it.
 */
package com.melratro.smartriders.UI;

import cn.pedant.SweetAlert.SweetAlertDialog;

class HttpErrorDismissListener implements SweetAlertDialog.OnSweetClickListener {

    final HttpErrorListener parent;

    HttpErrorDismissListener(final HttpErrorListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        parent.activity.finish();
    }
}
