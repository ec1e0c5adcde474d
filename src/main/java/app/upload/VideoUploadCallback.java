package app.upload;

import android.os.Bundle;
import android.widget.Toast;

import app.ui.DialogHelper;

import com.google.firebase.database.FirebaseDatabase;
import com.torrolix.drpetsapp.services.VideoCompressService;

import app.api.ApiClient;

import java.util.Objects;

import r.j.a.e;
import r.j.a.i;
import r.j.a.k;
import r.j.a.l;
import r.j.a.m;
import r.n.a.h;

import v.p.c.g;

/**
 * Runs the upload step after video compression. Every path that shows a dialog also ends the
 * service, so the service does not outlive one upload attempt.
 */
public final class VideoUploadCallback implements h.a {
    public final VideoCompressService service;
    public final Bundle bundle;

    @Override
    public void a(float percentage) {

    }

    /**
     * Shows a compression error and ends the service without trying an upload.
     */
    @Override
    public void b() {
        DialogHelper.show(
            service ,
                "Video Compression Error" ,
             "Compress Failed!" ,
            true ,
           true);
        service.onDestroy();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void c() {
        try {
            String  webUrl =  g.j(ApiClient.baseUrl, "users/upload_video");

                    e sendPDFRequest = new e(webUrl, k.Upload);
            sendPDFRequest.i = "mp4";

             // The bundle must carry "convertedUrl", "firebaseId" and "chatId"; each is read by
             // key and sent as it is.
             String convertedURL = bundle.getString("convertedUrl");

            sendPDFRequest.g_3 = convertedURL;

            sendPDFRequest.h = "video";

            String firebase_id = bundle.getString("firebaseId");

            sendPDFRequest.b.put("firebase_id", firebase_id);

            sendPDFRequest.p = i.FORM_DATA_URLENCODED.a_4;

            String chat_id = bundle.getString("chatId");

            sendPDFRequest.b.put("chat_id", chat_id);

            sendPDFRequest.p = i.FORM_DATA_URLENCODED.a_4;


            sendPDFRequest.a_4.put("api-key", "YOUR_API_KEY");


            sendPDFRequest.a(new m() {
                @Override

                public final void a(l networkServiceResponse) {
                    if (networkServiceResponse.a_4) {
                        DialogHelper.show(
                                service ,
                                "Video Uploaded" ,
                               "Video uploaded successfully" ,
                                true ,
                                true
                        );
                    }else {
                        DialogHelper.show(
                                service ,
                                "Video Upload error" ,
                                "Video not uploaded" ,
                                true ,
                                true
                        );
                        // On failure the error text is also written under
                        // messages/<firebaseId>/messages/<chatId>/error. requireNonNull throws
                        // here if either key is missing from the bundle.
                        FirebaseDatabase.getInstance().getReference("messages")
                                .child(Objects.requireNonNull(bundle.getString("firebaseId")))
                                .child("messages").child(Objects.requireNonNull(bundle.getString("chatId"))).child("error")
                                .setValue("Video upload failed. Please retry.");
                    }
                    // The service ends after success and failure alike.
                    service.onDestroy();
                }
            });

        } catch (Exception e) {
            e.getLocalizedMessage();
            // An exception while building or sending the request only shows its message in a short
            // toast.
            Toast.makeText(service ,"Err " + e.getLocalizedMessage() ,Toast.LENGTH_SHORT).show();
        }
    }

    public VideoUploadCallback(VideoCompressService service, Bundle bundle){
        this.service = service;
        this.bundle = bundle;
    }
}
