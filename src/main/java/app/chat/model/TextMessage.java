/*
 * Holds one text chat message: its key, message body, sender, an image reference, a long sentTime
 * next to a String sentServerTime, a readBy map, a type and an error string. The main constructor
 * and the setters reject null for every String except key. key and readBy remain nullable. The
 * no-argument constructor gives empty strings, a zero sentTime and a null readBy through the
 * masked constructor.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TextMessage {
    @SerializedName("error")
    public String error;
    @SerializedName("image")
    public String image;
    @SerializedName("key")
    public String key;
    @SerializedName("message")
    public String message;
    public HashMap<String, Long> readBy;
    @SerializedName("sentBy")
    public String sentBy;
    /**
     * sentServerTime is a String while sentTime is a long; the two are stored independently and
     * neither is derived from the other here.
     */
    @SerializedName("sentServerTime")
    public String sentServerTime;
    @SerializedName("sentTime")
    public long sentTime;
    @SerializedName("type")
    public String type;

    public TextMessage() {
        // Mask 511 is 2^9 - 1, covering all nine parameters, so every String becomes "", sentTime
        // becomes 0 and readBy becomes null.
        this(null, null, null, null, 0, null, null, null, null, 511, null);
    }

    /**
     * key and readBy are the only reference parameters not null-checked.
     */
    public TextMessage(String key, String message, String sentBy, String image, long sentTime, String sentServerTime, HashMap<String, Long> readBy, String type, String error) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(sentBy, "sentBy");
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(sentServerTime, "sentServerTime");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(error, "error");
        this.key = key;
        this.message = message;
        this.sentBy = sentBy;
        this.image = image;
        this.sentTime = sentTime;
        this.sentServerTime = sentServerTime;
        this.readBy = readBy;
        this.type = type;
        this.error = error;
    }

    // Each set bit in mask replaces the matching parameter with its default value.
    public TextMessage(String key, String message, String sentBy, String image, long sentTime, String sentServerTime, HashMap readBy, String type, String error, int mask, DefaultConstructorMarker marker) {
        // Bit 64 is the only bit whose default is null. For example, mask 80 (64 + 16) gives a
        // null readBy and a sentTime of 0 while keeping every other argument, which must then pass
        // the null checks.
        this((mask & 1) != 0 ? "" : key, (mask & 2) != 0 ? "" : message, (mask & 4) != 0 ? "" : sentBy, (mask & 8) != 0 ? "" : image, (mask & 16) != 0 ? 0 : sentTime, (mask & 32) != 0 ? "" : sentServerTime, (mask & 64) != 0 ? null : readBy, (mask & 128) != 0 ? "" : type, (mask & 256) != 0 ? "" : error);
    }

    public final String getError() {
        return this.error;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getMessage() {
        return this.message;
    }

    public final HashMap<String, Long> getReadBy() {
        return this.readBy;
    }

    public final String getSentBy() {
        return this.sentBy;
    }

    public final String getSentServerTime() {
        return this.sentServerTime;
    }

    public final long getSentTime() {
        return this.sentTime;
    }

    public final String getType() {
        return this.type;
    }

    /**
     * A cleared error has to be "", because this setter rejects null.
     */
    public final void setError(String error) {
        Intrinsics.checkNotNullParameter(error, "<set-?>");
        this.error = error;
    }

    public final void setImage(String image) {
        Intrinsics.checkNotNullParameter(image, "<set-?>");
        this.image = image;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "<set-?>");
        this.message = message;
    }

    public final void setReadBy(HashMap<String, Long> readBy) {
        this.readBy = readBy;
    }

    public final void setSentBy(String sentBy) {
        Intrinsics.checkNotNullParameter(sentBy, "<set-?>");
        this.sentBy = sentBy;
    }

    public final void setSentServerTime(String sentServerTime) {
        Intrinsics.checkNotNullParameter(sentServerTime, "<set-?>");
        this.sentServerTime = sentServerTime;
    }

    public final void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public final void setType(String type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }
}
