/*
 * Handles clicks for a doctor shown through a DoctorProfileViewHolder: code 0 opens that doctor's
 * profile screen, and code 1 posts the doctor and consultation ids to users/doctorOnlineStatus,
 * with DoctorOnlineCallback handling the reply. The host must be the holder and the doctor a
 * DoctorInfo or null. Any other code throws a NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torrolix.drpetsapp.activities.DoctorProfileActivity;

import java.util.HashMap;
import java.util.Objects;

import app.api.ApiClient;
import app.chat.media.DoctorOnlineCallback;
import app.chat.media.DoctorProfileViewHolder;
import app.chat.model.DoctorInfo;
import kotlin.jvm.internal.Intrinsics;

public final class DoctorClickListener implements View.OnClickListener {
    public final int action;
    public final Object host;
    public final Object doctor;

    public DoctorClickListener(int i, Object obj, Object obj2) {
        this.action = i;
        this.host = obj;
        this.doctor = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        // Holds the consultation id for action 0 and stays null when no doctor is set, so both
        // extras are then null.
        String str = null;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            DoctorInfo doctorInfo = (DoctorInfo) this.doctor;
            // With no doctor attached, the click does nothing.
            if (doctorInfo != null) {
                DoctorProfileViewHolder doctorProfileViewHolder = (DoctorProfileViewHolder) this.host;
                String id = doctorInfo.getId();
                String consultationId = ((DoctorInfo) this.doctor).getConsultationId();
                Objects.requireNonNull(doctorProfileViewHolder);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("consultation_id", consultationId);
                hashMap.put("doctorId", id);
                ApiClient apiClient = ApiClient.instance;
                Context context = doctorProfileViewHolder.context;
                // A missing context throws here, while the host itself was already checked by
                // requireNonNull above.
                Intrinsics.checkNotNull(context);
                HashMap<String, String> header = new HashMap<>();
                header.put("api-key", "YOUR_API_KEY");
                // The same two ids sent in the body are also handed to the callback along with the
                // holder.
                ApiClient.request$default(apiClient, context, 1, "users/doctorOnlineStatus", header, hashMap, true, false, false, null, new DoctorOnlineCallback(doctorProfileViewHolder, id, consultationId), false, 1472);
                return;
            }
            return;
        }
        Intent intent = new Intent(((DoctorProfileViewHolder) this.host).context, DoctorProfileActivity.class);
        DoctorInfo doctorInfo2 = (DoctorInfo) this.doctor;
        intent.putExtra("doctorId", doctorInfo2 != null ? doctorInfo2.getId() : null);
        DoctorInfo doctorInfo3 = (DoctorInfo) this.doctor;
        if (doctorInfo3 != null) {
            str = doctorInfo3.getConsultationId();
        }
        intent.putExtra("consultationId", str);
        Context context2 = ((DoctorProfileViewHolder) this.host).context;
        // Without a context, the intent is built but not started.
        if (context2 != null) {
            context2.startActivity(intent);
        }
    }
}
