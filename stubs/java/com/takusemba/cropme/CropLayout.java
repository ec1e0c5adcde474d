// Stand-in for the cropper's CropLayout (com.takusemba.cropme): the real library cannot be had here.
package com.takusemba.cropme;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shows a bitmap; crop() cuts the largest centred square out of it and hands it to the listeners
 * on the main thread. The image cannot be moved here, so it never leaves the frame.
 */
public class CropLayout extends FrameLayout {
    private final CopyOnWriteArrayList<OnCropListener> listeners = new CopyOnWriteArrayList<>();
    private final ImageView imageView;
    private Bitmap bitmap;

    public CropLayout(Context context) {
        this(context, null);
    }

    public CropLayout(Context context, AttributeSet attrs) {
        // Frame and overlay attributes in attrs are not read here, and no frame or overlay is
        // drawn, unlike the library's CropLayout.
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    public boolean isOffFrame() {
        return false;
    }

    public void addOnCropListener(OnCropListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void crop() {
        Bitmap source = bitmap;
        Bitmap cropped = null;
        Exception error = null;
        try {
            if (source == null) {
                throw new IllegalStateException("No bitmap to crop");
            }
            int side = Math.min(source.getWidth(), source.getHeight());
            cropped = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        } catch (Exception e) {
            error = e;
        }
        Bitmap result = cropped;
        Exception failure = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnCropListener listener : listeners) {
                if (failure == null) listener.onSuccess(result); else listener.onFailure(failure);
            }
        });
    }
}
