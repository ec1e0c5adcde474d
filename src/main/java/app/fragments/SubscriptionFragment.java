/*
 * Shows the user's active subscription and the list of plans, and starts payment for a chosen
 * plan. When the view is created it binds its widgets and attaches a SubscriptionAdapter over the
 * subscriptions field. It then sends two requests built from the stored user id and country code:
 * one for the active subscription, handled by ActiveSubscriptionCallback, and one for all plans,
 * handled by SubscriptionListCallback. The static helpers take the fragment as an argument.
 * showExpiryError decides whether the error message appears, createOrder requests a payment order,
 * and openCheckout opens Razorpay Checkout for a given order id. Both payment helpers read
 * currencyCode and amount from the DashboardActivity stored in onCreate.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SubscriptionAdapter;
import app.api.ApiClient;
import app.config.ElasticInterpolator;
import app.config.PrefsHelper;
import app.chat.model.SelectableItem;
import app.util.Builders;
import app.ui.DateDiffModel;
import com.google.android.material.card.MaterialCardView;
import com.razorpay.Checkout;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionFragment extends Fragment {

    /**
     * Created once per fragment instance, so it outlives any single view. onViewCreated clears it
     * before asking for the plan list.
     */
    public ArrayList<SelectableItem> subscriptions = new ArrayList<>();
    /**
     * These view fields and those up to tvSubscribeNow are bound in onViewCreated and stay null
     * until then. That null is what the static getters and the inline checks test.
     */
    public MaterialCardView cvMyActiveSubscription;
    public TextView tvErrorMessage;
    public TextView tvRemainingCount;
    public TextView tvTotalCount;
    public TextView tvValidDate;
    public RecyclerView rvBlog;
    public TextView tvEmptyView;
    public ProgressBar pb;
    public TextView tvSubscribeNow;
    /**
     * Host activity cast in onCreate. Its currencyCode and amount feed both createOrder and
     * openCheckout.
     */
    public DashboardActivity activity;

    /**
     * Static accessor taking the fragment as an argument. It throws
     * UninitializedPropertyAccessException naming the field when onViewCreated has not bound it
     * yet; the two getters below follow the same rule.
     */
    public static final ProgressBar getProgressBar(SubscriptionFragment subscriptionFragment) {
        ProgressBar progressBar = subscriptionFragment.pb;
        if (progressBar != null) {
            return progressBar;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pb");
        throw null;
    }

    public static final RecyclerView getRecyclerView(SubscriptionFragment subscriptionFragment) {
        RecyclerView recyclerView = subscriptionFragment.rvBlog;
        if (recyclerView != null) {
            return recyclerView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rvBlog");
        throw null;
    }

    public static final TextView getEmptyView(SubscriptionFragment subscriptionFragment) {
        TextView textView = subscriptionFragment.tvEmptyView;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvEmptyView");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The host must be a DashboardActivity, or this cast throws ClassCastException. A null
        // context would store null here, which createOrder rejects and openCheckout tolerates.
        activity = (DashboardActivity) getContext();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_select_subscription, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Every id looked up below must exist in fragment_select_subscription. A missing one
        // returns null and the following check throws.
        View findViewById = view.findViewById(R.id.cvMyActiveSubscription);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.cvMyActiveSubscription)");
        this.cvMyActiveSubscription = (MaterialCardView) findViewById;
        View findViewById2 = view.findViewById(R.id.tvRemainingCount);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tvRemainingCount)");
        this.tvRemainingCount = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tvTotalCount);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.tvTotalCount)");
        this.tvTotalCount = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tvValidDate);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.tvValidDate)");
        this.tvValidDate = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.tvErrorMessage);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.tvErrorMessage)");
        this.tvErrorMessage = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.tvSubscribeNow);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.tvSubscribeNow)");
        this.tvSubscribeNow = (TextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.rvBlog);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.rvBlog)");
        this.rvBlog = (RecyclerView) findViewById7;
        View findViewById8 = view.findViewById(R.id.tvEmptyView);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.tvEmptyView)");
        this.tvEmptyView = (TextView) findViewById8;
        View findViewById9 = view.findViewById(R.id.pb);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "view.findViewById(R.id.pb)");
        this.pb = (ProgressBar) findViewById9;

        // These nested checks only guard fields assigned just above. Each else branch ends in
        // throwUninitializedPropertyAccessException naming the field that was null.
        RecyclerView recyclerView = this.rvBlog;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            RecyclerView recyclerView2 = this.rvBlog;
            if (recyclerView2 != null) {
                // The adapter is given the subscriptions field and a PlanPriceListener bound to
                // this fragment; the list is cleared below before the plan request.
                recyclerView2.setAdapter(new SubscriptionAdapter(getContext(), this.subscriptions, new PlanPriceListener(this)));
                TextView textView = this.tvSubscribeNow;
                if (textView != null) {
                    textView.setOnClickListener(new SubscribeClickListener(this));

                    // Body for the active-subscription lookup. Preferences are fetched separately
                    // for each key, and an absent value is sent as an empty string rather than
                    // null.
                    HashMap hashMap = new HashMap();
                    Context context = getContext();
                    SharedPreferences preferences = null;
                    if (context != null) {
                        Context applicationContext = context.getApplicationContext();
                        if (applicationContext != null) {
                            preferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
                        }
                    }
                    String userId = "";
                    if (preferences != null) {
                        String stored = preferences.getString("id", "");
                        if (stored != null) {
                            userId = stored;
                        }
                    }
                    hashMap.put("user_id", userId);
                    Context context1 = getContext();
                    SharedPreferences preferences1 = null;
                    if (context1 != null) {
                        Context applicationContext1 = context1.getApplicationContext();
                        if (applicationContext1 != null) {
                            preferences1 = applicationContext1.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
                        }
                    }
                    String countryCode = "";
                    if (preferences1 != null) {
                        String stored = preferences1.getString("country_code", "");
                        if (stored != null) {
                            countryCode = stored;
                        }
                    }
                    hashMap.put("country_code", countryCode);
                    // ActiveSubscriptionCallback receives this fragment to handle the reply.
                    ApiClient.request$default(ApiClient.instance, getContext(), 1, "users/getUserSubscriptions",
                            Builders.hashMapOf("api-key", "YOUR_API_KEY"), hashMap, false, false, false, null,
                            new ActiveSubscriptionCallback(this), true, 448);

                    // The subscriptions field survives view recreation, so clearing it and
                    // notifying the adapter before the plan request removes rows left from an
                    // earlier view.
                    this.subscriptions.clear();
                    RecyclerView recyclerView3 = this.rvBlog;
                    if (recyclerView3 != null) {
                        RecyclerView.Adapter adapter = recyclerView3.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                        // Built from the same two preference keys as the first request.
                        // SubscriptionListCallback handles the plan list reply.
                        HashMap hashMap2 = new HashMap();
                        Context context2 = getContext();
                        SharedPreferences preferences2 = null;
                        if (context2 != null) {
                            Context applicationContext2 = context2.getApplicationContext();
                            if (applicationContext2 != null) {
                                preferences2 = applicationContext2.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
                            }
                        }
                        String userId2 = "";
                        if (preferences2 != null) {
                            String stored = preferences2.getString("id", "");
                            if (stored != null) {
                                userId2 = stored;
                            }
                        }
                        hashMap2.put("user_id", userId2);
                        Context context3 = getContext();
                        SharedPreferences preferences3 = null;
                        if (context3 != null) {
                            Context applicationContext3 = context3.getApplicationContext();
                            if (applicationContext3 != null) {
                                preferences3 = applicationContext3.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
                            }
                        }
                        String countryCode2 = "";
                        if (preferences3 != null) {
                            String stored = preferences3.getString("country_code", "");
                            if (stored != null) {
                                countryCode2 = stored;
                            }
                        }
                        hashMap2.put("country_code", countryCode2);
                        ApiClient.request$default(ApiClient.instance, getContext(), 1, "users/getAllSubscriptions",
                                Builders.hashMapOf("api-key", "YOUR_API_KEY"), hashMap2, false, false, false, null,
                                new SubscriptionListCallback(this), true, 448);
                        // Normal exit. The throw statements after it run only when a field checked
                        // above is null.
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("rvBlog");
                    throw null;
                }

                Intrinsics.throwUninitializedPropertyAccessException("tvSubscribeNow");
                throw null;
            }

            Intrinsics.throwUninitializedPropertyAccessException("rvBlog");
            throw null;
        }

        Intrinsics.throwUninitializedPropertyAccessException("rvBlog");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Decides from count and the days left until endDateText whether tvErrorMessage is shown with
     * a bounce. When showError ends false, the method changes nothing, so a message already
     * visible stays visible. A null fragment skips all of this and reaches the throw at the end.
     */
    public static final void showExpiryError(SubscriptionFragment subscriptionFragment, int count, String endDateText) {
        boolean showError;
        if (subscriptionFragment != null) {
            try {
                // endDateText is "dd MMM yyyy" with an English month name, as
                // ActiveSubscriptionCallback formats it.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                Calendar instance = Calendar.getInstance();
                Intrinsics.checkNotNullExpressionValue(instance, "Calendar.getInstance()");
                // Formatting today and parsing it back drops the time of day, so both dates fall
                // at midnight in the default time zone and the difference counts calendar days.
                String currentDate = simpleDateFormat.format(instance.getTime());
                Date today = simpleDateFormat.parse(currentDate);
                Intrinsics.checkNotNullExpressionValue(today, "sdf.parse(currentDate)");
                Date endDate = simpleDateFormat.parse(endDateText);
                Intrinsics.checkNotNullExpressionValue(endDate, "sdf.parse(endDate)");
                Intrinsics.checkNotNullParameter(today, "startDate");
                Intrinsics.checkNotNullParameter(endDate, "endDate");
                // The difference is split into days, hours, minutes and seconds by repeated
                // division and remainder. An end date three days ahead gives 259200000 ms, so days
                // is 3 and the rest are 0. Across a one-hour daylight-saving change the same span
                // gives days 2 and hours 23. A past end date makes diff negative, and because
                // division truncates toward zero, one day past gives days -1.
                long diff = endDate.getTime() - today.getTime();
                long dayMs = 86400000;
                long days = diff / dayMs;
                long dayRest = diff % dayMs;
                long hourMs = (long)3600000;
                long hours = dayRest / hourMs;
                long hourRest = dayRest % hourMs;
                long minuteMs = (long)60000;
                long minutes = hourRest / minuteMs;
                // The remainder is still in milliseconds, so dividing by 1000 gives whole seconds
                // and drops the rest.
                long seconds = (hourRest % minuteMs) / 1000;
                DateDiffModel dateDiffModel = new DateDiffModel(days, hours, minutes, seconds);
                String tag = "Date is" + dateDiffModel;
                Intrinsics.checkNotNullParameter("DateDiff", "tag");
                Intrinsics.checkNotNullParameter("DateDiff", "tag");
                Intrinsics.checkNotNullParameter("DateDiff", "tag");
                // The error stays hidden only while both the count and the remaining days are at least five
                showError = true;
                // Count 5 with 5 days left keeps the message hidden. Count 10 with 4 days left, or
                // count 4 with 30 days left, shows it.
                if (count >= 5 && dateDiffModel.days >= 5) {
                    showError = false;
                }
            }
            catch (Exception e) {
                // An unparsable endDateText, or any other failure above, suppresses the message
                // instead of showing it.
                showError = false;
            }

            // When showError is true, tvErrorMessage must already be bound, or the branch throws
            // UninitializedPropertyAccessException.
            if (showError) {
                TextView textView = subscriptionFragment.tvErrorMessage;
                if (textView != null) {
                    // 0 is View.VISIBLE.
                    textView.setVisibility(0);
                    Context context = subscriptionFragment.getContext();
                    TextView textView2 = subscriptionFragment.tvErrorMessage;
                    if (textView2 != null) {
                        Intrinsics.checkNotNullParameter(textView2, "view");
                        // The bounce animation comes from resources, and the ElasticInterpolator
                        // set on it replaces any interpolator the resource defines before it
                        // starts on the message view.
                        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce);
                        ElasticInterpolator elasticInterpolator = new ElasticInterpolator(0.2d, 20.0d);
                        Intrinsics.checkNotNullExpressionValue(loadAnimation, "myAnim");
                        loadAnimation.setInterpolator(elasticInterpolator);
                        textView2.startAnimation(loadAnimation);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tvErrorMessage");
                    throw null;
                }

                Intrinsics.throwUninitializedPropertyAccessException("tvErrorMessage");
                throw null;
            }

            return;
        }

        // throw null raises NullPointerException, so a null fragment argument fails here;
        // createOrder and openCheckout end the same way.
        throw null;
    }

    /**
     * Sends the user id, the activity's currency code, the country code and the amount to
     * payment/createOrder. PaymentOrderHandler handles the reply with a reference to this
     * fragment.
     */
    public static final void createOrder(SubscriptionFragment subscriptionFragment) {
        if (subscriptionFragment != null) {
            HashMap hashMap = new HashMap();
            Context context = subscriptionFragment.getContext();
            SharedPreferences preferences = null;
            if (context != null) {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    preferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
                }
            }
            String userId = "";
            if (preferences != null) {
                String stored = preferences.getString("id", "");
                if (stored != null) {
                    userId = stored;
                }
            }
            hashMap.put("user_id", userId);
            // checkNotNull throws when onCreate stored no activity, so no request is sent in that
            // case.
            DashboardActivity dashboardActivity = subscriptionFragment.activity;
            Intrinsics.checkNotNull(dashboardActivity);
            hashMap.put("currency_code", dashboardActivity.currencyCode);
            Context context1 = subscriptionFragment.getContext();
            SharedPreferences preferences1 = null;
            if (context1 != null) {
                Context applicationContext1 = context1.getApplicationContext();
                if (applicationContext1 != null) {
                    preferences1 = applicationContext1.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
                }
            }
            String countryCode = "";
            if (preferences1 != null) {
                String stored = preferences1.getString("country_code", "");
                if (stored != null) {
                    countryCode = stored;
                }
            }
            hashMap.put("country_code", countryCode);
            // The selected plan's price in hundredths; openCheckout sends the same amount.
            hashMap.put("amount", dashboardActivity.amount);
            // The reply goes to PaymentOrderHandler. The arguments after the body are passed
            // exactly as given, and several differ from the two requests in onViewCreated.
            ApiClient.request$default(ApiClient.instance, subscriptionFragment.getContext(), 1, "payment/createOrder",
                    Builders.hashMapOf("api-key", "YOUR_API_KEY"), hashMap, true, false, false, null,
                    new PaymentOrderHandler(subscriptionFragment), false, 1472);
            return;
        }

        throw null;
    }

    /**
     * Configures Checkout with the launcher icon and the key id from the razorpay_id string
     * resource. It then opens it on the stored activity with the app name, a fixed description,
     * the activity's currency and amount, and the given order id. The payment form is prefilled
     * with a fixed email and the stored phone number.
     */
    public static final void openCheckout(SubscriptionFragment subscriptionFragment, String orderId) {
        if (subscriptionFragment != null) {
            Checkout checkout = new Checkout();
            checkout.setImage(R.mipmap.ic_launcher);
            checkout.setKeyID(subscriptionFragment.getString(R.string.razorpay_id));
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("name", subscriptionFragment.getString(R.string.app_name));
                jSONObject.put("description", " Subscription fees");
                DashboardActivity dashboardActivity = subscriptionFragment.activity;
                // With a null activity these two puts pass null, and JSONObject.put with a null
                // value removes the name, so the currency and amount keys are left out.
                jSONObject.put("currency", dashboardActivity != null ? dashboardActivity.currencyCode : null);
                jSONObject.put("amount", dashboardActivity != null ? dashboardActivity.amount : null);
                jSONObject.put("order_id", orderId);
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("email", "invoice@shop.example");
                Context context = subscriptionFragment.getContext();
                SharedPreferences preferences = null;
                if (context != null) {
                    Context applicationContext = context.getApplicationContext();
                    if (applicationContext != null) {
                        preferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
                    }
                }
                String phone = "";
                if (preferences != null) {
                    String stored = preferences.getString("phone", "");
                    if (stored != null) {
                        phone = stored;
                    }
                }
                // An empty string is sent as contact when no phone number is stored.
                jSONObject2.put("contact", phone);
                JSONObject jSONObject3 = new JSONObject();
                jSONObject3.put("email", "true");
                jSONObject3.put("contact", "true");
                jSONObject.put("prefill", jSONObject2);
                // prefill is attached as a nested object. Checkout opens on the activity stored in
                // onCreate, not on the fragment's current context.
                checkout.open(subscriptionFragment.activity, jSONObject);
            }
            catch (Exception e) {
                // A JSONException or a failure inside open is shown as a short toast with the
                // exception message (0 is Toast.LENGTH_SHORT), and the stack trace is printed.
                Context context = subscriptionFragment.getContext();
                String message = Builders.builderOf("Error in payment: ").append(e.getMessage()).toString();
                Intrinsics.checkNotNullParameter(message, "message");
                Toast.makeText(context, message, 0).show();
                e.printStackTrace();
            }

            return;
        }

        // A null fragment argument raises NullPointerException here.
        throw null;
    }
}
