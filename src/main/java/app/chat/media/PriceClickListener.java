/*
 * On a click, finds the first selected entry in the price list and asks the server whether its
 * doctor is online. The reply goes to a DoctorOnlineCallback built from this card. One request is
 * sent per click, and none when no entry is selected.
 */
package app.chat.media;

import android.content.Context;
import android.view.View;

import app.api.ApiClient;
import app.chat.model.PriceModel;

import java.util.ArrayList;
import java.util.HashMap;

public final class PriceClickListener implements View.OnClickListener {

    /**
     * [PriceViewHolder] instance
     */
    public final PriceViewHolder holder;
    /**
     * [ArrayList] instance of [PriceModel]
     */
    public final ArrayList doctors;


    /**
     * checks whether the selected doctor is online
     *
     * @param v View instance
     */
    @Override
    public final void onClick(View v) {
        ArrayList doctors = this.doctors;
        int size = doctors.size();
        int i = 0;
        while (i < size) {
            // The list is raw, so each element is cast to PriceModel; an element of another type
            // fails here with ClassCastException.
            if (!((PriceModel) this.doctors.get(i)).isSelected()) {
                i++;
                continue;
            }
            PriceViewHolder holder = this.holder;
            String doctorId = ((PriceModel) this.doctors.get(i)).getDoctorId();
            String consultationId = ((PriceModel) this.doctors.get(i)).getConsultationId();
            HashMap<String, String> params = new HashMap<>();
            // The same consultation and doctor ids go both into the request parameters and into
            // the callback, which puts them in the payment screen's intent.
            params.put("consultation_id", consultationId);
            params.put("doctorId", doctorId);
            Context context = holder.context;
            HashMap<String, String> headers = new HashMap<>();
            headers.put("api-key", "YOUR_API_KEY");
            ApiClient.request$default(ApiClient.instance, context, 1, "users/doctorOnlineStatus",
                    headers, params, true, false, false, null,
                    new DoctorOnlineCallback(holder, doctorId, consultationId), false, 1472);
            // Stops after the first selected entry, so if several are selected only the earliest
            // one is used.
            break;
        }
    }


    /** constructor to initialize data */
    public PriceClickListener(PriceViewHolder chatPriceViewHolder, ArrayList doctors) {
        this.holder = chatPriceViewHolder;
        this.doctors = doctors;
    }
}
