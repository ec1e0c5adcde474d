package app.chat.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.CallEventMessage;

import com.torrolix.drpetsapp.R;

import kotlin.text.StringsKt;

/**.
 * View holder for a centered chat message
 */
public final class CenterMessageViewHolder extends RecyclerView.ViewHolder {

  /**.
   *  [TextView] view
   */
  public final TextView messageText;

  /**.
   * initialize view instance
   */
  public CenterMessageViewHolder(View view, Context context) {
    super(view);

    View findViewById = view.findViewById(R.id.tvMessage);
    this.messageText = (TextView) findViewById;
  }


  /**.
   *  shows the message, or hides the view when the message is blank
   * @param callEventMessage model instance
   */
  public final void bindMessage(CallEventMessage callEventMessage) {
    boolean value;
    String s;
    if (callEventMessage != null) {
      s = callEventMessage.getMessage();
    } else {
      s = null;
    }
    // value is true, meaning hide, when the model or its message is null, the text is empty, or
    // either equals check against "" or "null" passes.
    value = !TextUtils.isEmpty(s) && s != null && !StringsKt.equals(s, "", true)
        && (s.length() == 0 ? 1 : 0) == 0 && !StringsKt.equals(s, "null", true) ? false : true;

    if (value) {
      messageText.setVisibility(View.GONE);
    } else {
      messageText.setVisibility(View.VISIBLE);
      // The message is read again rather than reusing s. On this path the model is known to be
      // non-null.
      messageText.setText(callEventMessage != null ? callEventMessage.getMessage() : null);
    }
  }


}
