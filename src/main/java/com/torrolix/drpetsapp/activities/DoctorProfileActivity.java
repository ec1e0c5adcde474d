/*
 * Shows one doctor's profile, built from seven vertical lists plus header views. onCreate inflates
 * the layout, binds every view field, wires the back icon and the pay text to
 * DoctorProfileClickListener, and gives each list its own adapter over one of the activity's
 * ArrayList fields. onResume reads consultationId and doctorId from the launching intent, empties
 * all seven lists, and posts a profile request whose response goes to
 * DoctorProfileActivityHandler. Android always runs onCreate before onResume, so the adapters
 * exist before any request is sent. getCachedView and the static rvComments accessor give other
 * code access to views by id or by field.
 */
package com.torrolix.drpetsapp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrolix.drpetsapp.R;

import app.api.ApiClient;
import app.callbacks2.DoctorProfileActivityHandler;
import app.adapter.CommentsAdapter;
import app.adapter.RatingAdapter;
import app.adapter.TitleSubtitleAdapter;
import app.config.PrefsHelper;
import app.chat.model.CommentModel;
import app.chat.model.ConsultationWork;
import app.chat.model.RatingModel;
import app.ui.MainActivity;
import app.util.Builders;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import unnamed.DoctorProfileClickListener;

public final class DoctorProfileActivity extends MainActivity {
    /**
     * Created on first use by getCachedView. It maps each view id to the view found for
     * it.
     */
    public HashMap viewCache;
    /**
     * Starts empty. Each onResume that finds extras replaces it with the "consultationId" extra,
     * and it is then sent as consultation_id in the profile request.
     */
    public String consultationId = "";
    /**
     * Backs the comments list; CommentsAdapter is built on this field in onCreate, and onResume
     * clears it before each profile request.
     */
    public ArrayList<CommentModel> comments = new ArrayList<>();
    /**
     * Starts empty. Each onResume that finds extras replaces it with the "doctorId" extra, and it
     * is sent as doctor_id in the request body.
     */
    public String doctorId = "";
    /**
     * Studies, expertise, speaks, specializations and memberships below all hold ConsultationWork
     * rows, and each is shown through its own TitleSubtitleAdapter.
     */
    public ArrayList<ConsultationWork> expertise = new ArrayList<>();
    public ImageView ivBack;
    public ImageView ivDocPic;
    public ImageView ivDocVerified;
    public ArrayList<ConsultationWork> memberships = new ArrayList<>();
    public RecyclerView rvComments;
    public RecyclerView rvExpertize;
    public RecyclerView rvMembership;
    public RecyclerView rvRatings;
    public RecyclerView rvSpecialization;
    public RecyclerView rvSpeaks;
    public RecyclerView rvStudies;
    /**
     * Backs the ratings list through RatingAdapter rather than TitleSubtitleAdapter, and is
     * cleared with the other lists in onResume.
     */
    public ArrayList<RatingModel> ratings = new ArrayList<>();
    public ArrayList<ConsultationWork> specializations = new ArrayList<>();
    public ArrayList<ConsultationWork> speaks = new ArrayList<>();
    public ArrayList<ConsultationWork> studies = new ArrayList<>();
    public TextView tvDocExp;
    public TextView tvDocId;
    public TextView tvDocName;
    public TextView tvDocStudy;
    public TextView tvPayDoctor;
    public TextView tvRating;
    public TextView tvRatings;
    public TextView tvStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first; before this call every findViewById below would return
        // null and the checks would throw.
        setContentView(R.layout.activity_doctor_profile);
        View findViewById = findViewById(R.id.rvStudies);
        // checkNotNullExpressionValue throws if the id has no view in this layout, so a missing
        // view fails here, named by the message, rather than later at its first use.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.rvStudies)");
        this.rvStudies = (RecyclerView) findViewById;
        View findViewById2 = findViewById(R.id.rvExpertize);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.rvExpertize)");
        this.rvExpertize = (RecyclerView) findViewById2;
        View findViewById3 = findViewById(R.id.rvSpeaks);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.rvSpeaks)");
        this.rvSpeaks = (RecyclerView) findViewById3;
        View findViewById4 = findViewById(R.id.rvSpecialization);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.rvSpecialization)");
        this.rvSpecialization = (RecyclerView) findViewById4;
        View findViewById5 = findViewById(R.id.rvMembership);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.rvMembership)");
        this.rvMembership = (RecyclerView) findViewById5;
        View findViewById6 = findViewById(R.id.rvRatings);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.rvRatings)");
        this.rvRatings = (RecyclerView) findViewById6;
        View findViewById7 = findViewById(R.id.rvComments);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(R.id.rvComments)");
        this.rvComments = (RecyclerView) findViewById7;
        View findViewById8 = findViewById(R.id.ivDocPic);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(R.id.ivDocPic)");
        this.ivDocPic = (ImageView) findViewById8;
        View findViewById9 = findViewById(R.id.ivDocVerified);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(R.id.ivDocVerified)");
        this.ivDocVerified = (ImageView) findViewById9;
        View findViewById10 = findViewById(R.id.tvStatus);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(R.id.tvStatus)");
        this.tvStatus = (TextView) findViewById10;
        View findViewById11 = findViewById(R.id.tvDocName);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(R.id.tvDocName)");
        this.tvDocName = (TextView) findViewById11;
        View findViewById12 = findViewById(R.id.tvDocStudy);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(R.id.tvDocStudy)");
        this.tvDocStudy = (TextView) findViewById12;
        View findViewById13 = findViewById(R.id.tvDocExp);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "findViewById(R.id.tvDocExp)");
        this.tvDocExp = (TextView) findViewById13;
        View findViewById14 = findViewById(R.id.tvDocId);
        Intrinsics.checkNotNullExpressionValue(findViewById14, "findViewById(R.id.tvDocId)");
        this.tvDocId = (TextView) findViewById14;
        View findViewById15 = findViewById(R.id.tvRating);
        Intrinsics.checkNotNullExpressionValue(findViewById15, "findViewById(R.id.tvRating)");
        this.tvRating = (TextView) findViewById15;
        View findViewById16 = findViewById(R.id.tvRating);
        Intrinsics.checkNotNullExpressionValue(findViewById16, "findViewById(R.id.tvRating)");
        this.tvRating = (TextView) findViewById16;
        View findViewById17 = findViewById(R.id.tvRatings);
        Intrinsics.checkNotNullExpressionValue(findViewById17, "findViewById(R.id.tvRatings)");
        this.tvRatings = (TextView) findViewById17;
        View findViewById18 = findViewById(R.id.tvPayDoctor);
        Intrinsics.checkNotNullExpressionValue(findViewById18, "findViewById(R.id.tvPayDoctor)");
        this.tvPayDoctor = (TextView) findViewById18;
        View findViewById19 = findViewById(R.id.ivBack);
        Intrinsics.checkNotNullExpressionValue(findViewById19, "findViewById(R.id.ivBack)");
        // The back icon is kept in a local so the null check and the listener setup below use the
        // same reference.
        ImageView imageView = (ImageView) findViewById19;
        this.ivBack = imageView;
        // Each nested test checks one field before using it; a null field falls to its matching
        // else, which throws an exception naming that field, so setup stops at the first unbound
        // view.
        if (imageView != null) {
            // Back icon and pay text share the DoctorProfileClickListener class and differ only by
            // the int passed in, 0 here and 1 for the pay text.
            imageView.setOnClickListener(new DoctorProfileClickListener(0, this));
            TextView textView = this.tvPayDoctor;
            if (textView != null) {
                textView.setOnClickListener(new DoctorProfileClickListener(1, this));
                RecyclerView recyclerView = this.rvStudies;
                if (recyclerView != null) {
                    // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the first
                    // item at the top; the other six lists use the same settings.
                    recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
                    RecyclerView recyclerView2 = this.rvStudies;
                    if (recyclerView2 != null) {
                        // The adapter is built on the studies field, the same list object that
                        // onResume clears before each request.
                        recyclerView2.setAdapter(new TitleSubtitleAdapter(this, this.studies));
                        RecyclerView recyclerView3 = this.rvExpertize;
                        if (recyclerView3 != null) {
                            recyclerView3.setLayoutManager(new LinearLayoutManager(this, 1, false));
                            RecyclerView recyclerView4 = this.rvExpertize;
                            if (recyclerView4 != null) {
                                recyclerView4.setAdapter(new TitleSubtitleAdapter(this, this.expertise));
                                RecyclerView recyclerView5 = this.rvSpeaks;
                                if (recyclerView5 != null) {
                                    recyclerView5.setLayoutManager(new LinearLayoutManager(this, 1, false));
                                    RecyclerView recyclerView6 = this.rvSpeaks;
                                    if (recyclerView6 != null) {
                                        recyclerView6.setAdapter(new TitleSubtitleAdapter(this, this.speaks));
                                        RecyclerView recyclerView7 = this.rvSpecialization;
                                        if (recyclerView7 != null) {
                                            recyclerView7.setLayoutManager(new LinearLayoutManager(this, 1, false));
                                            RecyclerView recyclerView8 = this.rvSpecialization;
                                            if (recyclerView8 != null) {
                                                recyclerView8.setAdapter(new TitleSubtitleAdapter(this, this.specializations));
                                                RecyclerView recyclerView9 = this.rvRatings;
                                                if (recyclerView9 != null) {
                                                    recyclerView9.setLayoutManager(new LinearLayoutManager(this, 1, false));
                                                    RecyclerView recyclerView10 = this.rvRatings;
                                                    if (recyclerView10 != null) {
                                                        // Ratings are the only list given RatingAdapter;
                                                        // their rows are RatingModel, not ConsultationWork.
                                                        recyclerView10.setAdapter(new RatingAdapter(this, this.ratings));
                                                        RecyclerView recyclerView11 = this.rvMembership;
                                                        if (recyclerView11 != null) {
                                                            recyclerView11.setLayoutManager(new LinearLayoutManager(this, 1, false));
                                                            RecyclerView recyclerView12 = this.rvMembership;
                                                            if (recyclerView12 != null) {
                                                                recyclerView12.setAdapter(new TitleSubtitleAdapter(this, this.memberships));
                                                                RecyclerView recyclerView13 = this.rvComments;
                                                                if (recyclerView13 != null) {
                                                                    recyclerView13.setLayoutManager(new LinearLayoutManager(this, 1, false));
                                                                    RecyclerView recyclerView14 = this.rvComments;
                                                                    if (recyclerView14 != null) {
                                                                        // Comments get their own CommentsAdapter over
                                                                        // CommentModel rows.
                                                                        recyclerView14.setAdapter(new CommentsAdapter(this, this.comments));
                                                                        RecyclerView recyclerView15 = this.rvComments;
                                                                        if (recyclerView15 != null) {
                                                                            // Only the comments list gets dividers; orientation
                                                                            // 1 draws them between vertically stacked rows,
                                                                            // matching the vertical layout manager above.
                                                                            recyclerView15.addItemDecoration(new DividerItemDecoration(recyclerView15.getContext(), 1));
                                                                            // Normal exit once every list has a layout manager
                                                                            // and an adapter.
                                                                            return;
                                                                        } else {
                                                                            // Reached only if rvComments is null at this point;
                                                                            // the exception names the field and nothing after it
                                                                            // runs.
                                                                            Intrinsics.throwUninitializedPropertyAccessException("rvComments");
                                                                            throw null;
                                                                        }
                                                                    } else {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("rvComments");
                                                                        throw null;
                                                                    }
                                                                } else {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("rvComments");
                                                                    throw null;
                                                                }
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("rvMembership");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("rvMembership");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("rvRatings");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("rvRatings");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("rvSpecialization");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("rvSpecialization");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("rvSpeaks");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("rvSpeaks");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("rvExpertize");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("rvExpertize");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("rvStudies");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvStudies");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvPayDoctor");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("ivBack");
            throw null;
        }
    }

    @Override
    public void onResume() {
        // Runs every time the screen comes to the front, not only on first show, so the profile is
        // fetched again each time.
        super.onResume();
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        Bundle extras = intent.getExtras();
        // With no extras nothing is cleared or requested, and the lists keep whatever they already
        // held.
        if (extras != null) {
            String string = extras.getString("consultationId");
            // checkNotNull throws if the key is absent. Once any extras are present, both
            // consultationId and doctorId are therefore required.
            Intrinsics.checkNotNull(string);
            this.consultationId = string;
            String string2 = extras.getString("doctorId");
            Intrinsics.checkNotNull(string2);
            this.doctorId = string2;
            // All seven lists are emptied before the request is sent, so rows from an earlier
            // visit are not kept alongside the new response.
            this.studies.clear();
            this.expertise.clear();
            this.speaks.clear();
            this.specializations.clear();
            this.memberships.clear();
            this.ratings.clear();
            this.comments.clear();
            // Request body. Every value put into it is a non-null String, because each preference
            // read below falls back to "".
            HashMap hashMap = new HashMap();
            Context applicationContext = getApplicationContext();
            // getApplicationContext is checked for null, and a null context leads to a null
            // preferences object and then to the "" fallback.
            SharedPreferences sharedPreferences = applicationContext != null
                    ? applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode) : null;
            // A user with no saved "id" is sent as user_id "", not left out of the body.
            String userId = sharedPreferences != null ? sharedPreferences.getString("id", "") : null;
            if (userId == null) {
                userId = "";
            }
            hashMap.put("user_id", userId);
            hashMap.put("doctor_id", this.doctorId);
            hashMap.put("consultation_id", this.consultationId);
            // The same preferences file is opened again for each key; each read repeats the null
            // guards and the "" fallback.
            Context applicationContext2 = getApplicationContext();
            SharedPreferences sharedPreferences2 = applicationContext2 != null
                    ? applicationContext2.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode) : null;
            // The saved "currentLanguage" value is sent as language, or "" if it is not set.
            String language = sharedPreferences2 != null ? sharedPreferences2.getString("currentLanguage", "") : null;
            if (language == null) {
                language = "";
            }
            hashMap.put("language", language);
            Context applicationContext3 = getApplicationContext();
            SharedPreferences sharedPreferences3 = applicationContext3 != null
                    ? applicationContext3.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode) : null;
            // The saved "country_code" value is sent as country_code, or "" if it is not set.
            String countryCode = sharedPreferences3 != null ? sharedPreferences3.getString("country_code", "") : null;
            if (countryCode == null) {
                countryCode = "";
            }
            hashMap.put("country_code", countryCode);
            // A single static ApiClient instance handles the request; DoctorProfileActivityHandler
            // receives this activity so the response can be applied to its views and lists.
            ApiClient apiHelper = ApiClient.instance;
            DoctorProfileActivityHandler callback = new DoctorProfileActivityHandler(this);
            // The body carries user_id, doctor_id, consultation_id, language and country_code.
            // DoctorProfileActivityHandler is given this activity to handle the response.
            ApiClient.request$default(apiHelper, this, 1, "users/get_doctor_profile_by_id", Builders.hashMapOf("api-key", "YOUR_API_KEY"), hashMap, true, false, false, null, callback, true, 448);
        }
    }

    // Returns the comments list, failing if it has not been bound yet.
    public static final RecyclerView access$getRvComments$p(DoctorProfileActivity activity) {
        // Lets code outside this class, such as handlers, get the comments list without handling a
        // null field.
        RecyclerView recyclerView = activity.rvComments;
        if (recyclerView != null) {
            return recyclerView;
        }
        // A null field throws an exception naming rvComments, so callers never receive null.
        Intrinsics.throwUninitializedPropertyAccessException("rvComments");
        throw null;
    }

    // Looks a view up by id once and caches it.
    @Override
    public View getCachedView(int i) {
        // The map is created on the first call, so an activity that never uses this method never
        // allocates it.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // Ids are boxed to Integer keys. For example, two calls with the same id return the view
        // stored by the first call.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A null result from findViewById is stored too, but it reads back as null, so the next
        // call for that id looks it up again.
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
