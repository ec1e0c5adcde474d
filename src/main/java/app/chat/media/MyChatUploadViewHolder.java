/*
 * Holds the child views of one outgoing upload row in a chat list. The constructor looks up each
 * child once by id, so code that binds the row can set text, visibility and icons on the stored
 * references without searching again.
 */
package app.chat.media;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrolix.drpetsapp.R;

public final class MyChatUploadViewHolder extends RecyclerView.ViewHolder
{
  public final TextView messageText;
  public final TextView dateText;
  public final ProgressBar progressBar;
  public final LinearLayout errorLayout;
  public final ImageView shareIcon;
  public final ImageView readIcon;
  public final TextView viewText;
  public final TextView errorText;
  public final Context context;

  /**
   * Each lookup is cast to the widget type its field declares. If the inflated layout lacks that
   * id, findViewById returns null and the field stays null. The context is stored as passed.
   */
  public MyChatUploadViewHolder(View itemView, Context context)
  {
    super(itemView);
    this.context = context;

    this.messageText = (TextView) itemView.findViewById(R.id.tvMessage);

    this.dateText = (TextView) itemView.findViewById(R.id.tvDate);

    this.progressBar = (ProgressBar) itemView.findViewById(R.id.pb);

    this.errorLayout = (LinearLayout) itemView.findViewById(R.id.llError);

    this.shareIcon = (ImageView) itemView.findViewById(R.id.ivShare);

    this.readIcon = (ImageView) itemView.findViewById(R.id.ivRead);

    this.viewText = (TextView) itemView.findViewById(R.id.tvView);

    this.errorText = (TextView) itemView.findViewById(R.id.tvErrorMessage);
  }
}
