/*
 * Handles the JSON reply of a doctor online-status request. When the reply reports success and the
 * doctor is online, it opens the payment screen for that doctor and consultation. Otherwise it
 * shows the reply's message in a one-button dialog, and confirming that dialog returns to the
 * dashboard. The two public constructors take either a price card holder or a doctor card holder,
 * but they only borrow its Context, so both cards share the same reply handling.
 */
package app.chat.media;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import app.api.ApiCallback;
import app.callbacks.DialogListener;
import app.crop.CustomDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.razorpay.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;
import com.torrolix.drpetsapp.activities.PayDoctorActivity;

import org.jetbrains.annotations.NotNull;

/**
 * Handles the online-status reply started by PriceClickListener and DoctorClickListener.
 */
public final class DoctorOnlineCallback extends ApiCallback {

    public final String doctorId;

    @Override
    public void onSuccess(String response) {
        try {
            // Gson parses the whole body into a JsonObject. A body that is not an object, or a
            // missing status or is_online key (get returns null), throws and lands in the catch,
            // so nothing is opened or shown.
            JsonObject responseObj = (JsonObject) new Gson().fromJson(response, JsonObject.class);
            if (responseObj.get("status").getAsBoolean()) {
                if (responseObj.get("is_online").getAsBoolean()) {
                    Intent intent = new Intent(this.context, PayDoctorActivity.class);
                    // Both extras come from the constructor arguments, not from the reply body.
                    intent.putExtra("doctorId", this.doctorId);
                    intent.putExtra("consultationId", this.consultationId);
                    context.startActivity(intent);

                } else {
                    // Reached when status is true but is_online is false; the dialog's title is
                    // the app name and its text is the reply's messages string.
                    CustomDialog customDialog = new CustomDialog(this.context,
                            context.getString(R.string.app_name),
                            responseObj.get("messages").getAsString(), context.getString(com.torrolix.drpetsapp.R.string.okay), null, false, new DialogListener() {
                        @Override
                        public void onYes(@NotNull Dialog dialog) {
                            dialog.dismiss();
                            Intent intent1 = new Intent(context, DashboardActivity.class);
                            // CLEAR_TOP removes activities above an existing dashboard in the
                            // task, and NEW_TASK lets the start succeed even from a non-Activity
                            // context.
                            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);

                        }

                        @Override
                        public void onNo(@NotNull Dialog dialog) {
                        }
                    });
                    customDialog.show();
                }
            } else {
                // Shows the same dialog as the offline case, for replies whose status is false.
                CustomDialog customDialog = new CustomDialog(this.context,
                        context.getString(R.string.app_name),
                        responseObj.get("messages").getAsString(), context.getString(com.torrolix.drpetsapp.R.string.okay), null, false, new DialogListener() {
                    @Override
                    public void onYes(@NotNull Dialog dialog) {
                        dialog.dismiss();
                        Intent intent2 = new Intent(context, DashboardActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);

                    }

                    @Override
                    public void onNo(@NotNull Dialog dialog) {

                    }
                });
                customDialog.show();
            }
        } catch (Exception exception) {
            exception.getLocalizedMessage();
        }
    }


    public final String consultationId;
    /**
     * context backs both the dialogs and the intents, so it should be an Activity context
     * for a dialog to show.
     */
    public final Context context;

    /** constructor to initialize data: the context of the price card's or the doctor card's holder */
    public DoctorOnlineCallback(PriceViewHolder priceViewHolder, String doctorId, String consultationId) {
        // Delegates to the private constructor, which keeps only the holder's context.
        this(priceViewHolder.context, doctorId, consultationId);
    }

    public DoctorOnlineCallback(DoctorProfileViewHolder doctorProfileViewHolder, String doctorId, String consultationId) {
        this(doctorProfileViewHolder.context, doctorId, consultationId);
    }

    private DoctorOnlineCallback(Context context, String doctorId, String consultationId) {
        this.context = context;
        this.doctorId = doctorId;
        this.consultationId = consultationId;
    }




}
