package app.chat.media;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import app.config.AppUtils;
import app.chat.model.PdfMessage;

import com.torrolix.customlibrary.Activities.WebviewActivity;
import com.torrolix.drpetsapp.R;

import kotlin.text.StringsKt;

public final class UploadPdfClickListener implements View.OnClickListener {

    /**
     * [MyChatUploadViewHolder] instance
     */
    public final MyChatUploadViewHolder holder;

    /**
     * [PdfMessage] object
     */
    public final PdfMessage document;

    /**
     * opens the uploaded pdf, or asks to wait while it is still uploading
     */
    @Override
    public final void onClick(View old) {
        String urlPath = this.document.getUrl();
        // The URL counts as ready only when it is non-null, non-empty and neither equals check
        // against "" or "null" passes. Otherwise the upload is treated as still running.
        if (!TextUtils.isEmpty(urlPath) && urlPath != null && !StringsKt.equals(urlPath, "", true) && (urlPath.length() == 0 ? 1 : 0) == 0 && !StringsKt.equals(urlPath, "null", true)) {
            Context context = holder.context;

            // The PDF opens in WebviewActivity through the Google Docs viewer, with the file URL
            // appended as is.
            String url = "https://docs.google.com/viewer?url=" + this.document.getUrl();
            Intent intent = new Intent(context, WebviewActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        } else {
            AppUtils utils = AppUtils.instance;
            ProgressBar bar = this.holder.progressBar;
            Context context = this.holder.context;
            String mess = context.getString(R.string.please_wait_for_pdf_to_upload);
            // The wait message is anchored on the holder's progress bar.
            AppUtils.showSnackbarDefault(utils, bar, mess, 0, null, null, 28);

        }


    }

    /**
     * constructor to initialize data
     */
    public UploadPdfClickListener(MyChatUploadViewHolder myChatUploadViewHolder, PdfMessage message) {
        holder = myChatUploadViewHolder;
        document = message;
    }
}
