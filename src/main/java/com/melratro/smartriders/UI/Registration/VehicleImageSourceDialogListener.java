/*
 * Turns a tap in the vehicle form's image source dialog into a camera or gallery launch whose
 * request code encodes both source and photo slot. The screen, the label array and the slot number
 * are fixed at construction, and results return to the screen's onActivityResult. Camera codes are
 * 1887 plus the slot and gallery codes 1891 plus the slot, so slot 3 via gallery gives 1894, which
 * onActivityResult writes into the left view.
 */
package com.melratro.smartriders.UI.Registration;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.melratro.smartriders.R;

class VehicleImageSourceDialogListener implements DialogInterface.OnClickListener{
    final VehicleDetailsFormScreen screen;
    final CharSequence[] items;
    final int index;

    VehicleImageSourceDialogListener(VehicleDetailsFormScreen screen, CharSequence[] items, int index) {
        this.screen = screen;
        this.items = items;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The camera branch matches the literal label text Take Photo; slot 1 here launches with
        // 1888, handled as the front photo.
        if (this.items[which].equals("Take Photo")) {
            if (this.index == 1) {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                this.screen.startActivityForResult(intent, 1888);
            } else if (this.index == 2) {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                this.screen.startActivityForResult(intent, 1889);
            } else if (this.index == 3) {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                this.screen.startActivityForResult(intent, 1890);
            } else if (this.index == 4) {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                this.screen.startActivityForResult(intent, 1891);
            }

        } else if (this.items[which].equals(this.screen.getString(R.string.choose_from_galary_option))) {
            // Gallery picks go to the external images collection; slot 2 launches with 1893,
            // handled as the back photo. A slot outside 1 to 4 starts nothing.
            if (this.index == 1) {
                Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                this.screen.startActivityForResult(intent, 1892);
            } else if (this.index == 2) {
                Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                this.screen.startActivityForResult(intent, 1893);
            } else if (this.index == 3) {
                Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                this.screen.startActivityForResult(intent, 1894);
            } else if (this.index == 4) {
                Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                this.screen.startActivityForResult(intent, 1895);
            }

        } else if (this.items[which].equals(this.screen.getString(R.string.cancel))) {
            // Cancel only closes the dialog; no activity starts and the current photo for the slot
            // is left as it was.
            dialogInterface.dismiss();
        }
    }
}
