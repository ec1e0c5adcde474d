/*
 * Callback that receives an upload's single UploadResponse once sending ends.
 */
package app.network.upload;

/**
 * Hears the outcome of an UploadRequest, on the main thread.
 */
public interface UploadListener {
    void onResult(UploadResponse response);
}
