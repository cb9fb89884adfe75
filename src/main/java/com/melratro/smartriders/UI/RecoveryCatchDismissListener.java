/*
 * Confirm handler for the dialog CustomerStatusListener shows when the recovery reply cannot be
 * parsed as JSON; it finishes the splash screen.
 */
package com.melratro.smartriders.UI;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RecoveryCatchDismissListener implements SweetAlertDialog.OnSweetClickListener
{
        final CustomerStatusListener parent;

        RecoveryCatchDismissListener(final CustomerStatusListener parent)  {
                this.parent = parent;
        }

        @Override
        public void onClick(SweetAlertDialog sDialog) {
                parent.activity.finish();
        }
}
