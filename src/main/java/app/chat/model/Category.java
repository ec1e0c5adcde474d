/*
 * Gson-mapped selectable category that holds an id, a title and a checked flag, which setChecked
 * changes in place.
 */
package app.chat.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public final class Category {
    @SerializedName("id")
    public String id;
    /**
     * The title is read from the JSON key name, not title.
     */
    @SerializedName("name")
    public String title;
    /**
     * This field has no SerializedName, so Gson matches it to the key isChecked. When that key is
     * absent, the flag keeps false from the no-argument form.
     */
    public boolean isChecked;

    public Category(String id, String title, boolean isChecked) {
        this.id = id;
        this.title = title;
        this.isChecked = isChecked;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    public Category() {
        this("", "", false);
    }
}
