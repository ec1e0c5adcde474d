/*
 * Reacts to the end of a video compression run inside VideoCompressService. On failure it shows an
 * error dialog and stops the service. On success it sends the compressed file as an mp4 under the
 * field video to the users/upload_video endpoint of ApiClient.baseUrl, together with the
 * firebase_id and chat_id taken from the bundle. The upload result is reported in a dialog, a
 * failed upload is also written as an error message into the Firebase database, and the service is
 * stopped after either result.
 */
package app.upload;

import android.os.Bundle;
import android.widget.Toast;

import app.ui.DialogHelper;

import com.google.firebase.database.FirebaseDatabase;
import com.torrolix.drpetsapp.services.VideoCompressService;

import app.api.ApiClient;

import java.util.Objects;

import app.network.upload.UploadRequest;
import app.network.upload.ContentType;
import app.network.upload.RequestType;
import app.network.upload.UploadResponse;
import app.network.upload.UploadListener;
import com.videocompressor.VideoCompressor;

import kotlin.jvm.internal.Intrinsics;

public final class VideoUploadCallback implements VideoCompressor.CompressionListener {
    /**
     * Context for the dialogs and the toast, and the service stopped once the work ends.
     */
    public final VideoCompressService service;
    /**
     * Carries the keys convertedUrl, firebaseId and chatId, read only in onSuccess and its upload
     * listener.
     */
    public final Bundle bundle;

    @Override
    public void onProgress(float percentage) {

    }

    @Override
    public void onFailure() {
        DialogHelper.show(
            service ,
                "Video Compression Error" ,
             "Compress Failed!" ,
            true ,
           true);
        service.stopSelf();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess() {
        try {
            String  webUrl =  Intrinsics.stringPlus(ApiClient.baseUrl, "users/upload_video");

                    UploadRequest uploadRequest = new UploadRequest(webUrl, RequestType.Upload);
            uploadRequest.fileType = "mp4";

             // Path of the compressed file; a missing key gives null here.
             String convertedURL = bundle.getString("convertedUrl");

            uploadRequest.filePath = convertedURL;

            uploadRequest.fileKey = "video";

            String firebase_id = bundle.getString("firebaseId");

            uploadRequest.params.put("firebase_id", firebase_id);

            uploadRequest.contentType = ContentType.FORM_DATA_URLENCODED.value;

            String chat_id = bundle.getString("chatId");

            uploadRequest.params.put("chat_id", chat_id);

            uploadRequest.contentType = ContentType.FORM_DATA_URLENCODED.value;


            uploadRequest.headers.put("api-key", "YOUR_API_KEY");


            // The service is stopped inside onResult, so it stays alive until the upload reports
            // back.
            uploadRequest.execute(new UploadListener() {
                @Override

                public final void onResult(UploadResponse response) {
                    if (response.success) {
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
                        // Writes the error text at messages/<firebaseId>/messages/<chatId>/error.
                        // requireNonNull throws NullPointerException if either bundle key is
                        // missing, before stopSelf below is reached.
                        FirebaseDatabase.getInstance().getReference("messages")
                                .child(Objects.requireNonNull(bundle.getString("firebaseId")))
                                .child("messages").child(Objects.requireNonNull(bundle.getString("chatId"))).child("error")
                                .setValue("Video upload failed. Please retry.");
                    }
                    service.stopSelf();
                }
            });

        } catch (Exception e) {
            e.getLocalizedMessage();
            // A failure while building or starting the request only shows a toast; stopSelf is not
            // called on this path.
            Toast.makeText(service ,"Err " + e.getLocalizedMessage() ,Toast.LENGTH_SHORT).show();
        }
    }

    public VideoUploadCallback(VideoCompressService service, Bundle bundle){
        this.service = service;
        this.bundle = bundle;
    }
}
