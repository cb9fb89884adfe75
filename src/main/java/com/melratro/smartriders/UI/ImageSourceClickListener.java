package com.melratro.smartriders.UI;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Profile photo source: item 0 takes a photo into a temporary file (request code 1), item 1 picks
 * one from the gallery (request code 3). SignUpScreen crops either in onActivityResult.
 */
class ImageSourceClickListener implements DialogInterface.OnClickListener {
    final SignUpScreen screen;

    ImageSourceClickListener(SignUpScreen signUpScreen) {
        screen = signUpScreen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == 0) {
            File imageFile = new File(Environment.getExternalStorageDirectory(), "tmp_avatar_" + System.currentTimeMillis() + ".jpg");
            screen.imageUri = Uri.fromFile(imageFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, screen.imageUri);
            screen.startActivityForResult(intent, 1);
        } else if (which == 1) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            screen.startActivityForResult(intent, 3);
        }
    }
}
