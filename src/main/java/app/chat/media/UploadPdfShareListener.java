/*
 * Handles a tap on the share control of a PDF upload row. onClick first turns away a message with
 * no usable URL, showing a snackbar anchored on the holder's progress bar. Otherwise it builds a
 * time-stamped file name from the supplied date format and queues a FileDownloader. When the
 * downloader reports a URI, the callback sends that URI out through the holder's context.
 */
package app.chat.media;

import android.content.Context;
import kotlin.text.StringsKt;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.torrolix.drpetsapp.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import app.chat.model.PdfMessage;
import app.callbacks.UriCallback;
import app.config.AppUtils;
import app.config.FileDownloader;
import common.files.RequestQueueProvider;
import app.util.Builders;

/**
 * Shares a PDF chat item. It downloads the file under the app's received-PDF folder, then offers it
 * through a share sheet.
 */
public final class UploadPdfShareListener implements View.OnClickListener
{
  public final MyChatUploadViewHolder holder;
  public final PdfMessage message;
  public final SimpleDateFormat dateFormat;

  @Override
  public final void onClick(View v)
  {
    String text = message.getUrl();
    // A null URL, an empty URL or the text "null" in any case all count as not yet uploaded. Each
    // of these returns before a download is queued.
    boolean isEmpty = TextUtils.isEmpty(text);

    // No uploaded URL yet: ask the user to wait
    if (isEmpty || text == null || StringsKt.equals(text, "", true) || text.length() == 0 || StringsKt.equals(text, "null", true))
    {
      AppUtils.showSnackbarDefault(
        AppUtils.instance,
        holder.progressBar,
        holder.context.getString(R.string.please_wait_for_pdf_to_upload),
        0, null, null, 28
      );
      return;
    }

    String path;
    String APP_FOLDER = "DrPetsApp";
    String receivedPDF = "Received PDF";

    // From API 29 the folder is nested under the Downloads directory name. Earlier versions pass
    // only the app-relative folder.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
    {
      // Resolving the path also creates the folder when it is missing, as String.path describes.
      path = RequestQueueProvider.getPath(Environment.DIRECTORY_DOWNLOADS + File.separator + APP_FOLDER + File.separator + receivedPDF);
    }
    else
    {
      path = RequestQueueProvider.getPath(Builders.builderOf(APP_FOLDER).append(File.separator).append(receivedPDF).toString());
    }

    // The file name is the message name plus the formatted current time, as "<name> <time>.pdf".
    // Repeat downloads get distinct names whenever the time text differs.
    String dateStr = dateFormat.format(new Date());

    Context context = holder.context;
    // Fails with NullPointerException before any download is queued if the holder has no context.
    Objects.requireNonNull(context);

    String url = message.getUrl();
    // folderName is always the app folder, a separator and Received PDF, with no Downloads prefix,
    // on every API level.
    String folderName = Builders.appendAndBuild(Builders.builderOf(APP_FOLDER), File.separator, "Received PDF");
    // Example: a message named report with a format that yields 1430 gives "report 1430.pdf". A
    // null name gives "null 1430.pdf".
    String fileName = message.getName() + " " + dateStr + ".pdf";

    // Share the downloaded PDF once its URI is available
    UriCallback cb = new UriCallback()
    {
      @Override
      public final void onUri(Uri uri)
      {
        // ACTION_SEND with EXTRA_STREAM lets the receiving app read the PDF through the URI. It is
        // started directly, with no chooser.
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("application/pdf");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // If no installed app accepts an application/pdf send, startActivity throws
        // ActivityNotFoundException, and nothing here catches it.
        holder.context.startActivity(share);
      }
    };

    // FileDownloader decides when onUri runs, so this click returns without waiting for the
    // download.
    new FileDownloader(context, url, folderName, fileName, true, cb).enqueue();
  }

  public UploadPdfShareListener(MyChatUploadViewHolder holder, PdfMessage message, SimpleDateFormat dateFormat)
  {
    this.holder = holder;
    this.message = message;
    this.dateFormat = dateFormat;
  }
}
