/*
 * Holds one titled star value. The title is fixed at construction, while setRating can change the
 * value afterwards, for example from 0f to 4.5f.
 */
package app.chat.model;

/**
 * One rated quality in the doctor feedback dialog; rating is the star value.
 */
public final class DoctorRating {
    public String title;
    public float rating;

    public DoctorRating(String title, float rating) {
        this.title = title;
        this.rating = rating;
    }

    public final String getTitle() {
        return this.title;
    }

    public final float getRating() {
        return this.rating;
    }

    public final void setRating(float rating) {
        this.rating = rating;
    }
}
