/*
 * Turns a doctor profile response into the DoctorProfileActivity screen. The status flag chooses
 * between a snackbar with the server message and a fill that follows a fixed order: name, status,
 * verified badge, experience, qualification, licence, rating, rating count, avatar and studies
 * list. The optional speaks, membership, ratings, specializations, expertise and customer_ratings
 * sections come after that. Views are read from the activity at each step, and lists are appended
 * to, with their adapters notified when present. Every exception, whether from parsing, a missing
 * field or an absent view, ends in a snackbar anchored on the comments list.
 */
package app.callbacks2;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DoctorProfileActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import app.api.ApiCallback;
import app.chat.model.ConsultationWork;
import app.config.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fills the views and lists of DoctorProfileActivity from a doctor profile response. Any failure
 * inside, including a null view, ends in a snackbar on the comments list.
 */
public final class DoctorProfileActivityHandler extends ApiCallback {

    @Override
    public void onSuccess(String response) {
        // A null response throws here, before the try, so that exception escapes instead of
        // reaching the snackbar.
        Intrinsics.checkNotNullParameter(response, "response");
        // The try covers the whole fill, so no parsing or view failure inside reaches the caller.
        try {
            // A response that isn't a JSON object throws here and falls to the catch. A missing
            // "status" also throws, because Gson's get returns null for an absent key.
            JsonObject responseJson = new Gson().fromJson(response, JsonObject.class);
            // A false status shows the server's message and leaves every view and list untouched.
            if (!responseJson.get("status").getAsBoolean()) {
                AppUtils appUtils = AppUtils.instance;
                // The comments RecyclerView is the snackbar anchor both here and in the catch.
                RecyclerView rv = DoctorProfileActivity.access$getRvComments$p(this.activity);
                // A false status without a message field throws here, and the catch then shows
                // that exception's text instead.
                String asString = responseJson.get("message").getAsString();
                Intrinsics.checkNotNullExpressionValue(asString, "responseJson.get(message).asString");
                AppUtils.showSnackbarDefault(appUtils, rv, asString, 0, null, null, 28);
                return;
            }
            // The fields below are read without has() checks. If any of them is missing or JSON
            // null, the fill throws and stops partway, and views already set keep their new
            // values.
            JsonObject dataObj = responseJson.get("data").getAsJsonObject();
            // tvDocName gates everything. If it is null, the fill jumps straight to the last
            // throw, so no view or list changes before the snackbar reports the failure.
            TextView textView = this.activity.tvDocName;
            // Each view is checked in turn. A null one skips every later step, because all of them
            // are nested inside its branch.
            if (textView != null) {
                textView.setText(dataObj.get("doctor_name").getAsString());
                TextView tvStatus;
                String statusString;
                // Status is compared as the string "1". Any other value, including "0", shows as
                // offline.
                if (Intrinsics.areEqual(dataObj.get("doctor_status").getAsString(), "1")) {
                    tvStatus = this.activity.tvStatus;
                    if (tvStatus == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvStatus");
                        // throw null raises a NullPointerException, which the catch below handles
                        // like any other failure.
                        throw null;
                    }
                    // The label comes from the online string resource, so it follows the app's
                    // locale.
                    statusString = this.activity.getString(R.string.online);
                } else {
                    tvStatus = this.activity.tvStatus;
                    if (tvStatus == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvStatus");
                        throw null;
                    }
                    statusString = this.activity.getString(R.string.offline);
                }
                tvStatus.setText(statusString);
                // Same string rule as the status: only "1" counts as verified.
                if (Intrinsics.areEqual(dataObj.get(
                        "doctor_is_verified").getAsString(), "1")) {
                    // The badge view must exist whichever way verification goes, because both
                    // branches require it.
                    ImageView ivDocVerified = this.activity.ivDocVerified;
                    if (ivDocVerified == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ivDocVerified");
                        throw null;
                    }
                    // 0 is View.VISIBLE, and the 8 below is View.GONE.
                    ivDocVerified.setVisibility(0);
                } else {
                    ImageView ivDocVerified = this.activity.ivDocVerified;
                    if (ivDocVerified == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ivDocVerified");
                        throw null;
                    }
                    ivDocVerified.setVisibility(8);
                }
                // Experience comes before the qualification, licence and rating views. A missing
                // doctor_experience leaves those with their old text, while the name, status and
                // badge already show the new doctor.
                TextView textView2 = this.activity.tvDocExp;
                if (textView2 != null) {
                    // The value is used as sent, not parsed. A value of "5" reads "5+ yrs
                    // Experience".
                    String accToString2 = dataObj.get("doctor_experience").getAsString()+
                            "+ yrs Experience";
                    textView2.setText(accToString2);
                    TextView textView3 = this.activity.tvDocStudy;
                    if (textView3 != null) {
                        // The same qualification value is read again below to build the studies
                        // entry.
                        String accToString3 = dataObj.get("doctor_highest_qualification").getAsString();
                        textView3.setText(accToString3);

                        // Each remaining header view follows the same pattern: read one field, set
                        // it, then check the next view inside that branch.
                        TextView textView4 = this.activity.tvDocId;
                        if (textView4 != null) {
                            // The licence number is shown as sent, with no label added.
                            String stringBuilder4 = dataObj.get("license_no").getAsString();
                            textView4.setText(stringBuilder4);
                            TextView textView5 = this.activity.tvRating;
                            if (textView5 != null) {
                                // The average rating is shown as the raw string, so "4.5" appears
                                // exactly as "4.5" with no reformatting.
                                String stringBuilder5 = dataObj.get("doctor_average_rating").getAsString();
                                textView5.setText(stringBuilder5);
                                TextView textView6 = this.activity.tvRatings;
                                if (textView6 != null) {
                                    // A value of "12" gives "12 " followed by the localized
                                    // ratings word.
                                    String stringBuilder6 = dataObj.get("doctor_ratings_given_by").getAsString() + " " + this.activity.getString(R.string.ratings);
                                    textView6.setText(stringBuilder6);
                                    // The request is built before ivDocPic is checked, but nothing
                                    // loads unless the view exists and into runs.
                                    RequestBuilder request = (RequestBuilder) Glide.with(this.activity).load(dataObj.get("doctor_avatar").getAsString()).placeholder(R.mipmap.ic_launcher_round);
                                    ImageView imageView = this.activity.ivDocPic;
                                    if (imageView != null) {
                                        // Glide's into replaces any earlier request on the same
                                        // view, so a second response loads its avatar over the
                                        // first.
                                        request.into(imageView);
                                        // Entries are appended and never cleared here, so these
                                        // lists keep whatever earlier calls added.
                                        ArrayList<ConsultationWork> arrayList2 = this.activity.studies;
                                        String accToString7 = dataObj.get("doctor_highest_qualification").getAsString();
                                        Intrinsics.checkNotNullExpressionValue(accToString7, "responseObj.get(\"doctor_\u2026_qualification\").asString");
                                        // Studies gets exactly one entry per response, built from
                                        // the qualification. Two successful responses therefore
                                        // leave two entries with the same text.
                                        arrayList2.add( new ConsultationWork("1", accToString7, null, 0, 12, null));
                                        // A null rvStudies ends the fill at a throw far below,
                                        // after the studies entry has been added and the avatar
                                        // load started.
                                        RecyclerView rvStudies = this.activity.rvStudies;
                                        if (rvStudies != null) {
                                            // A missing adapter only skips the refresh. The list
                                            // still holds the new entry.
                                            RecyclerView.Adapter adapter = rvStudies.getAdapter();
                                            if (adapter != null) {
                                                // notifyDataSetChanged redraws every row of the
                                                // studies list, old and new.
                                                adapter.notifyDataSetChanged();
                                            }

                                            // Each optional section below is guarded by has() and
                                            // a type check, so an absent or wrong-typed section is
                                            // skipped. Elements inside must be objects with the
                                            // named string field, or the loop throws.
                                            if (dataObj.has("speaks") && dataObj.get("speaks").isJsonArray()
                                            ) {
                                                // Each speaks element must be an object with a
                                                // language string, so {"language":"English"} adds
                                                // one English entry. An empty array adds nothing but
                                                // still needs rvSpeaks.
                                                JsonArray doctorSpeaks = dataObj.get("speaks").getAsJsonArray();
                                                int speaksCount = doctorSpeaks.size();
                                                for (int i = 0; i < speaksCount; ++i) {
                                                    ArrayList<ConsultationWork> whiteSpace = this.activity.speaks;
                                                    String language = doctorSpeaks.get(i).getAsJsonObject().get("language").getAsString();
                                                    whiteSpace.add( new ConsultationWork("1", language,
                                                                    null, 0, 12, null));
                                                }

                                                // rvSpeaks is only required when a speaks array is
                                                // present.
                                                RecyclerView rvSpeaks = this.activity.rvSpeaks;
                                                // The speaks entries have already been added when
                                                // this throw fires, so they stay in the list even
                                                // though the catch reports a failure.
                                                if (rvSpeaks == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("rvSpeaks");
                                                    throw null;
                                                }
                                                RecyclerView.Adapter speaksAdapter = rvSpeaks.getAdapter();
                                                if (speaksAdapter != null) {
                                                    speaksAdapter.notifyDataSetChanged();
                                                }
                                            }

                                            ArrayList<ConsultationWork> membershipArray;
                                            // membership is a single string, not an array. JSON
                                            // null skips it, but an object or array here throws in
                                            // getAsString.
                                            if (dataObj.has("membership") && !dataObj.get("membership").isJsonNull()) {
                                                membershipArray = this.activity.memberships;
                                                // A membership value of "Gold" adds one entry. A
                                                // number is accepted too, because getAsString
                                                // converts any primitive to text.
                                                String membership = dataObj.get("membership").getAsString();
                                                membershipArray.add( new ConsultationWork("1", membership,
                                                                null, 0, 12, null));

                                                RecyclerView rvMembership = this.activity.rvMembership;
                                                // Unlike rvStudies, rvMembership only has to exist
                                                // when a membership value is present.
                                                if (rvMembership != null) {
                                                    RecyclerView.Adapter membershipAdapter = rvMembership.getAdapter();
                                                    if (membershipAdapter != null) {
                                                        membershipAdapter.notifyDataSetChanged();
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("rvMembership");
                                                    throw null;
                                                }
                                            }

                                            // An empty ratings array adds nothing but still needs
                                            // rvRatings and notifies its adapter.
                                            if (dataObj.has("ratings") && dataObj.get("ratings").isJsonArray()) {
                                                JsonArray ratingsJsonArray = dataObj.get("ratings").getAsJsonArray();
                                                // The token carries the element type, so Gson builds
                                                // RatingModel objects rather than generic maps.
                                                RatingsTypeToken typeToken = new RatingsTypeToken();
                                                Type type = typeToken.getType();
                                                ArrayList ratingsList = this.activity.ratings;
                                                Gson gson = new Gson();
                                                // The whole array is deserialized at once and
                                                // appended to the activity's ratings list.
                                                ratingsList.addAll((Collection)gson.fromJson(ratingsJsonArray, type));

                                                RecyclerView tx = this.activity.rvRatings;
                                                if (tx != null) {
                                                    RecyclerView.Adapter adapter2 = tx.getAdapter();
                                                    if (adapter2 != null) {
                                                        adapter2.notifyDataSetChanged();
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("rvRatings");
                                                    throw null;
                                                }
                                            }

                                            // Specializations and expertise both read each
                                            // element's "name" field.
                                            if (dataObj.has("doctors_specializations") && dataObj.get("doctors_specializations").isJsonArray()) {
                                                JsonArray sp = dataObj.get("doctors_specializations").getAsJsonArray();
                                                // Each element needs a name string, so
                                                // {"name":"Surgery"} adds one Surgery entry.
                                                int specializationsCount = sp.size();

                                                for (int i = 0; i < specializationsCount; ++i) {
                                                    ArrayList<ConsultationWork> specializations = this.activity.specializations;
                                                    String name = sp.get(i).getAsJsonObject().get("name").getAsString();
                                                    // These entries use empty strings for the first and
                                                    // third arguments and 8 for the fifth. The studies,
                                                    // speaks and membership entries use "1", null and 12
                                                    // in those places.
                                                    specializations.add( new ConsultationWork("", name, "", 0, 8, null));
                                                }

                                                // As in the other optional sections, a missing
                                                // RecyclerView throws only after the entries have
                                                // been appended.
                                                RecyclerView specializationsAdapter3 = this.activity.rvSpecialization;
                                                if (specializationsAdapter3 != null) {
                                                    RecyclerView.Adapter specializationsAdapter = specializationsAdapter3.getAdapter();
                                                    if (specializationsAdapter != null) {
                                                        specializationsAdapter.notifyDataSetChanged();
                                                    }

                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("rvSpecialization");
                                                    throw null;
                                                }
                                            }

                                            if (dataObj.has("expertise") && dataObj.get("expertise").isJsonArray()) {

                                                JsonArray ex = dataObj.get("expertise").getAsJsonArray();
                                                int i = 0;
                                                int expertiseCount = ex.size();

                                                // A while loop with a manual index, otherwise the
                                                // same walk as the specializations loop.
                                                while (i < expertiseCount) {
                                                    ArrayList<ConsultationWork> expertiseList = this.activity.expertise;
                                                    String name = ex.get(i).getAsJsonObject().get("name").getAsString();
                                                    expertiseList.add( new ConsultationWork("", name, "", 0, 8,
                                                                    null));
                                                    ++i;
                                                }

                                                RecyclerView rvExpertize = this.activity.rvExpertize;
                                                if (rvExpertize != null) {
                                                    RecyclerView.Adapter expertiseAdapter = rvExpertize.getAdapter();
                                                    if (expertiseAdapter != null) {
                                                        expertiseAdapter.notifyDataSetChanged();
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("rvExpertize");
                                                    throw null;
                                                }
                                            }

                                            // Customer ratings feed the comments list. This block
                                            // is the last step, and every path past rvStudies
                                            // returns.
                                            if (dataObj.has("customer_ratings") && dataObj.get("customer_ratings").isJsonArray()) {
                                                // customer_ratings elements go through
                                                // CommentsTypeToken in the same way ratings go
                                                // through RatingsTypeToken.
                                                JsonArray custRatingsJsonArray = dataObj.get("customer_ratings").getAsJsonArray();
                                                CommentsTypeToken typeToken = new CommentsTypeToken();
                                                Type type = typeToken.getType();
                                                ArrayList commentsList = this.activity.comments;
                                                Gson gson = new Gson();
                                                commentsList.addAll((Collection)gson.fromJson(custRatingsJsonArray, type));

                                                // The comments RecyclerView is reached through the
                                                // same accessor used for the snackbars, not through
                                                // a field.
                                                RecyclerView.Adapter commentsAdapter = DoctorProfileActivity.access$getRvComments$p(this.activity).getAdapter();
                                                if (commentsAdapter != null) {
                                                    commentsAdapter.notifyDataSetChanged();
                                                }
                                                // This return ends onSuccess. The throws that follow
                                                // belong only to the null-view branches.
                                                return;
                                            }
                                            // Without customer_ratings the fill ends here, and the
                                            // earlier sections stay applied.
                                            return;
                                        }

                                        // The throws below run from inner to outer. Each one
                                        // belongs to the view checked at the matching depth above,
                                        // and this one belongs to rvStudies.
                                        Intrinsics.throwUninitializedPropertyAccessException("rvStudies");
                                        throw null;
                                    }

                                    // Reached when ivDocPic is null. The avatar request was built
                                    // but never started.
                                    Intrinsics.throwUninitializedPropertyAccessException("ivDocPic");
                                    throw null;
                                }

                                Intrinsics.throwUninitializedPropertyAccessException("tvRatings");
                                throw null;
                            }

                            Intrinsics.throwUninitializedPropertyAccessException("tvRating");
                            throw null;
                        }

                        Intrinsics.throwUninitializedPropertyAccessException("tvDocId");
                        throw null;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("tvDocStudy");
                    throw null;
                }

                Intrinsics.throwUninitializedPropertyAccessException("tvDocExp");
                throw null;
            }

            Intrinsics.throwUninitializedPropertyAccessException("tvDocName");
            throw null;
        } catch (Exception e) {
            // Every failure above, from parsing to a missing view, lands here. A null message
            // shows as the text "null" because of the string concatenation.
            AppUtils.showSnackbarDefault(AppUtils.instance, DoctorProfileActivity.access$getRvComments$p(this.activity), "" + e.getLocalizedMessage(), 0, null, null, 28);
        }
    }

    /**
     * Set once in the constructor. All view and list access goes through this reference.
     */
    public final DoctorProfileActivity activity;

    /**
     * The activity must already hold its views and lists when onSuccess runs, because none are
     * created here.
     */
    public DoctorProfileActivityHandler(DoctorProfileActivity activity) {
        super();
        this.activity = activity;
    }
}
