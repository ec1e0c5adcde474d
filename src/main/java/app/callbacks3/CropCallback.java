/*
 * Callback contract that hands a finished Bitmap back to its caller.
 */
package app.callbacks3;

import android.graphics.Bitmap;

public interface CropCallback {
    void onBitmapReady(Bitmap bitmap);
}
