/*
 * Holds one PDF chat attachment, filled by Gson or by either constructor and changed through
 * setters. Gson builds it through the no-argument constructor, so keys missing from the JSON keep
 * that constructor's defaults.
 */
package app.chat.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Same as PdfMessage but without readBy, so there is no read-state map to null-check.
 */
public final class PdfAttachment {

    @SerializedName("key")
    public String key;
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;
    @SerializedName("error")
    public String error;
    /**
     * The JSON key date fills the long sentTime.
     */
    @SerializedName("date")
    public long sentTime;

    /**
     * Values are stored as passed, so a null argument stays null here.
     */
    public PdfAttachment(String key, String name, String url, String error, long sentTime) {
        this.key = key;
        this.name = name;
        this.url = url;
        this.error = error;
        this.sentTime = sentTime;
    }

    public String getError() {
        return error;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public long getSentTime() {
        return sentTime;
    }

    public String getUrl() {
        return url;
    }

    public void setError(@NonNull String error) {
        this.error = error;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public void setUrl(@NonNull String url) {
        this.url = url;
    }

    public PdfAttachment() {
        // Defaults are empty strings and a sentTime of 0L.
        this("", "", "", "", 0L);
    }
}
