/*
 * Starts the platform picker for one image from a fragment.
 */
package com.brivilio.tozisdk.utils;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * Opens the system gallery to pick one image; the result comes back to the fragment's
 * onActivityResult with REQUEST_PICK and the image Uri as the data.
 */
public class PickPhotoFromGallery {

    public static final int REQUEST_PICK = 9162;

    private PickPhotoFromGallery() {
    }

    public static void pickImage(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // Starting from the fragment, not its activity, routes the result to the fragment's
        // onActivityResult, where REQUEST_PICK tells it apart from other requests.
        fragment.startActivityForResult(intent, REQUEST_PICK);
    }
}
