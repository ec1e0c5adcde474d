package app.network.upload;

/**
 * The kind of request an UploadRequest sends.
 */
public enum RequestType {
    // A multipart POST of one file with the params as form fields.
    Upload
}
