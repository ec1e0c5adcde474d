/*
 * Holds one notification read from JSON by Gson, with read-only getters. Its date comes from
 * "created_at" or "date", and it stays null when neither key appears.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped notification entry.
 */
public final class NotificationModel {
    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName(value = "created_at", alternate = {"date"})
    public String date;

    public final String getTitle() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getDate() {
        return this.date;
    }
}
