/*
 * Shows the support reasons for one consultation chat. onCreate binds the views and reads chatId,
 * consultationId and amountPaid from the intent extras. If extras are present, it posts the user
 * id, chat id and consultation id to "users/support_questions", and RefundReasonLoader receives
 * the response. It then sets the title, wires the back icon, and builds a vertical
 * RefundReasonAdapter over the reasons list with both ids. The extras are read before the adapter
 * is built, so the adapter receives the ids from the intent, or "" when there are no extras.
 */
package com.torrolix.drpetsapp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrolix.drpetsapp.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.api.ApiClient;
import app.callbacks2.RefundBackClickListener;
import app.callbacks2.RefundReasonLoader;
import app.adapter.RefundReasonAdapter;
import app.config.PrefsHelper;
import app.chat.model.RefundReason;
import app.ui.MainActivity;
import app.util.Builders;

import kotlin.jvm.internal.Intrinsics;

public final class RefundActivity extends MainActivity {
    /**
     * Read from the "amountPaid" extra; Bundle.getBoolean gives false when the key is absent.
     */
    public boolean amountPaid;
    public String chatId = "";
    public String consultationId = "";
    public ArrayList<RefundReason> reasons = new ArrayList<>();
    public RecyclerView rvRefundReason;
    public TextView tvTitle;
    public ImageView ivBack;
    /**
     * Created on first use by getCachedView and keyed by view id.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        View findViewById = findViewById(R.id.rvRefundReason);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.rvRefundReason)");
        this.rvRefundReason = (RecyclerView) findViewById;
        View findViewById2 = findViewById(R.id.tvTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.tvTitle)");
        this.tvTitle = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.ivBack);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.ivBack)");
        this.ivBack = (ImageView) findViewById3;
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        Bundle extras = intent.getExtras();
        // Without extras no request is sent, and chatId and consultationId stay "".
        if (extras != null) {
            String it = extras.getString("chatId");
            // checkNotNull throws when the "chatId" extra is missing, so a present Bundle must
            // carry it.
            Intrinsics.checkNotNull(it);
            this.chatId = it;
            String it2 = extras.getString("consultationId");
            Intrinsics.checkNotNull(it2);
            this.consultationId = it2;
            this.amountPaid = extras.getBoolean("amountPaid");
            // The "consultationStatus" extra must be present: checkNotNull throws if it is
            // missing, although the value itself is not kept.
            Intrinsics.checkNotNull(extras.getString("consultationStatus"));
            HashMap hashMap = new HashMap();
            Context applicationContext2 = getApplicationContext();
            SharedPreferences sharedPreferences = applicationContext2 != null
                    ? applicationContext2.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode) : null;
            // User id saved in preferences; it falls back to "" when the context, the preferences
            // or the key is missing.
            String prefContext = sharedPreferences != null ? sharedPreferences.getString("id", "") : null;
            if (prefContext == null) {
                prefContext = "";
            }
            hashMap.put("user_id", prefContext);
            hashMap.put("chat_id", this.chatId);
            hashMap.put("consultation_id", this.consultationId);
            ApiClient apiHelper = ApiClient.instance;
            RefundReasonLoader callback = new RefundReasonLoader(this);
            ApiClient.request$default(apiHelper, this, 1, "users/support_questions", Builders.hashMapOf("api-key", "YOUR_API_KEY"), hashMap, true, false, false, null, callback, false, 1472);
        }
        // Each field is checked before use, and a null one reaches the else that throws an
        // exception naming it.
        TextView textView = this.tvTitle;
        if (textView != null) {
            textView.setText(getString(R.string.support));
            ImageView imageView = this.ivBack;
            if (imageView != null) {
                imageView.setOnClickListener(new RefundBackClickListener(this));
                RecyclerView recyclerView = this.rvRefundReason;
                if (recyclerView != null) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
                    RecyclerView recyclerView2 = this.rvRefundReason;
                    if (recyclerView2 != null) {
                        // The adapter is built on the reasons field and the two ids as they stand
                        // after the extras were read.
                        recyclerView2.setAdapter(new RefundReasonAdapter(this, this.reasons, this.chatId, this.consultationId));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("rvRefundReason");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvRefundReason");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ivBack");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
            throw null;
        }
    }

    // Looks a view up by id once and caches it.
    @Override
    public View getCachedView(int i) {
        // The map is created lazily on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A stored null reads back the same as a missing entry, so an id with no view is looked up
        // again on each call.
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
