/*
 * Lets the user pick a state from a server list that can be searched. onCreate binds the views,
 * sets the title, and wires the search icon. It starts with the progress bar shown and both the
 * list and the empty view hidden. It requests "users/state_list" and passes the saved state_id to
 * StatesResponseHandler, then attaches editor-action and text-change listeners to the search
 * field. filterStates copies matching entries from allStates into filteredStates and installs a
 * new adapter over them. updateUserState posts a chosen state id to the server with
 * StateSelectCallback. The static access$ getters hand the view fields to listener classes and
 * throw when a field is null.
 */
package com.torrolix.drpetsapp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.torrolix.drpetsapp.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.api.ApiClient;
import app.callbacks2.StateSearchClickListener;
import app.callbacks2.StateSearchEditorListener;
import app.callbacks2.StateSearchTextWatcher;
import app.callbacks2.StateSelectedListener;
import app.callbacks2.StatesResponseHandler;
import app.callbacks2.StateChoiceListener;
import app.callbacks2.StateSelectCallback;
import app.adapter.StateAdapter;
import app.config.PrefsHelper;
import app.chat.model.Category;
import app.ui.MainActivity;
import app.util.Builders;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class SelectStateActivity extends MainActivity {
    /**
     * Full list, shown by the first adapter; filterStates reads it but never changes it.
     */
    public ArrayList<Category> allStates = new ArrayList<>();
    /**
     * Created on first use by getCachedView.
     */
    public HashMap viewCache;
    public TextInputEditText etSearch;
    /**
     * Rebuilt from allStates on each filterStates call.
     */
    public ArrayList<Category> filteredStates = new ArrayList<>();
    /**
     * Defaults to true and changes only when the intent carries extras.
     */
    public boolean fromLogin = true;
    public ProgressBar pb;
    public RecyclerView rvState;
    public TextView tvEmptyView;
    public TextView tvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_state);
        View findViewById = findViewById(R.id.rvState);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.rvState)");
        this.rvState = (RecyclerView) findViewById;
        View findViewById2 = findViewById(R.id.tvTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.tvTitle)");
        this.tvTitle = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.etSearch);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.etSearch)");
        this.etSearch = (TextInputEditText) findViewById3;
        View findViewById4 = findViewById(R.id.tvEmptyView);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.tvEmptyView)");
        this.tvEmptyView = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.pb);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.pb)");
        this.pb = (ProgressBar) findViewById5;
        // Not stored in a field; the search icon only needs its click listener.
        ImageView ivSearch = (ImageView) findViewById(R.id.ivSearch);
        Intrinsics.checkNotNullExpressionValue(ivSearch, "findViewById(R.id.ivSearch)");
        // Each field is checked before use, and a null one reaches an else that throws an
        // exception naming it.
        TextView textView = this.tvTitle;
        if (textView != null) {
            textView.setText(getString(R.string.select_state));
            ivSearch.setOnClickListener(new StateSearchClickListener(this));
            RecyclerView recyclerView = this.rvState;
            if (recyclerView != null) {
                // Orientation 1 is VERTICAL, and false keeps the first item at the top.
                recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
                RecyclerView recyclerView2 = this.rvState;
                if (recyclerView2 != null) {
                    // Divider orientation 1 draws lines between vertically stacked rows.
                    recyclerView2.addItemDecoration(new DividerItemDecoration(recyclerView2.getContext(), 1));
                    Intent intent = getIntent();
                    Intrinsics.checkNotNullExpressionValue(intent, "intent");
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        // getBoolean returns false for a missing key. Extras without "fromLogin"
                        // therefore set false, while no extras at all leave the default true.
                        this.fromLogin = extras.getBoolean("fromLogin");
                    }
                    RecyclerView recyclerView3 = this.rvState;
                    if (recyclerView3 != null) {
                        // The first adapter shows allStates and reports choices to
                        // StateSelectedListener; filterStates later swaps in StateChoiceListener
                        // with filteredStates.
                        recyclerView3.setAdapter(new StateAdapter(this, this.allStates, new StateSelectedListener(this)));
                        // Clears the list and then notifies the adapter, so the list shows zero
                        // rows until the states arrive.
                        this.allStates.clear();
                        RecyclerView recyclerView4 = this.rvState;
                        if (recyclerView4 != null) {
                            RecyclerView.Adapter adapter = recyclerView4.getAdapter();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            ProgressBar progressBar = this.pb;
                            if (progressBar != null) {
                                // Loading state: progress bar visible, empty view and list gone.
                                progressBar.setVisibility(View.VISIBLE);
                                TextView textView2 = this.tvEmptyView;
                                if (textView2 != null) {
                                    textView2.setVisibility(View.GONE);
                                    RecyclerView recyclerView5 = this.rvState;
                                    if (recyclerView5 != null) {
                                        recyclerView5.setVisibility(View.GONE);
                                        // Stays "" when the context, the preferences or the
                                        // "state_id" key is missing.
                                        String stateId = "";
                                        Context applicationContext = getApplicationContext();
                                        SharedPreferences sharedPreferences = applicationContext != null
                                                ? applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode) : null;
                                        if (sharedPreferences != null) {
                                            String prefContext = sharedPreferences.getString("state_id", "");
                                            if (prefContext != null) {
                                                stateId = prefContext;
                                            }
                                        }
                                        // The state list request sends an empty body.
                                        HashMap hashMap = new HashMap();
                                        ApiClient apiHelper = ApiClient.instance;
                                        // The handler receives the saved state id along with this
                                        // activity.
                                        StatesResponseHandler callback = new StatesResponseHandler(this, stateId);
                                        ApiClient.request$default(apiHelper, this, 1, "users/state_list", Builders.hashMapOf("api-key", "YOUR_API_KEY"), hashMap, false, false, false, null, callback, true, 448);
                                        TextInputEditText textInputEditText = this.etSearch;
                                        if (textInputEditText != null) {
                                            // The editor-action and text-change listeners are
                                            // attached after the request is sent, and both receive
                                            // this activity.
                                            textInputEditText.setOnEditorActionListener(new StateSearchEditorListener(this));
                                            TextInputEditText textInputEditText2 = this.etSearch;
                                            if (textInputEditText2 != null) {
                                                textInputEditText2.addTextChangedListener(new StateSearchTextWatcher(this));
                                                return;
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("etSearch");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("etSearch");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("rvState");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("tvEmptyView");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("pb");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("rvState");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("rvState");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvState");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("rvState");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
            throw null;
        }
    }

    /**
     * Static, taking the activity explicitly. The body holds the saved user id, or "" if none, and
     * the chosen state id.
     */
    public static final void updateUserState(SelectStateActivity activity, String id, String slug) {
        HashMap hashMap = new HashMap();
        Context applicationContext = activity.getApplicationContext();
        SharedPreferences sharedPreferences = applicationContext != null
                ? applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode) : null;
        String prefContext = sharedPreferences != null ? sharedPreferences.getString("id", "") : null;
        if (prefContext == null) {
            prefContext = "";
        }
        hashMap.put("user_id", prefContext);
        hashMap.put("state_id", id);
        ApiClient apiHelper = ApiClient.instance;
        // The slug goes only to the callback; the request body carries just user_id and state_id.
        StateSelectCallback callback = new StateSelectCallback(activity, id, slug);
        ApiClient.request$default(apiHelper, activity, 1, "users/update_user_state", Builders.hashMapOf("api-key", "YOUR_API_KEY"), hashMap, true, false, false, null, callback, false, 1472);
    }

    // Shows only the states whose title matches the query.
    public static final void filterStates(SelectStateActivity this$0, String query) {
        this$0.filteredStates.clear();
        // The size is read once before the loop, so the loop runs exactly N times over allStates.
        int N = this$0.allStates.size();
        for (int i = 0; i < N; i++) {
            // Matching ignores case and accepts a match anywhere in the title. For example, "ala"
            // keeps "Alabama" and "Alaska". An empty query matches every title, so the full list
            // comes back in its original order.
            if (StringsKt.contains(this$0.allStates.get(i).getTitle(), query, true)) {
                this$0.filteredStates.add(this$0.allStates.get(i));
            }
        }
        RecyclerView recyclerView = this$0.rvState;
        if (recyclerView != null) {
            // A fresh adapter is built on each call; its clicks go to StateChoiceListener, not the
            // StateSelectedListener used in onCreate.
            recyclerView.setAdapter(new StateAdapter(this$0, this$0.filteredStates, new StateChoiceListener(this$0)));
            RecyclerView recyclerView2 = this$0.rvState;
            if (recyclerView2 != null) {
                RecyclerView.Adapter adapter = recyclerView2.getAdapter();
                if (adapter != null) {
                    // Both return paths end the same way once the adapter is set; notification
                    // happens only when an adapter is present.
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("rvState");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rvState");
        throw null;
    }

    /**
     * Gives listener classes the search field; throws, naming etSearch, when the field is null.
     */
    public static final TextInputEditText access$getEtSearch$p(SelectStateActivity $this) {
        TextInputEditText textInputEditText = $this.etSearch;
        if (textInputEditText != null) {
            return textInputEditText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("etSearch");
        throw null;
    }

    /**
     * Gives callers the progress bar so it can be hidden or shown; throws, naming pb, if it is
     * null.
     */
    public static final ProgressBar access$getPb$p(SelectStateActivity $this) {
        ProgressBar progressBar = $this.pb;
        if (progressBar != null) {
            return progressBar;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pb");
        throw null;
    }

    /**
     * Gives callers the state list view; throws, naming rvState, if it is null.
     */
    public static final RecyclerView access$getRvState$p(SelectStateActivity $this) {
        RecyclerView recyclerView = $this.rvState;
        if (recyclerView != null) {
            return recyclerView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rvState");
        throw null;
    }

    /**
     * Gives callers the empty-state text; throws, naming tvEmptyView, if it is null.
     */
    public static final TextView access$getTvEmptyView$p(SelectStateActivity $this) {
        TextView textView = $this.tvEmptyView;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvEmptyView");
        throw null;
    }

    // Looks a view up by id once and caches it.
    @Override
    public View getCachedView(int i) {
        // The cache map is allocated on the first call only.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A null lookup result is stored, but it reads back as a miss, so that id is looked up
        // again next time.
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
