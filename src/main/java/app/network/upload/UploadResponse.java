/*
 * Immutable result of one upload: statusCode 0 means no HTTP answer arrived, and body then holds
 * the error message.
 */
package app.network.upload;

/**
 * The outcome of an UploadRequest: success is true for an HTTP 2xx answer.
 */
public final class UploadResponse {
    public final boolean success;
    public final int statusCode;
    public final String body;

    public UploadResponse(boolean success, int statusCode, String body) {
        this.success = success;
        this.statusCode = statusCode;
        this.body = body;
    }
}
