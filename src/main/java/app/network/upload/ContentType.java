/*
 * Maps a content-type name to the header string UploadRequest sends for a body without a file.
 */
package app.network.upload;

/**
 * Content types an UploadRequest can name for its request.
 */
public enum ContentType {
    FORM_DATA_URLENCODED("application/x-www-form-urlencoded");

    public final String value;

    ContentType(String value) {
        this.value = value;
    }
}
