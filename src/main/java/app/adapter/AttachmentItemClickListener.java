/*
 * Reports a tapped attachment's type to the adapter's data listener and only then dismisses the
 * adapter's picker dialog.
 */
package app.adapter;

import android.view.View;

import app.chat.model.AttachmentItem;

public final class AttachmentItemClickListener implements View.OnClickListener {
    public final AttachmentAdapter adapter;
    public final AttachmentItem attachment;

    public AttachmentItemClickListener(AttachmentAdapter attachmentAdapter, AttachmentItem attachmentItem) {
        this.adapter = attachmentAdapter;
        this.attachment = attachmentItem;
    }

    @Override
    public final void onClick(View view) {
        // Called before dismiss, so the listener runs while the dialog is still showing.
        this.adapter.dataListener.onIntValue(this.attachment.getType());
        this.adapter.bottomSheet.dismiss();
    }
}
