/*
 * Presents a bitmap in a full-screen crop layout and hands the cropped result back through a
 * CropCallback. onCreate loads the bitmap into cropLayout, wires a crop icon and a cancel icon,
 * and registers a CropListener. That listener reads this dialog's public progressBar, cropLayout
 * and listener fields, so they must be assigned in onCreate before any crop can finish.
 */
package app.crop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.material.snackbar.Snackbar;
import com.torrolix.drpetsapp.R;
import com.takusemba.cropme.CropLayout;

import app.config.AppUtils;
import app.callbacks3.CropCallback;

public class CropImageDialog extends Dialog {
    public Bitmap bitmap;
    public CropCallback listener;
    public ProgressBar progressBar;
    public CropLayout cropLayout;

    public CropImageDialog(Context context, Bitmap bitmap, CropCallback listener) {
        super(context, R.style.DialogFullscreen);
        this.bitmap = bitmap;
        this.listener = listener;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_crop_image);
        // The back key can close the dialog, and then the listener is never called.
        setCancelable(true);

        ImageView ivCrop = findViewById(R.id.ivCrop);
        ImageView ivCancel = findViewById(R.id.ivCancel);
        progressBar = findViewById(R.id.pb);

        cropLayout = findViewById(R.id.crop_view);

        cropLayout.setBitmap(bitmap);

        ivCrop.setOnClickListener(v -> {
            // When isOffFrame() returns true, a snackbar is shown and no crop starts.
            if (cropLayout.isOffFrame()) {
                AppUtils.instance.showSnackbar(cropLayout,
                        "Image is Off the Frame", Snackbar.LENGTH_SHORT,
                        null, null);
            } else {
                // The spinner is shown before crop() starts the crop. CropListener hides it on
                // success.
                progressBar.setVisibility(View.VISIBLE);
                cropLayout.crop();
            }
        });

        // Cancel dismisses without calling the listener, so the caller gets no bitmap.
        ivCancel.setOnClickListener(v -> dismiss());

        // The listener only fires after crop() has been started from the crop icon. It stays
        // attached for the dialog's life.
        cropLayout.addOnCropListener(new CropListener(this));
    }
}
