/*
 * Shows attachment choices as rows, each with a title and a Glide-loaded image, inside a picker
 * dialog. onCreateViewHolder inflates rv_attachment into a holder that caches its three views, and
 * onBindViewHolder fills them from the item at that position. Tapping a row goes through
 * AttachmentItemClickListener, which hands the item's type to the shared data listener and then
 * dismisses the dialog held here.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrolix.drpetsapp.R;

import java.util.ArrayList;

import app.crop.AttachmentPickerDialog;
import app.callbacks3.AttachmentDataListener;
import app.chat.model.AttachmentItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class AttachmentAdapter extends RecyclerView.Adapter {
    /**
     * Dialog hosting this list; a row tap closes it after the choice is reported.
     */
    public final AttachmentPickerDialog bottomSheet;
    public final Context context;
    public final AttachmentDataListener dataListener;
    /**
     * Backing list, indexed directly by adapter position; getItemCount reads its size live, so
     * changes to it need a matching notify call.
     */
    public final ArrayList<AttachmentItem> attachments;

    /**
     * Looks up the row's views once so each bind skips findViewById.
     */
    public static final class AttachmentViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final LinearLayout layout;
        public final TextView titleView;

        public AttachmentViewHolder(View view) {
            super(view);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.llAttachment);
            this.layout = linearLayout;
            ImageView imageView2 = (ImageView) view.findViewById(R.id.ivAttachment);
            this.imageView = imageView2;
            TextView textView = (TextView) view.findViewById(R.id.tvAttachment);
            this.titleView = textView;
        }
    }

    public AttachmentAdapter(Context context, ArrayList<AttachmentItem> arrayList, AttachmentDataListener attachmentDataListener, AttachmentPickerDialog attachmentPickerDialog) {
        this.context = context;
        this.attachments = arrayList;
        this.dataListener = attachmentDataListener;
        this.bottomSheet = attachmentPickerDialog;
    }

    @Override
    public int getItemCount() {
        return this.attachments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_attachment, viewGroup, false);
        return new AttachmentViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AttachmentViewHolder attachmentViewHolder = (AttachmentViewHolder) viewHolder;
        Object obj = this.attachments.get(i);
        AttachmentItem attachmentItem = (AttachmentItem) obj;
        attachmentViewHolder.titleView.setText(attachmentItem.getTitle());
        Context ctx = this.context;
        // Without a context the Glide load is skipped, but the title is still set; the placeholder
        // shows while the image loads.
        if (ctx != null) {
            ((RequestBuilder) Glide.with(ctx).load(attachmentItem.getImage()).placeholder(R.mipmap.ic_launcher_round)).into(attachmentViewHolder.imageView);
        }
        // A new listener on every bind ties the row to the item now at this position, so a
        // recycled row reports its current item.
        attachmentViewHolder.layout.setOnClickListener(new AttachmentItemClickListener(this, attachmentItem));
    }
}
