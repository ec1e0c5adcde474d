/*
 * Holds one rated comment as six Strings, several mapped to JSON keys that differ from the field
 * names: comment into comments, specializations_name into problem, avg_rating into rating and
 * user_name into title. Every field is null-checked in the main constructor and in its setter. The
 * no-argument constructor fills defaults through the masked constructor.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CommentModel {
    @SerializedName("comment")
    public String comments;
    @SerializedName("date")
    public String date;
    @SerializedName("id")
    public String id;
    @SerializedName("specializations_name")
    public String problem;
    /**
     * rating is kept as a String, not a number, so any numeric use must parse it. Its default is
     * "0" rather than "".
     */
    @SerializedName("avg_rating")
    public String rating;
    @SerializedName("user_name")
    public String title;

    public CommentModel() {
        // Mask 63 sets all six bits, which gives id, title, problem, comments and date the value
        // "" and rating the value "0".
        this(null, null, null, null, null, null, 63, null);
    }

    public CommentModel(String id, String title, String problem, String rating, String comments, String date) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(problem, "problem");
        Intrinsics.checkNotNullParameter(rating, "rating");
        Intrinsics.checkNotNullParameter(comments, "comments");
        Intrinsics.checkNotNullParameter(date, "date");
        this.id = id;
        this.title = title;
        this.problem = problem;
        this.rating = rating;
        this.comments = comments;
        this.date = date;
    }

    // Each set bit in mask replaces the matching parameter with its default value.
    public CommentModel(String id, String title, String problem, String rating, String comments, String date, int mask, DefaultConstructorMarker marker) {
        // Bit 8 is the only one whose default is not empty. With mask 8 alone, rating becomes "0"
        // and the other five arguments pass through unchanged, where they must still be non-null
        // or the main constructor's checks fail.
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? "" : problem, (mask & 8) != 0 ? "0" : rating, (mask & 16) != 0 ? "" : comments, (mask & 32) != 0 ? "" : date);
    }

    public final String getComments() {
        return this.comments;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getId() {
        return this.id;
    }

    public final String getProblem() {
        return this.problem;
    }

    public final String getRating() {
        return this.rating;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setComments(String comments) {
        Intrinsics.checkNotNullParameter(comments, "<set-?>");
        this.comments = comments;
    }

    public final void setDate(String date) {
        Intrinsics.checkNotNullParameter(date, "<set-?>");
        this.date = date;
    }

    public final void setId(String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public final void setProblem(String problem) {
        Intrinsics.checkNotNullParameter(problem, "<set-?>");
        this.problem = problem;
    }

    public final void setRating(String rating) {
        Intrinsics.checkNotNullParameter(rating, "<set-?>");
        this.rating = rating;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }
}
