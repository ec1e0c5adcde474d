package app.chat.media;

import android.view.View;

import app.crop.ImageDialog;
import app.chat.model.TextMessage;

/**
 * Opens the image of a sent message. Each click builds a new ImageDialog in the holder's context.
 */
public final class ChatItemClickListener implements View.OnClickListener {

  /**
   * [MyChatMsgViewHolder] instance
   */
  public final MyChatMsgViewHolder holder;

  /**
   * [TextMessage] object
   */
  public final TextMessage message;

  /** function to perform on click */
  @Override public final void onClick(View old) {
    new ImageDialog(this.holder.context, this.message.getImage()).show();

  }

  /** constructor to initialize data */
  public ChatItemClickListener(MyChatMsgViewHolder text, TextMessage message) {
    this.holder = text;
    this.message = message;
  }
}
