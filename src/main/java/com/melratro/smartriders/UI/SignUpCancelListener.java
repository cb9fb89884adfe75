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
            File imageFile = new File(screen.imageUri.getPath());
            if (imageFile.getName().startsWith("tmp_avatar_")) imageFile.delete();
            screen.imageUri = null;
        }
    }
}
