/*
 * Carries one event message record: sender, doctor_id, a key, the message text, a long sentTime
 * and a type, each mapped to a JSON key through @SerializedName. The main constructor and the
 * setters require message, sentBy, type and doctor_id to be non-null. key stays nullable in both
 * places. The no-argument constructor routes through the masked constructor, so every String
 * defaults to "" and sentTime to 0.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CallEventMessage {

    @SerializedName("sentBy")
    public String sentBy;

    @SerializedName("doctor_id")
    public String doctor_id;

    @SerializedName("key")
    public String key;

    @SerializedName("message")
    public String message;

    /**
     * sentTime is a primitive long, so it can never be null; it becomes 0 when mask bit 8 is set.
     */
    @SerializedName("sentTime")
    public long sentTime;

    @SerializedName("type")
    public String type;

    public CallEventMessage() {
        // Mask 63 is binary 111111, one bit per parameter in declaration order (1 key, 2 message,
        // 4 sentBy, 8 sentTime, 16 type, 32 doctor_id). So key also starts as "" here rather than
        // null, even though nothing forces it to be non-null.
        this(null, null, null, 0, null, null, 63, null);
    }

    /**
     * key is the only String parameter not null-checked.
     */
    public CallEventMessage(String key, String message, String sentBy, long sentTime, String type, String doctor_id) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(sentBy, "sentBy");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(doctor_id, "doctor_id");
        this.key = key;
        this.message = message;
        this.sentBy = sentBy;
        this.sentTime = sentTime;
        this.type = type;
        this.doctor_id = doctor_id;
    }

    // Each set bit in mask replaces the matching parameter with its default value.
    public CallEventMessage(String key, String message, String sentBy, long sentTime, String type, String doctor_id, int mask, DefaultConstructorMarker marker) {
        // For example, mask 40 (8 + 32) replaces sentTime with 0 and doctor_id with "" and keeps
        // the other four arguments, which must then pass the null checks.
        this((mask & 1) != 0 ? "" : key, (mask & 2) != 0 ? "" : message, (mask & 4) != 0 ? "" : sentBy, (mask & 8) != 0 ? 0 : sentTime, (mask & 16) != 0 ? "" : type, (mask & 32) != 0 ? "" : doctor_id);
    }

    public final String getDoctor_id() {
        return this.doctor_id;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getSentBy() {
        return this.sentBy;
    }

    public final long getSentTime() {
        return this.sentTime;
    }

    public final String getType() {
        return this.type;
    }

    public final void setDoctor_id(String doctor_id) {
        Intrinsics.checkNotNullParameter(doctor_id, "<set-?>");
        this.doctor_id = doctor_id;
    }

    /**
     * No null check here, so key can be reset to null after construction, while the other String
     * setters reject null.
     */
    public final void setKey(String key) {
        this.key = key;
    }

    public final void setMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "<set-?>");
        this.message = message;
    }

    public final void setSentBy(String sentBy) {
        Intrinsics.checkNotNullParameter(sentBy, "<set-?>");
        this.sentBy = sentBy;
    }

    public final void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public final void setType(String type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }
}
