/*
 * Opens the camera-or-gallery picker for the profile photo when the needed permissions are held,
 * and requests them otherwise. The code chosen in the picker starts the matching system intent
 * from the owner fragment, whose onActivityResult then reads the image.
 */
package app.fragments

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.crop.AttachmentDialog
import app.callbacks3.AttachmentDataListener

/**
 * Uses the owner's pickerOptions. Codes 996 and 997 must match what
 * ProfileFragment.onActivityResult handles.
 */
class ProfilePhotoClickListener(private val owner: ProfileFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        // owner.context is null while the fragment is detached.
        val context = owner.context
        val permissions = arrayOf(
            "android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )
        // A missing context is treated as having all permissions
        val hasPermissions = context == null || permissions.all { perm ->
            ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED
        }

        // All three permissions must be granted. If any is missing, all three are requested with
        // code 999 and the picker does not open on this click.
        if (hasPermissions) {
            // pickerOptions must already be filled by the owner's onViewCreated, or the picker has
            // no rows.
            AttachmentDialog(owner.requireContext(), owner.pickerOptions, object : AttachmentDataListener {
                override fun onIntValue(code: Int) {
                    // Both intents are built on every pick, but only the one matching the code is
                    // started.
                    val gallery = Intent()
                    gallery.type = "image/*"
                    gallery.action = Intent.ACTION_GET_CONTENT

                    // No output Uri is added, so the camera returns its image in the result's
                    // "data" extra, which onActivityResult reads for code 997.
                    val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                    // Codes other than 996 and 997 are ignored.
                    when (code) {
                        // Started from the fragment so the result goes to the owner's
                        // onActivityResult, not only the activity's.
                        996 -> owner.startActivityForResult(
                            Intent.createChooser(gallery, "Select Picture"),
                            996
                        )
                        997 -> owner.startActivityForResult(
                            camera,
                            997
                        )
                    }
                }
            }).show()
        } else {
            // Context is non-null here, since a null context counts as granted. It must be an
            // Activity for the cast.
            ActivityCompat.requestPermissions(
                context as Activity,
                arrayOf(
                    "android.permission.CAMERA",
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                ),
                999
            )
        }
    }
}
