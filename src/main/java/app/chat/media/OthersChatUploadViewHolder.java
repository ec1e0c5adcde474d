/*
 * Keeps the views of one received upload row in a chat list, so binding code can fill them without
 * searching the layout again. The constructor stores the given context, or the item view's own
 * context when none is passed, then resolves every child view by id.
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

/**
 * Holder using the same child ids as MyChatUploadViewHolder, without the read icon. Each lookup
 * runs once, at construction.
 */
public final class OthersChatUploadViewHolder extends RecyclerView.ViewHolder
{
  public final TextView messageText;
  public final TextView dateText;
  public final ProgressBar progressBar;
  public final ImageView shareIcon;
  public final LinearLayout errorLayout;
  public final TextView errorText;
  public final TextView viewText;
  public final Context context;

  public OthersChatUploadViewHolder(View itemView, Context context)
  {
    super(itemView);
    // The context is kept apart from itemView, so later code can resolve strings and start
    // activities through it.
    this.context = context != null ? context : itemView.getContext();

    // findViewById returns null when the inflated layout lacks an id, so that field stays null. A
    // view of another type fails the cast with ClassCastException during construction.
    this.messageText = (TextView) itemView.findViewById(R.id.tvMessage);

    this.dateText = (TextView) itemView.findViewById(R.id.tvDate);

    this.progressBar = (ProgressBar) itemView.findViewById(R.id.pb);

    this.shareIcon = (ImageView) itemView.findViewById(R.id.ivShare);

    this.errorLayout = (LinearLayout) itemView.findViewById(R.id.llError);

    this.errorText = (TextView) itemView.findViewById(R.id.tvErrorMessage);

    this.viewText = (TextView) itemView.findViewById(R.id.tvView);
  }
}
