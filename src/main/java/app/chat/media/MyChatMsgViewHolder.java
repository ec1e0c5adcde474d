/*
 * Caches the views of one outgoing chat message row, each looked up once in the constructor, plus
 * the adapter's Context. Besides the text, date and image, it holds a read marker, a progress bar
 * and an error row with its own message text. ChatItemClickListener reads this holder's Context to
 * open a tapped image in a dialog.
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

public final class MyChatMsgViewHolder extends RecyclerView.ViewHolder {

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
     * [ImageView] view
     */
    @NotNull public final ImageView readIcon;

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
     * Kept for listeners: ChatItemClickListener builds its ImageDialog with this Context.
     */
    public final Context context;



    /** constructor with value initialization */
    public MyChatMsgViewHolder(View view, Context context) {
        super(view);
        this.context = context;

        View findViewById = view.findViewById(R.id.tvMessage);
        this.messageText = (TextView) findViewById;

        View findViewById1 = view.findViewById(R.id.tvDate);
        this.dateText = (TextView) findViewById1;

        View findViewById2 = view.findViewById(R.id.ivChatImg);
        this.chatImage = (ImageView) findViewById2;
        // readIcon has no counterpart in OthersChatMsgViewHolder, which otherwise resolves the
        // same view ids.
        View findViewById5 = view.findViewById(R.id.ivRead);
        this.readIcon = (ImageView) findViewById5;


        View findViewById3 = view.findViewById(R.id.pb);
        this.progressBar = (ProgressBar) findViewById3;

        // The error row and its message text are separate views, looked up from llError and
        // tvErrorMessage.
        View findViewById4 = view.findViewById(R.id.llError);
        this.errorLayout = (LinearLayout) findViewById4;

        View findViewById6 = view.findViewById(R.id.tvErrorMessage);
        this.errorMessage = (TextView) findViewById6;
    }
}
