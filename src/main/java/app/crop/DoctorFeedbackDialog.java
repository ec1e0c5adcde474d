/*
 * Bottom sheet that collects four star ratings and a free-text message about a doctor and posts
 * them to users/send_feedback. onCreate fills feedbackItems with four entries at 5.0 and shows
 * them through DoctorRatingAdapter. The submit button then reads the four ratings back by index,
 * with the trimmed message, and calls submitFeedback. submitFeedback builds a form map from the
 * stored user id, the chat, doctor and consultation ids and the ratings, then sends it through
 * ApiClient. On a true status it shows the server's message, asks chatActivity for an app review
 * when the average rating is at least 4, and closes the sheet.
 */
package app.crop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.ChatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.DoctorRatingAdapter;
import app.api.ApiCallback;
import app.api.ApiClient;
import app.config.PrefsHelper;
import app.chat.model.DoctorRating;

import kotlin.jvm.internal.Intrinsics;
import app.util.Builders;

public class DoctorFeedbackDialog extends BottomSheetDialog {
    public Context context;
    public TextInputEditText etMessage;
    /**
     * The order is fixed by onCreate: 0 is helpful nature, 1 communication skill, 2 response time
     * and 3 doctor advice. The submit handler depends on it.
     */
    public ArrayList<DoctorRating> feedbackItems = new ArrayList<>();
    /**
     * These ids are only copied into the request. Because they are joined to "", a null id is sent
     * as the text "null".
     */
    public String chatId, doctorId, consultationId;
    public ChatActivity chatActivity;

    public DoctorFeedbackDialog(Context context,ChatActivity chatActivity, String chatId,
                                String doctorId, String consultationId) {
        super(context, R.style.BottomSheetDialogTheme);
        this.chatActivity = chatActivity;
        this.context = context;
        this.chatId = chatId;
        this.doctorId = doctorId;
        this.consultationId = consultationId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_doctor_feedback);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        RecyclerView recyclerView = findViewById(R.id.rvFeedback);
        TextView tvSetCategory = findViewById(R.id.tvSetCategory);
        etMessage = findViewById(R.id.etMessage);

        // Every rating starts at 5.0, so a bar the user never touches is submitted as the top
        // score.
        feedbackItems.add(new DoctorRating(context.getString(R.string.helpful_nature), 5.0f));
        feedbackItems.add(new DoctorRating(context.getString(R.string.communication_skill), 5.0f));
        feedbackItems.add(new DoctorRating(context.getString(R.string.response_time), 5.0f));
        feedbackItems.add(new DoctorRating(context.getString(R.string.doctor_advice), 5.0f));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView.Adapter adapter = new DoctorRatingAdapter(feedbackItems);
        recyclerView.setAdapter(adapter);

        // The ratings are read from feedbackItems at click time. The four arguments follow the
        // list order set above.
        tvSetCategory.setOnClickListener(view -> {
            submitFeedback(feedbackItems.get(0).getRating(),
                    feedbackItems.get(1).getRating(),
                    feedbackItems.get(2).getRating(),
                    feedbackItems.get(3).getRating(),
                    etMessage.getText().toString().trim());
        });

    }

    public final void submitFeedback(float helpfulNatureRating, float communicationSkillRating,
                                     float responseTimeRating, float doctorAdviceRating, String feedbackMessage) {

        HashMap map = new HashMap<>();
        Context applicationContext;
        SharedPreferences sharedPreferences;
        // userId falls back to an empty string when there is no context, no application context,
        // no preferences or no stored "id".
        if (context != null && (applicationContext = context.getApplicationContext()) != null) {
            sharedPreferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        } else {
            sharedPreferences = null;
        }
        String userId;
        if (sharedPreferences == null || (userId = sharedPreferences.getString("id", "")) == null) {
            userId = "";
        }

        map.put("user_id", userId);
        // The "" prefix turns each value into text and a null id into "null".
        map.put("doctor_id", "" + doctorId);
        map.put("consultation_id", "" + consultationId);
        map.put("chat_id", "" + chatId);
        // Joining a float to "" gives text such as "5.0" for a full rating or "3.5" for a half
        // star.
        map.put("helpful_nature", "" + helpfulNatureRating);
        // The communication skill rating is sent under the key "supportive".
        map.put("supportive", "" + communicationSkillRating);
        map.put("response_time", "" + responseTimeRating);
        map.put("doctor_advice", "" + doctorAdviceRating);
        map.put("message", feedbackMessage);

        // Only onSuccess is overridden, so nothing in this class reacts when the request fails.
        ApiClient.instance.request(
                context, 1, "users/send_feedback", Builders.hashMapOf("api-key", "YOUR_API_KEY"), map,
                true, false, false, context.getString(R.string.please_wait),
                new ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        try {
                            JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                            // When status is false, nothing happens: no message appears and the
                            // sheet stays open for another try.
                            if (jsonObject.get("status").getAsBoolean()) {
                                String message = jsonObject.get("data").getAsString();
                                Intrinsics.checkNotNullParameter(message, "message");
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                                // Plain mean of the four ratings. For example, 5 + 4 + 3 + 4 = 16,
                                // and 16 / 4 = 4.0 reaches the threshold. With 5, 4, 3 and 3 the
                                // mean is 3.75, and no review is requested.
                                float avg = (helpfulNatureRating + communicationSkillRating +
                                        responseTimeRating + doctorAdviceRating) / 4;
                                if (avg >= 4.0f) {
                                    chatActivity.requestAppReview();
                                }

                                // The sheet closes only after a successful response, after the
                                // toast and any review request.
                                dismiss();
                            }

                        } catch (Exception ex) {
                            // Any parse problem ends here without a message: a body that is not
                            // JSON, a missing or non-boolean status, or data that is not a string.
                            // The sheet stays open.
                            ex.getLocalizedMessage();
                            Intrinsics.checkNotNullParameter("sendFeedback", "tag");
                        }
                    }
                }, false
        );
    }
}
