/*
 * Parses the active-subscription reply for a SubscriptionFragment and writes its end date,
 * consultation limit and remaining consultations into the owner's views, then passes the remaining
 * count and the date to SubscriptionFragment.showExpiryError. The active-subscription card is
 * shown only when the status is true and every field was read; a false status or any parse failure
 * leaves it hidden. onError leaves the card alone and instead replaces the list with the generic
 * error text.
 */
package app.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;
import app.api.ApiCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ActiveSubscriptionCallback extends ApiCallback {
    public final SubscriptionFragment owner;

    public ActiveSubscriptionCallback(@NonNull SubscriptionFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(@NonNull String response) {
        FrameLayout cvMyActiveSubscription = owner.cvMyActiveSubscription;
        // Starts hidden and is applied after the try block, so every path through onSuccess,
        // including exceptions, sets the card's visibility.
        int visibility = View.GONE;
        try {
            JsonObject responseObj = new Gson().fromJson(response, JsonObject.class);
            if (responseObj.get("status").getAsBoolean()) {
                JsonObject subscriptionJSONObject = responseObj.get("subscription").getAsJsonObject();
                String expirationDate = subscriptionJSONObject.get("end_date").getAsString();
                // keeps the raw date when it cannot be parsed
                String formattedDate = expirationDate;
                // Locale.ENGLISH keeps both the parsing and the short month name in the output
                // independent of the device language.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
                try {
                    Date date = format.parse(expirationDate);
                    formattedDate = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                owner.tvValidDate.setText("Valid Till: " + formattedDate);
                owner.tvTotalCount.setText("/" +
                        subscriptionJSONObject.get("consultations_limit").getAsString());
                owner.tvRemainingCount.setText(subscriptionJSONObject.get("available_consultations").getAsString());
                // Reads available_consultations again, this time as an int; a non-numeric value
                // throws here, before the card is made visible.
                SubscriptionFragment.showExpiryError(owner,
                        subscriptionJSONObject.get("available_consultations").getAsInt(), formattedDate);
                visibility = View.VISIBLE;
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        cvMyActiveSubscription.setVisibility(visibility);
    }

    @Override
    public void onError(@Nullable Integer code, @NonNull String reason) {
        String msg = owner.getString(R.string.something_went_wrong);
        // The error code and reason are ignored, so the user always sees the same localized
        // message.
        SubscriptionFragment.getProgressBar(owner).setVisibility(View.GONE);
        SubscriptionFragment.getRecyclerView(owner).setVisibility(View.GONE);
        TextView emptyView = SubscriptionFragment.getEmptyView(owner);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(msg);
    }
}
