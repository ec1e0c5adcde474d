/*
 * Full-screen dialog that previews a captured bitmap with a caption field. Tapping send hands the
 * dialog and the trimmed caption to the listener, and the dialog does not close itself.
 */
package app.crop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.torrolix.drpetsapp.R;

import app.callbacks3.DialogConfirmListener;

public class ImageCapturedDialog extends Dialog {
    public ImageView ivImage, ivSend;
    public EditText etMessage;
    public DialogConfirmListener listener;
    public Bitmap image;

    public ImageCapturedDialog(Context context, Bitmap image,
                               DialogConfirmListener listener) {
        // The context goes only to the superclass. The bitmap is kept as given and shown unchanged
        // in onCreate.
        super(context, R.style.DialogFullscreen);
        this.image = image;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_captured);
        setCancelable(true);

        ivImage = findViewById(R.id.ivImage);
        ivSend = findViewById(R.id.ivSend);
        etMessage = findViewById(R.id.etMessage);

        ivImage.setImageBitmap(image);
        ivSend.setOnClickListener(view -> {
            // The dialog is passed along so the listener can close it. The caption may be an empty
            // string when nothing was typed.
            listener.onDialogResult(ImageCapturedDialog.this,
                    etMessage.getText().toString().trim());
        });
    }
}
