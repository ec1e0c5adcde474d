/*
 * Holds one rating entry for Gson with the keys id, title and rating, all kept as strings in
 * public fields with getters and setters. Built with no arguments, it starts with id and title as
 * "" and rating as "0".
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RatingModel {
    @SerializedName("id")
    public String id;

    @SerializedName("rating")
    public String rating;

    @SerializedName("title")
    public String title;

    public RatingModel() {
        // Mask 7 is binary 111 and sets all three bits, so every null argument is swapped for its
        // default.
        this(null, null, null, 7, null);
    }

    public RatingModel(String id, String title, String rating) {
        this.id = id;
        this.title = title;
        this.rating = rating;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public RatingModel(String id, String title, String rating, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? "0" : rating);
    }

    public final String getId() {
        return this.id;
    }

    public final String getRating() {
        return this.rating;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setRating(String rating) {
        this.rating = rating;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
