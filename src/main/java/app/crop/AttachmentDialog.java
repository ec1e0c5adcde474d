/*
 * Bottom sheet that lists attachment choices in one horizontal row. The constructor keeps the
 * context, the list and the callback. onCreate builds the content and hands all three, plus the
 * dialog itself, to an AttachmentNewAdapter. They must therefore be set before the dialog is first
 * shown.
 */
package app.crop;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torrolix.drpetsapp.R;

import java.util.ArrayList;

import app.adapter.AttachmentNewAdapter;
import app.callbacks3.AttachmentDataListener;
import app.chat.model.AttachmentItem;

public class AttachmentDialog extends BottomSheetDialog {
    public Context context;
    /**
     * The empty list from the initializer is replaced in the constructor, because field
     * initializers run before the constructor body.
     */
    public ArrayList<AttachmentItem> attachments = new ArrayList<>();
    public AttachmentDataListener callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_attachment);
        // FLAG_TRANSLUCENT_STATUS lets the window draw under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        RecyclerView recyclerView = findViewById(R.id.rvAttachment);
        // 0 is LinearLayoutManager.HORIZONTAL, and false keeps the item order unreversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
        // The dialog itself is passed with the callback, so the adapter holds a reference to this
        // sheet.
        RecyclerView.Adapter adapter = new AttachmentNewAdapter(context,
                attachments, callback, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    public AttachmentDialog(Context context, ArrayList<AttachmentItem> attachments,
                            AttachmentDataListener callback) {
        super(context, R.style.BottomSheetDialogTheme);
        this.context = context;
        this.callback = callback;
        this.attachments = attachments;
    }
}
