/*
 * Receives the outcome of a crop started in CropImageDialog. On success it passes the bitmap on
 * and closes the dialog. On failure it hides the spinner and reports the error with a snackbar,
 * leaving the dialog open for another try.
 */
package app.crop;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.takusemba.cropme.CropLayout;

import com.takusemba.cropme.OnCropListener;

public class CropListener implements OnCropListener {

    public final CropImageDialog cropDialog;

    public CropListener(CropImageDialog cropDialog) {
        this.cropDialog = cropDialog;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // The spinner is hidden on both outcomes, since the crop icon showed it before cropping
        // began.
        cropDialog.progressBar.setVisibility(View.GONE);
        // The bitmap is handed on before dismiss, so the callback runs while the dialog is still
        // showing.
        cropDialog.listener.onBitmapReady(bitmap);
        cropDialog.dismiss();
    }
    @Override
    public void onFailure(Exception e) {
        cropDialog.progressBar.setVisibility(View.GONE);
        CropLayout cropLayout = cropDialog.cropLayout;
        String message = "Error failed to Clip image";
        if (cropLayout != null) {
            try {
                Snackbar snack = Snackbar.make(cropLayout, message, Snackbar.LENGTH_SHORT);
                snack.show();
            } catch (Exception ex) {
                ex.getLocalizedMessage();
            }
        }
    }

}
