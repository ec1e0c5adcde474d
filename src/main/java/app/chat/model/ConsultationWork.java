/*
 * Gson-mapped record of an id, a title, a subtitle and an int subtitle value. All of its
 * constructors funnel into the four-argument one.
 */
package app.chat.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConsultationWork {

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("subtitle")
    public String subtitle;
    /**
     * Read from the JSON key subtitleInt as an int. A missing key leaves the 0 set by the
     * no-argument form.
     */
    @SerializedName("subtitleInt")
    public int subtitleInt;

    public ConsultationWork(String id, String title, String subtitle, int subtitleInt) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.subtitleInt = subtitleInt;
    }

    /**
     * The three-argument form leaves subtitleInt at 0.
     */
    public ConsultationWork(String id, String title, String subtitle) {
        this(id, title, subtitle, 0);
    }

    // Each bit set in mask replaces the matching argument with its default: 1 id, 2 title and
    // 4 subtitle become "", 8 subtitleInt becomes 0.
    public ConsultationWork(String id, String title, String subtitle, int subtitleInt, int mask, DefaultConstructorMarker marker) {
        // For example, mask 5 sets bits 1 and 4, so id and subtitle become empty strings while
        // title and subtitleInt keep the passed values. The marker argument is never read.
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? "" : subtitle, (mask & 8) != 0 ? 0 : subtitleInt);
    }

    public String getId() {
        return id;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getSubtitleInt() {
        return subtitleInt;
    }

    public String getTitle() {
        return title;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setSubtitle(@NonNull String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSubtitleInt(int subtitleInt) {
        this.subtitleInt = subtitleInt;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    /**
     * Same result as mask 15: three empty strings and subtitleInt 0.
     */
    public ConsultationWork() {
        this("", "", "", 0);
    }
}
