/*
 * Bottom sheet that shows attachment choices in a horizontal row through an AttachmentAdapter. The
 * constructor stores the context, list and callback, and onCreate passes them, with the dialog
 * itself, to the adapter. It uses the same bottom_attachment layout and rvAttachment list as the
 * other attachment sheet.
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

import app.adapter.AttachmentAdapter;
import app.callbacks3.AttachmentDataListener;
import app.chat.model.AttachmentItem;

public class AttachmentPickerDialog extends BottomSheetDialog {

    public Context context;
    /**
     * The constructor replaces this initial empty list, since field initializers run before the
     * constructor body.
     */
    public ArrayList<AttachmentItem> attachments = new ArrayList<>();
    public AttachmentDataListener callback;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_attachment);
        // The window is flagged to draw under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        RecyclerView recyclerView = findViewById(R.id.rvAttachment);
        // 0 selects LinearLayoutManager.HORIZONTAL, and false means the items are not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
        // The dialog is passed to the adapter together with the callback, so the adapter holds a
        // reference to this sheet.
        RecyclerView.Adapter adapter = new AttachmentAdapter(context,
                attachments, callback, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    public AttachmentPickerDialog(Context context, ArrayList<AttachmentItem> attachments,
                                  AttachmentDataListener callback) {
        super(context, R.style.BottomSheetDialogTheme);
        this.context = context;
        this.callback = callback;
        this.attachments = attachments;
    }
}
