/*
 * Confirm handler for the dialog CustomerStatusListener shows when the recovery reply code is not
 * 200; it finishes the splash screen that listener holds.
 */
package com.melratro.smartriders.UI;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RecoveryFailureDismissListener implements SweetAlertDialog.OnSweetClickListener {

        final CustomerStatusListener parent;

        RecoveryFailureDismissListener(final CustomerStatusListener parent)  {
                this.parent = parent;
        }

        @Override
        public void onClick(SweetAlertDialog sDialog) {
                parent.activity.finish();
        }

}
