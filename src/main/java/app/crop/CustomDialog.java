/*
 * Builds a general confirm dialog from up to four optional texts and forwards button presses to a
 * DialogListener. A text given as null hides its view. A hidden yes or no button also ignores
 * clicks in onClick, so the listener only hears from buttons that were shown. The isBottom flag
 * pins the window to the bottom of the screen; otherwise the default placement applies.
 */
package app.crop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrolix.drpetsapp.R;

import app.callbacks.DialogListener;

public class CustomDialog extends Dialog implements View.OnClickListener{
    public String title;
    public String message;
    public String yesText;
    public String noText;
    public boolean isBottom;
    public DialogListener listener;

    public CustomDialog(Context context, String title, String message, String yesText,
                        String noText, boolean isBottom, DialogListener listener) {
        super(context);
        this.title = title;
        this.message = message;
        this.yesText = yesText;
        this.noText = noText;
        this.isBottom = isBottom;
        this.listener = listener;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialogs);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // With the MATCH_PARENT width set just below, the bottom option turns the dialog into a
        // full-width strip along the lower screen edge.
        if (isBottom) {
            getWindow()
                    .setGravity(Gravity.BOTTOM);
        }
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvMessage = findViewById(R.id.tvMessage);
        TextView tvYes = findViewById(R.id.tvYes);
        TextView tvNo = findViewById(R.id.tvNo);
        ImageView ivClose = findViewById(R.id.ivClose);

        // All four blocks follow one rule. A null text hides its view with GONE so it takes no
        // space, and any other text, even a blank one, is shown.
        if (title != null) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (message != null) {
            tvMessage.setText(message);
        } else {
            tvMessage.setVisibility(View.GONE);
        }
        if (yesText != null) {
            tvYes.setText(yesText);
        } else {
            tvYes.setVisibility(View.GONE);
        }
        if (noText != null) {
            tvNo.setText(noText);
        } else {
            tvNo.setVisibility(View.GONE);
        }

        ivClose.setOnClickListener(this);
        tvYes.setOnClickListener(this);
        tvNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Yes calls listener.onYes and No calls listener.onNo. Neither closes the dialog
        // here, so closing is left to the listener. Only the close icon dismisses directly.
        switch (v.getId()) {
            case R.id.tvYes:
                // This matches the visibility rule in onCreate, so a button set up with no text
                // never reaches the listener.
                if (yesText != null) {
                    // The dialog passes itself so that the listener can dismiss it or read its
                    // fields.
                    listener.onYes(this);
                }
                break;
            case R.id.tvNo:
                if (noText != null) {
                    listener.onNo(this);
                }
                break;
            case R.id.ivClose:
                dismiss();
                break;
        }
    }
}
