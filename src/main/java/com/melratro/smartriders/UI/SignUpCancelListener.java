package com.melratro.smartriders.UI;

import android.content.DialogInterface;

class SignUpCancelListener implements DialogInterface.OnCancelListener {
    final SignUpScreen screen;

    SignUpCancelListener(SignUpScreen signUpScreen) {
        screen = signUpScreen;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

        // Deletes the captured image and clears the URI so a later cancel does not delete it
        // again.
        if (screen.imageUri != null) {
            screen.getContentResolver().delete(screen.imageUri, null, null);
            screen.imageUri = null;
        }
    }
}
