/*
 * Closes the owning listener's activity when its dialog button is pressed, whichever button index
 * arrives.
 */
package com.melratro.smartriders.UI;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final ConfirmClickListener owner;
    FinishOnClickListener(ConfirmClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
