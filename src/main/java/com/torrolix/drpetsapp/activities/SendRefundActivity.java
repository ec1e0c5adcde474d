/*
 * Sets up the refund request screen by binding the back arrow, title, query text, message field
 * and send button from its layout. It then fills the query text and three identifiers from the
 * launching intent's extras. The identifiers live in public fields that default to empty strings,
 * so the click listeners on the back arrow and send button can read them from this activity.
 * getCachedView keeps an id-to-view map, built on first use, for other lookups.
 */
package com.torrolix.drpetsapp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.torrolix.drpetsapp.R;

import java.util.HashMap;

import app.ui.MainActivity;
import unnamed.SendRefundClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class SendRefundActivity extends MainActivity {
    public ImageView backView;
    public TextView titleView;
    public TextView queryView;
    public TextInputEditText messageInput;
    public TextView sendRefundButton;
    /**
     * Stays null until the first getCachedView call builds it.
     */
    public HashMap viewCache;
    /**
     * These stay empty when the activity starts without extras; otherwise each one is replaced by
     * a required extra.
     */
    public String reasonId = "";
    public String chatId = "";
    public String consultationId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_refund);
        View found = this.findViewById(R.id.ivBack);
        // Each lookup is checked at once, so a layout that lacks one of these ids fails here, with
        // the id named in the message, instead of later at first use.
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.ivBack)");
        this.backView = (ImageView) found;
        found = this.findViewById(R.id.tvTitle);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.tvTitle)");
        this.titleView = (TextView) found;
        found = this.findViewById(R.id.tvQuery);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.tvQuery)");
        this.queryView = (TextView) found;
        found = this.findViewById(R.id.etMessage);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.etMessage)");
        this.messageInput = (TextInputEditText) found;
        found = this.findViewById(R.id.tvSendRefundRequest);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.tvSendRefundRequest)");
        this.sendRefundButton = (TextView) found;
        ImageView back = this.backView;
        // throwUninitializedPropertyAccessException always throws, so the code below never runs
        // with a null view.
        if (back == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivBack");
        }

        // One listener type serves both buttons; only the first constructor argument differs, 0
        // here and 1 for the send button.
        back.setOnClickListener(new SendRefundClickListener(0, this));
        TextView textView = this.titleView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
        }

        textView.setText((CharSequence) this.getString(R.string.details));
        Bundle extras = this.getIntent().getExtras();
        // Without extras, the query text keeps its layout value and the three identifiers stay
        // empty.
        if (extras != null) {
            TextView query = this.queryView;
            if (queryView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvQuery");
            }

            query.setText((CharSequence) extras.getString("reasonText"));
            String reason = extras.getString("reasonId");
            // A missing reasonId, chatId or consultationId extra makes this check throw, so a
            // caller that passes extras must supply all of them.
            Intrinsics.checkNotNull(reason);
            this.reasonId = reason;
            reason = extras.getString("chatId");
            Intrinsics.checkNotNull(reason);
            this.chatId = reason;
            reason = extras.getString("consultationId");
            Intrinsics.checkNotNull(reason);
            this.consultationId = reason;
            // The refund flag has to be present, its value is not used here
            reason = extras.getString("isRefund");
            Intrinsics.checkNotNull(reason);
        }

        textView = this.sendRefundButton;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvSendRefundRequest");
        }

        textView.setOnClickListener(new SendRefundClickListener(1, this));
    }

    @Override
    public View getCachedView(int id) {
        // A miss falls back to findViewById and stores the result, and so does an id whose earlier
        // lookup stored null.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
