/*
 * Turns a tap in the image source dialog of the other documents screen into an activity launch
 * whose request code identifies both the source and the document slot. The screen, the label array
 * shown in the dialog and the slot number are fixed at construction. onClick looks up the tapped
 * label and starts either camera capture or a gallery pick on that screen, so the result returns
 * to the screen's own onActivityResult. Slots 1 to 4 map to camera codes 1888 to 1891 and gallery
 * codes 1892 to 1895.
 */
package com.melratro.smartriders.UI.Registration;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.melratro.smartriders.R;

class OtherDocsImageSourceDialogListener implements DialogInterface.OnClickListener{
    final CharSequence[] items;
    final OtherDocumentsDetailsFormScreen screen;
    final int index;

    OtherDocsImageSourceDialogListener(OtherDocumentsDetailsFormScreen screen, CharSequence[] items, int index) {
        this.screen = screen;
        this.items = items;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The camera branch matches the literal label text Take Photo; for example, slot 2 with
        // this choice launches with 1889.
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
            // Gallery codes are four above the camera codes for the same slot, so slot 4 picks
            // with 1895. A slot outside 1 to 4 starts nothing in either branch.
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
            // Cancel only closes the dialog; no activity starts, so the slot keeps whatever image
            // it already had.
            dialogInterface.dismiss();
        }
    }
}
