/*
 * Describes one video attachment with a key, a name, a url, error text and a long sentTime, each
 * mapped to a JSON key by @SerializedName. name, url and error must be non-null in the constructor
 * and the setters. The no-argument constructor gives empty strings and a zero sentTime through the
 * masked constructor.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VideoAttachment {
    @SerializedName("error")
    public String error;
    @SerializedName("key")
    public String key;
    @SerializedName("name")
    public String name;
    /**
     * The JSON key date fills the long field sentTime; there is no field named date.
     */
    @SerializedName("date")
    public long sentTime;
    @SerializedName("url")
    public String url;

    public VideoAttachment() {
        // Mask 31 is binary 11111, one bit per parameter, so key, name, url and error become ""
        // and sentTime becomes 0.
        this(null, null, null, null, 0, 31, null);
    }

    public VideoAttachment(String key, String name, String url, String error, long sentTime) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(error, "error");
        this.key = key;
        this.name = name;
        this.url = url;
        this.error = error;
        this.sentTime = sentTime;
    }

    // Each set bit in mask replaces the matching parameter with its default value.
    public VideoAttachment(String key, String name, String url, String error, long sentTime, int mask, DefaultConstructorMarker marker) {
        // For example, mask 16 keeps all four String arguments and replaces only sentTime with 0.
        this((mask & 1) != 0 ? "" : key, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? "" : url, (mask & 8) != 0 ? "" : error, (mask & 16) != 0 ? 0 : sentTime);
    }

    public final String getError() {
        return this.error;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getName() {
        return this.name;
    }

    public final long getSentTime() {
        return this.sentTime;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setError(String error) {
        Intrinsics.checkNotNullParameter(error, "<set-?>");
        this.error = error;
    }

    /**
     * Unlike name, url and error, key is assigned without an Intrinsics.checkNotNullParameter call, both here and in the
     * constructor.
     */
    public final void setKey(String key) {
        this.key = key;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public final void setUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        this.url = url;
    }
}
