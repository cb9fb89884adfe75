package com.melratro.smartriders.UI;

import android.content.DialogInterface;

import java.io.File;

class SignUpCancelListener implements DialogInterface.OnCancelListener {
    final SignUpScreen screen;

    SignUpCancelListener(SignUpScreen signUpScreen) {
        screen = signUpScreen;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

        // Deletes the camera's temporary file (a gallery photo is left alone) and clears the URI
        // so a later cancel does not delete it again.
        if (screen.imageUri != null) {
            if ("file".equals(screen.imageUri.getScheme())) new File(screen.imageUri.getPath()).delete();
            screen.imageUri = null;
        }
    }
}
