/*
 * Caches the views of one incoming chat message row, each looked up once in the constructor. It
 * uses the same ids as the outgoing row except that it has no read marker, and it keeps the
 * adapter's Context, which ChatMsgClickListener reads to show a tapped image in a dialog.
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

import org.jetbrains.annotations.NotNull;

public final class OthersChatMsgViewHolder extends RecyclerView.ViewHolder {

  /**.
   * [TextView] view
   */
  @NotNull public final TextView messageText;
  /**.
   * [TextView] view
   */
  @NotNull public final TextView dateText;
  /**.
   * [ImageView] view
   */
  @NotNull public final ImageView chatImage;
  /**.
   * [ProgressBar] view
   */
  @NotNull public final ProgressBar progressBar;
  /**.
   * [LinearLayout] view
   */
  @NotNull public final LinearLayout errorLayout;
  /**.
   * [TextView] view
   */
  @NotNull public final TextView errorMessage;
  /**
   * Not derived from the row view; whatever the adapter passes is what the image dialog is built
   * with.
   */
  public final Context context;


  /**.
   * default constructor
   */
  public OthersChatMsgViewHolder(View view, Context context) {
    super(view);
    this.context = context;

    // Each cast assumes the row layout gives that id the matching widget type; a mismatch throws
    // ClassCastException while the holder is created.
    View findViewById = view.findViewById(R.id.tvMessage);
    this.messageText = (TextView) findViewById;

    View findViewById1 = view.findViewById(R.id.tvDate);
    this.dateText = (TextView) findViewById1;

    View findViewById2 = view.findViewById(R.id.ivChatImg);
    this.chatImage = (ImageView) findViewById2;

    View findViewById3 = view.findViewById(R.id.pb);
    this.progressBar = (ProgressBar) findViewById3;

    View findViewById4 = view.findViewById(R.id.llError);
    this.errorLayout = (LinearLayout) findViewById4;

    View findViewById5 = view.findViewById(R.id.tvErrorMessage);
    this.errorMessage = (TextView) findViewById5;
  }
}
