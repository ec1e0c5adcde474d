/*
 * Handles the notification list reply for NotificationsFragment. A true status with a non-empty
 * "data" array turns each element into a NotificationModel, appends it to the fragment's blogItems
 * and refreshes the adapter. An empty array, a false status, a parse failure and a transport error
 * each show a message in the empty view instead. The three views come from the fragment's static
 * getters. This works because the fragment binds all three before it sends the request.
 */
package app.fragments;

import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiCallback;
import app.chat.model.NotificationModel;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fills NotificationsFragment's list from the notifications response and switches between the list, the
 * empty text and the progress bar. Every path hides the progress bar, and the list and the empty
 * text are never shown together.
 */
public final class NotificationsCallback extends ApiCallback {
    /**
     * Used only to reach blogItems, the view getters and string resources. The callback keeps no
     * state of its own between calls.
     */
    public final NotificationsFragment fragment;

    // Primary constructor for NotificationsCallback
    public NotificationsCallback(NotificationsFragment fragment) {
        this.fragment = fragment;  // Assign the parameter to the field
    }

    // Override onSuccess function
    @Override
    public void onSuccess(String response) {
        // This check is outside the try, so a null response throws to the caller instead of being
        // turned into the error text.
        Intrinsics.checkNotNullParameter(response, "response");
        try {
            // Parse the JSON response
            JsonObject responseObj = new Gson().fromJson(response, JsonObject.class);
            JsonElement statusElement = responseObj.get("status");
            // A missing "status" key throws here, and the catch shows the generic error text.
            Intrinsics.checkNotNullExpressionValue(statusElement, "responseObj.get(ConstantString.status)");

            // Check if the status is true
            boolean statusAsBoolean = statusElement.getAsBoolean();
            if (statusAsBoolean == true) {
                JsonElement jsonElement = responseObj.get("data");
                Intrinsics.checkNotNullExpressionValue(jsonElement, "responseObj.get(ConstantString.data)");

                // If "data" is not an array, for example an object or a string, getAsJsonArray
                // throws and the catch handles it.
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                if (jsonArray.size() > 0) {
                    int i = 0;
                    // Example: a "data" array of three elements runs i = 0, 1, 2 and appends three
                    // models in reply order to the end of blogItems.
                    int numberOfNotification = jsonArray.size();

                    // Loop through the data and add objects to the list
                    while (i < numberOfNotification) {
                        JsonElement jsonElement2 = jsonArray.get(i);

                        // If one element fails to map, the models already appended stay in
                        // blogItems while the catch hides the list and shows the error text.
                        NotificationModel notificationModel = (new Gson()).fromJson(jsonElement2, NotificationModel.class);
                        // Items are appended, never replaced. The fragment clears blogItems before
                        // each request, so each load starts empty.
                        this.fragment.blogItems.add(notificationModel);
                        ++i;
                    }

                    // Refresh the list
                    RecyclerView.Adapter adapter = NotificationsFragment.getNotificationList(this.fragment).getAdapter();
                    // The adapter was built over this same blogItems list, so one notify after the
                    // loop shows every new row.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    // Show the list and hide the empty view and progress bar
                    ViewGroup listView = NotificationsFragment.getNotificationList(this.fragment);
                    TextView emptyView = NotificationsFragment.getEmptyView(this.fragment);
                    ProgressBar progressBar = NotificationsFragment.getProgressBar(this.fragment);
                    String message = "";

                    Intrinsics.checkNotNullParameter(listView, "recyclerView");
                    Intrinsics.checkNotNullParameter(emptyView, "textView");
                    Intrinsics.checkNotNullParameter(progressBar, "progressBar");
                    Intrinsics.checkNotNullParameter(message, "msg");
                    // 8 is View.GONE and 0 is View.VISIBLE.
                    progressBar.setVisibility(8);
                    listView.setVisibility(0);
                    emptyView.setVisibility(8);
                } else {
                    // If data array is empty, display "No notifications available" message
                    ViewGroup listView = NotificationsFragment.getNotificationList(this.fragment);
                    TextView emptyView = NotificationsFragment.getEmptyView(this.fragment);
                    ProgressBar progressBar = NotificationsFragment.getProgressBar(this.fragment);
                    String message = this.fragment.getString(R.string.no_notifications_available_right_now);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.no_no…ions_available_right_now)");

                    Intrinsics.checkNotNullParameter(listView, "recyclerView");
                    Intrinsics.checkNotNullParameter(emptyView, "textView");
                    Intrinsics.checkNotNullParameter(progressBar, "progressBar");
                    Intrinsics.checkNotNullParameter(message, "msg");

                    progressBar.setVisibility(8);
                    listView.setVisibility(8);
                    emptyView.setVisibility(0);
                    emptyView.setText(message);
                }
            } else {
                // Handle the case when status is false
                ViewGroup listView = NotificationsFragment.getNotificationList(this.fragment);
                TextView emptyView = NotificationsFragment.getEmptyView(this.fragment);
                ProgressBar progressBar = NotificationsFragment.getProgressBar(this.fragment);
                // On failure the text is read from "messages". If that key is missing or is not a
                // string, the catch below shows the generic error instead.
                JsonElement messagesElement = responseObj.get("messages");
                // A false status without a "messages" key throws here, and the catch shows the
                // generic text instead of a server message.
                Intrinsics.checkNotNullExpressionValue(messagesElement, "responseObj.get(\"messages\")");

                String message = messagesElement.getAsString();
                Intrinsics.checkNotNullExpressionValue(message, "responseObj.get(\"messages\").asString");

                Intrinsics.checkNotNullParameter(listView, "recyclerView");
                Intrinsics.checkNotNullParameter(emptyView, "textView");
                Intrinsics.checkNotNullParameter(progressBar, "progressBar");
                Intrinsics.checkNotNullParameter(message, "msg");

                progressBar.setVisibility(8);
                listView.setVisibility(8);
                emptyView.setVisibility(0);
                emptyView.setText(message);
            }
        } catch (Exception e) {
            // Handle any exception that occurs
            ViewGroup listView = NotificationsFragment.getNotificationList(this.fragment);
            TextView emptyView = NotificationsFragment.getEmptyView(this.fragment);
            ProgressBar progressBar = NotificationsFragment.getProgressBar(this.fragment);
            // getString needs an attached fragment. If the response arrives after detach, this
            // throws out of the catch block.
            String message = this.fragment.getString(R.string.something_went_wrong);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.something_went_wrong)");

            Intrinsics.checkNotNullParameter(listView, "recyclerView");
            Intrinsics.checkNotNullParameter(emptyView, "textView");
            Intrinsics.checkNotNullParameter(progressBar, "progressBar");
            Intrinsics.checkNotNullParameter(message, "msg");

            // These are the same steps as the false-status path, so a parse failure and a server
            // refusal look alike on screen.
            progressBar.setVisibility(8);
            listView.setVisibility(8);
            emptyView.setVisibility(0);
            emptyView.setText(message);

            String errorMessage = e.getLocalizedMessage();
            String tag = "ErrorPets";
            Intrinsics.checkNotNullParameter(tag, "tag");
        }
    }

    // Override onError function
    @Override
    public void onError(Integer errorCode, String reason) {
        // Every error code is handled the same way. Only the generic string is shown, never
        // reason.
        Intrinsics.checkNotNullParameter(reason, "reason");
        // reason must be non-null even though it is never shown; a null reason throws here before
        // any view changes.
        Intrinsics.checkNotNullParameter(reason, "reason");

        // Display error message
        ViewGroup listView = NotificationsFragment.getNotificationList(this.fragment);
        TextView emptyView = NotificationsFragment.getEmptyView(this.fragment);
        ProgressBar progressBar = NotificationsFragment.getProgressBar(this.fragment);
        // getString needs an attached fragment. An error delivered after detach throws from this
        // line, and nothing in this method catches it.
        String message = this.fragment.getString(R.string.something_went_wrong);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.something_went_wrong)");

        Intrinsics.checkNotNullParameter(listView, "recyclerView");
        Intrinsics.checkNotNullParameter(emptyView, "textView");
        Intrinsics.checkNotNullParameter(progressBar, "progressBar");
        Intrinsics.checkNotNullParameter(message, "msg");

        // Leaves the screen in the same state as a failed parse: progress bar and list hidden,
        // empty view showing the generic text.
        progressBar.setVisibility(8);
        listView.setVisibility(8);
        emptyView.setVisibility(0);
        emptyView.setText(message);

        String tag = "onFailureBlog";
        Intrinsics.checkNotNullParameter(tag, "tag");
    }
}
