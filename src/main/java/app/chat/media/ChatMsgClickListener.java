/*
 * Handles a tap on an image in another participant's chat message: each tap builds a new
 * ImageDialog from the holder's context and the message's image, then shows it.
 */
package app.chat.media;

import android.view.View;

import app.crop.ImageDialog;
import app.chat.model.TextMessage;

public final class ChatMsgClickListener implements View.OnClickListener {

  /**
   * [OthersChatMsgViewHolder] instance
   */
  public final OthersChatMsgViewHolder holder;
  /**
   * [TextMessage] object
   */
  public final TextMessage document;

  /** function to perform on click */
  @Override public final void onClick(View old) {
    // The context comes from the holder, not from the clicked view, so the dialog uses whatever
    // the adapter handed the holder.
    ImageDialog dialog = new ImageDialog(this.holder.context, this.document.getImage());
    dialog.show();
  }

  /** constructor to initialize data */
  public ChatMsgClickListener(OthersChatMsgViewHolder text, TextMessage document) {
    this.holder = text;
    this.document = document;

  }
}
