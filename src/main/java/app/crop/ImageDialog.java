/*
 * Shows one image from a URL full screen in a zoomable PhotoView. Glide loads it, and the round
 * launcher icon is shown until the image arrives.
 */
package app.crop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.github.chrisbanes.photoview.PhotoView;
import com.torrolix.drpetsapp.R;

import com.bumptech.glide.Glide;

public class ImageDialog extends Dialog {
    public Context context;
    public String imageUrl;

    public ImageDialog(Context context, String imageUrl) {
        super(context, R.style.DialogFullscreen);
        this.context = context;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image);
        setCancelable(true);

        PhotoView imageView = findViewById(R.id.imageView);

        // Glide.with ties this load to the context given to the constructor, not to the dialog
        // itself.
        Glide.with(context).load(imageUrl)
        .placeholder(R.mipmap.ic_launcher_round)
        .into(imageView);
    }
}
