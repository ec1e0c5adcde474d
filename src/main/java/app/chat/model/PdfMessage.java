/*
 * Gson-mapped chat message that points at a PDF by key, name and url. It also carries an error
 * string, a long send time and a readBy map from string keys to long values.
 */
package app.chat.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public final class PdfMessage {

    @SerializedName("key")
    public String key;
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;
    /**
     * This field has no SerializedName, so Gson uses the key readBy. The constructor and setter
     * store the given map itself without copying it, and the map may be null.
     */
    public HashMap<String, Long> readBy;
    @SerializedName("error")
    public String error;
    /**
     * The send time comes from the JSON key date as a long.
     */
    @SerializedName("date")
    public long sentTime;

    public PdfMessage(String key, String name, String url, HashMap<String, Long> readBy, String error, long sentTime) {
        this.key = key;
        this.name = name;
        this.url = url;
        this.readBy = readBy;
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

    public HashMap<String, Long> getReadBy() {
        return readBy;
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

    public void setReadBy(HashMap<String, Long> readBy) {
        this.readBy = readBy;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public void setUrl(@NonNull String url) {
        this.url = url;
    }

    /**
     * The default form leaves readBy null, so callers must check it before reading entries. The
     * other strings start empty and sentTime starts at 0.
     */
    public PdfMessage() {
        this("", "", "", null, "", 0L);
    }
}
