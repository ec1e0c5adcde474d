package app.crop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.github.chrisbanes.photoview.PhotoView;
import com.torrolix.drpetsapp.R;

import r.b.a.b;
import r.b.a.h;

/**
 * Full-screen dialog showing the image at imageUrl in a zoomable PhotoView. The round launcher
 * icon is passed into the load chain as a drawable resource.
 */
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
        // Back press cancels the dialog.
        setCancelable(true);

        PhotoView imageView = (PhotoView) findViewById(R.id.imageView);

        ((h) b.e(context).m(imageUrl)
        .h(R.mipmap.ic_launcher_round))
        .A(imageView);
    }
}
