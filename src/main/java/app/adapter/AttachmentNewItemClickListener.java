/*
 * Click handler for one row of AttachmentNewAdapter. A tap passes that attachment's type to the
 * owner's dataListener and then dismisses the owner's bottomSheet. Both are read from the owner
 * when the click happens, so the listener must be built with the adapter that holds the sheet.
 */
package app.adapter;

import android.view.View;

import app.chat.model.AttachmentItem;

/**
 * Reports the clicked item's type to the adapter's listener, then dismisses the sheet.
 */
public final class AttachmentNewItemClickListener implements View.OnClickListener {
    public final AttachmentNewAdapter owner;
    public final AttachmentItem attachment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only the item's type is reported, not the item itself, and the sheet is dismissed after
        // the listener returns.
        this.owner.dataListener.onIntValue(this.attachment.getType());
        this.owner.bottomSheet.dismiss();
    }

    public AttachmentNewItemClickListener(AttachmentNewAdapter owner, AttachmentItem attachment) {
        this.owner = owner;
        this.attachment = attachment;
    }
}
