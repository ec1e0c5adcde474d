/*
 * Gson-mapped chat entry for an uploaded video, with the same shape as PdfMessage: key, name, url,
 * error text, a long date stored as sentTime, and a readBy map.
 */
package app.chat.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public final class UploadVideoModel {

    @SerializedName("key")
    public String key;
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;
    /**
     * This field is mapped by its own name. The constructor and setter store the given map itself,
     * so later changes to that map show through here.
     */
    public HashMap<String, Long> readBy;
    @SerializedName("error")
    public String error;
    /**
     * The JSON key date fills sentTime, which is kept as a plain long with no unit conversion.
     */
    @SerializedName("date")
    public long sentTime;

    public UploadVideoModel(String key, String name, String url, HashMap<String, Long> readBy, String error, long sentTime) {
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
     * The default form yields empty strings, sentTime 0 and a null readBy map, which getReadBy
     * returns as is.
     */
    public UploadVideoModel() {
        this("", "", "", null, "", 0L);
    }
}
