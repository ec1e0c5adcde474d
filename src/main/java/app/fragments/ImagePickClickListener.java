/*
 * On tap, checks the camera and both storage permissions. When all are held, it opens an
 * AttachmentDialog with the fragment's photoOptions and, on a choice, starts the camera or an
 * image chooser through the fragment, so the result returns to AddPetFragment under the matching
 * request code. When any is missing, it requests all three through the dashboard activity with
 * code 999 and opens no dialog in that tap.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.crop.AttachmentDialog;
import app.callbacks3.AttachmentDataListener;

import java.util.Objects;

/**
 * File Details:
 * ---------------
 * @description Provide the Photo Picking Dialog for taking the image from Camera or
 * Selecting from Gallery. Requests the camera and storage permissions when they are missing.
 */
public final class ImagePickClickListener implements View.OnClickListener {
    public final AddPetFragment fragment;

    public ImagePickClickListener(AddPetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Context context = fragment.getContext();
        String[] permissions = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
        // Stays true when the context is null because the loop is skipped, so the dialog path is
        // then taken.
        boolean granted = true;
        if (context != null) {
            for (String permission : permissions) {
                // The first missing permission ends the loop, since the rest need not be checked.
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            // Even with permissions granted, nothing opens when the fragment has no attached
            // context.
            if (fragment.attachedContext != null)
                new AttachmentDialog(fragment.attachedContext, fragment.photoOptions, new AttachmentDataListener() {
                    @Override
                    public void onIntValue(int index) {
                        // The listener's index doubles as the request code; values other than 997
                        // and 996 start nothing.
                        switch (index) {
                            case 997: // camera
                                Intent intent_ =
                                        new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // Started from the fragment rather than the activity, so the
                                // fragment's onActivityResult receives code 997.
                                fragment.startActivityForResult(intent_, 997);
                                break;
                            case 996: // gallery
                                Intent gallery_intent = new Intent();
                                // Show only images, no videos or anything else
                                gallery_intent.setType("image/*");
                                gallery_intent.setAction(Intent.ACTION_GET_CONTENT);
                                // Always show the chooser (if there are multiple options available)
                                fragment.startActivityForResult(Intent.createChooser(gallery_intent,
                                        "Select Picture"), 996);
                                break;
                        }
                    }

                }).show();
        } else
            ActivityCompat.requestPermissions(Objects.requireNonNull(fragment.dashboardActivity),
                    new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"}, 999);
    }
}
