// Stand-in for the cropper's OnCropListener (com.takusemba.cropme): the real library cannot be had here.
package com.takusemba.cropme;

import android.graphics.Bitmap;

public interface OnCropListener {
    void onSuccess(Bitmap cropped);

    void onFailure(Exception e);
}
