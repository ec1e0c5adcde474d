/*
 * Shows attachment choices from rv_attachment_new rows, each with a title and a Glide-loaded
 * image, for an AttachmentDialog. Holders cache the three views once; onBindViewHolder reads the
 * item at the given position, sets its title, loads its image when a context exists and attaches
 * an AttachmentNewItemClickListener built from this adapter and that item. The dialog and data
 * listener are stored as public fields; no method in this class calls them.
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

import app.crop.AttachmentDialog;
import app.callbacks3.AttachmentDataListener;
import app.chat.model.AttachmentItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class AttachmentNewAdapter extends RecyclerView.Adapter {
    /**
     * Dialog supplied at construction; this class neither reads nor dismisses it.
     */
    public final AttachmentDialog bottomSheet;
    public final Context context;
    public final AttachmentDataListener dataListener;
    /**
     * Read by position on every bind and sized live by getItemCount, so any change needs a
     * matching notify call on this adapter.
     */
    public final ArrayList<AttachmentItem> attachments;

    public static final class AttachmentNewViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final LinearLayout layout;
        public final TextView titleView;

        public AttachmentNewViewHolder(View view) {
            super(view);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.llAttachment);
            this.layout = linearLayout;
            ImageView imageView2 = (ImageView) view.findViewById(R.id.ivAttachment);
            this.imageView = imageView2;
            TextView textView = (TextView) view.findViewById(R.id.tvAttachment);
            this.titleView = textView;
        }
    }

    public AttachmentNewAdapter(Context context, ArrayList<AttachmentItem> arrayList, AttachmentDataListener attachmentDataListener, AttachmentDialog attachmentDialog) {
        this.context = context;
        this.attachments = arrayList;
        this.dataListener = attachmentDataListener;
        this.bottomSheet = attachmentDialog;
    }

    @Override
    public int getItemCount() {
        return this.attachments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent gives layout params only; RecyclerView attaches the inflated row.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_attachment_new, viewGroup, false);
        return new AttachmentNewViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AttachmentNewViewHolder attachmentNewViewHolder = (AttachmentNewViewHolder) viewHolder;
        Object obj = this.attachments.get(i);
        AttachmentItem attachmentItem = (AttachmentItem) obj;
        attachmentNewViewHolder.titleView.setText(attachmentItem.getTitle());
        Context ctx = this.context;
        // With a null context no Glide request is made, so the image view keeps whatever drawable
        // it already had.
        if (ctx != null) {
            ((RequestBuilder) Glide.with(ctx).load(attachmentItem.getImage()).placeholder(R.mipmap.ic_launcher_round)).into(attachmentNewViewHolder.imageView);
        }
        // Rebuilt on each bind so the click refers to the item currently shown in this row.
        attachmentNewViewHolder.layout.setOnClickListener(new AttachmentNewItemClickListener(this, attachmentItem));
    }
}
