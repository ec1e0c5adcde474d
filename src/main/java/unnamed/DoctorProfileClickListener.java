/*
 * Handles two clicks on the doctor profile screen. Code 0 goes back, and code 1 posts the doctor
 * and consultation ids to users/doctorOnlineStatus, with PayDoctorCheckCallback receiving the
 * reply; any other code throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import com.torrolix.drpetsapp.activities.DoctorProfileActivity;

import java.util.HashMap;

import app.api.ApiClient;
import app.callbacks2.PayDoctorCheckCallback;

public final class DoctorProfileClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Cast to DoctorProfileActivity on each click.
     */
    public final Object activity;

    public DoctorProfileClickListener(int i, Object obj) {
        this.action = i;
        this.activity = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((DoctorProfileActivity) this.activity).onBackPressed();
                return;
            case 1:
                DoctorProfileActivity doctorProfileActivity = (DoctorProfileActivity) this.activity;
                String doctorId = doctorProfileActivity.doctorId;
                // Neither id is null-checked here; HashMap accepts null values, so a missing id
                // goes into the body as null.
                String consultationId = doctorProfileActivity.consultationId;

                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("consultation_id", consultationId);
                hashMap.put("doctorId", doctorId);
                ApiClient apiClient = ApiClient.instance;
                HashMap<String, String> header = new HashMap<>();
                header.put("api-key", "YOUR_API_KEY");
                // The callback receives the same ids that were sent in the request.
                PayDoctorCheckCallback payDoctorCheckCallback = new PayDoctorCheckCallback(doctorProfileActivity, doctorId, consultationId);
                boolean z = false;
                ApiClient.request$default(apiClient, doctorProfileActivity, 1, "users/doctorOnlineStatus", header, hashMap, true, z, z, null, payDoctorCheckCallback, false, 1472);

                return;
            default:
                throw null;
        }
    }
}
