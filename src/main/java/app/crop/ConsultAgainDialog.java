/*
 * Shows a borderless, full-width prompt with a message field and yes, no and close controls, and
 * reports a yes together with the typed text to a CategoryListener. onCreate builds the window and
 * keeps the input in messageInput so that onClick, the single handler for all three controls, can
 * read it later.
 */
package app.crop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrolix.drpetsapp.R;

import app.callbacks3.CategoryListener;

public class ConsultAgainDialog extends Dialog implements View.OnClickListener{
    public EditText messageInput;
    public CategoryListener callback;

    public ConsultAgainDialog(Context context, CategoryListener callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because a window feature can't be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_consult_again);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvYes = findViewById(R.id.tvYes);
        TextView tvNo = findViewById(R.id.tvNo);
        ImageView ivClose = findViewById(R.id.ivClose);
        messageInput = findViewById(R.id.etMessage);

        ivClose.setOnClickListener(this);
        tvYes.setOnClickListener(this);
        tvNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
            case R.id.tvNo:
                // Close and No share this branch, so both dismiss without calling the callback.
                dismiss();
                break;

            case R.id.tvYes:
                // The message is trimmed, so "  hi " reaches the callback as "hi". A field holding
                // only spaces is not blocked and arrives as zero-length text.
                callback.onItemChosen("", messageInput.getText().toString().trim());
                dismiss();
                break;
        }
    }
}
