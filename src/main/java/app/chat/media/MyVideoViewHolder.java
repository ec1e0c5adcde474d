/*
 * Binds one sent-video chat row to an UploadVideoModel. bind formats the send time, then picks one
 * of three states from the model's URL and error strings: thumbnail shown, upload in progress, or
 * error message. It also sets the read icon from the size of the read map. A click looks for the
 * video in a local sent-videos folder and opens it in a player screen when the file exists,
 * otherwise it shows a snackbar. The constructor caches the child views, so bind can run again for
 * each recycled row.
 */
package app.chat.media;

import android.content.Context;
import kotlin.text.StringsKt;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.VideoViewActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.chat.model.UploadVideoModel;
import app.config.AppUtils;
import common.files.RequestQueueProvider;
import app.util.Builders;

public final class MyVideoViewHolder extends RecyclerView.ViewHolder
{
  public final ImageView videoThumbnail;
  public final RelativeLayout videoLayout;
  public final TextView dateText;
  public final ProgressBar progressBar;
  public final ImageView readIcon;
  public final LinearLayout errorLayout;
  public final TextView errorText;
  public final Context context;

  public final void bind(final UploadVideoModel video)
  {
    // The pattern gives day, short month name, 12-hour time and an AM/PM marker in the device
    // locale. The Date constructor treats getSentTime as epoch milliseconds.
    SimpleDateFormat format = new SimpleDateFormat("dd-MMM hh:mm a", Locale.getDefault());
    dateText.setText(format.format(new Date(video.getSentTime())));
    String url = video.getUrl();
    boolean isEmpty = TextUtils.isEmpty(url);

    // Each matched state leaves with break status, so at most one branch changes visibility. A URL
    // or error counts as missing when it is null, empty, or the text null in any letter case. When
    // a URL and an error are both present, no branch matches, and the views keep the visibility
    // from their previous binding.
    status:
    {
      // Uploaded without error: show the thumbnail
      if (!isEmpty && url != null && !StringsKt.equals(url, "", true) && url.length() != 0 && !StringsKt.equals(url, "null", true))
      {
        String error = video.getError();
        if (TextUtils.isEmpty(error) || error == null || StringsKt.equals(error, "", true) || error.length() == 0 || StringsKt.equals(error, "null", true))
        {
          progressBar.setVisibility(View.GONE);
          errorLayout.setVisibility(View.GONE);
          videoLayout.setVisibility(View.VISIBLE);
          Context context = this.context;
          // Glide needs a non-null context; without one the video layout is still shown but no
          // thumbnail is loaded.
          if (context != null)
          {
            Glide.with(context)
            .load(video.getUrl())
            .placeholder(R.mipmap.ic_launcher_round)
            .into(videoThumbnail);
          }
          break status;
        }
      }

      // No URL and no error yet: still uploading
      String pendingUrl = video.getUrl();
      if (TextUtils.isEmpty(pendingUrl) || pendingUrl == null || StringsKt.equals(pendingUrl, "", true) || pendingUrl.length() == 0 || StringsKt.equals(pendingUrl, "null", true))
      {
        String error = video.getError();
        if (TextUtils.isEmpty(error) || error == null || StringsKt.equals(error, "", true) || error.length() == 0 || StringsKt.equals(error, "null", true))
        {
          progressBar.setVisibility(View.VISIBLE);
          errorLayout.setVisibility(View.GONE);
          videoLayout.setVisibility(View.GONE);
          break status;
        }
      }

      // No URL but an error: show the error message
      String failedUrl = video.getUrl();
      if (TextUtils.isEmpty(failedUrl) || failedUrl == null || StringsKt.equals(failedUrl, "", true) || failedUrl.length() == 0 || StringsKt.equals(failedUrl, "null", true))
      {
        String error = video.getError();
        if (!TextUtils.isEmpty(error) && error != null && !StringsKt.equals(error, "", true) && error.length() != 0 && !StringsKt.equals(error, "null", true))
        {
          progressBar.setVisibility(View.GONE);
          errorLayout.setVisibility(View.VISIBLE);
          errorText.setText(video.getError());
          videoLayout.setVisibility(View.GONE);
        }
      }
    }

    // A read map with two entries shows the ic_msg_read drawable and one entry shows ic_msg_sent.
    // Any other size, including zero, hides the icon.
    if (video.getReadBy() != null)
    {
      int visibility = View.VISIBLE;

      HashMap<String, Long> readBy = video.getReadBy();

      switch (readBy.size())
      {
      case 2:
        readIcon.setImageResource(R.drawable.ic_msg_read);
        break;
      case 1:
        readIcon.setImageResource(R.drawable.ic_msg_sent);
        break;
      default:
        visibility = View.GONE;
      }

      readIcon.setVisibility(visibility);
    }
    else
    {
      readIcon.setVisibility(View.GONE);
    }

    itemView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View it)
      {
        // The folder string is DrPetsApp, a separator and Sent Videos, passed through
        // RequestQueueProvider.getPath. The file path appends the video's name, so a name clip.mp4
        // gives a path ending in Sent Videos/clip.mp4.
        String videoFolder = RequestQueueProvider.getPath(Builders.builderOf("DrPetsApp").append(File.separator).append("Sent Videos").toString());
        String videoPath = Builders.builderOf(videoFolder).append(File.separator).append(video.getName()).toString();
        if (RequestQueueProvider.fileExists(videoPath))
        {
          Intent intent = new Intent(context, VideoViewActivity.class);
          // The player receives the full local file path under the videoUrl extra, not the model's
          // remote URL.
          intent.putExtra("videoUrl", Builders.builderOf(videoFolder).append(File.separator).append(video.getName()).toString());
          Context context = MyVideoViewHolder.this.context;
          if (context != null)
          {
            context.startActivity(intent);
            return;
          }
        }
        else
        {
          // When no local file exists, a fixed message is shown, using the progress bar as the
          // view the snackbar is attached to.
          AppUtils.showSnackbarDefault(AppUtils.instance, progressBar, "Video does not exist.", 0, null, null, 28);
        }
      }
    });
  }

  /**
   * Looks up each child once so that bind, which runs for every recycled row, reuses the
   * references. The context is kept for Glide and for starting the player.
   */
  public MyVideoViewHolder(View itemView, Context context)
  {
    super(itemView);
    this.context = context;

    this.videoThumbnail = (ImageView) itemView.findViewById(R.id.ivChatVideo);

    this.videoLayout = (RelativeLayout) itemView.findViewById(R.id.rlChatVideo);

    this.dateText = (TextView) itemView.findViewById(R.id.tvDate);

    this.progressBar = (ProgressBar) itemView.findViewById(R.id.pb);

    this.readIcon = (ImageView) itemView.findViewById(R.id.ivRead);

    this.errorLayout = (LinearLayout) itemView.findViewById(R.id.llError);

    this.errorText = (TextView) itemView.findViewById(R.id.tvErrorMessage);
  }
}
