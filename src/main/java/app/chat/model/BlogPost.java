/*
 * Gson-mapped holder for a post's id, image, title, link and date, each kept as a plain string
 * under the same JSON key as its field. The accessors only read or replace a field and do no
 * checks.
 */
package app.chat.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public final class BlogPost {

    @SerializedName("id")
    public String id;
    @SerializedName("image")
    public String image;
    @SerializedName("title")
    public String title;
    @SerializedName("link")
    public String link;
    /**
     * The date stays an unparsed string, so any ordering or formatting is left to the caller.
     */
    @SerializedName("date")
    public String date;

    public BlogPost(String id, String image, String title, String link, String date) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.link = link;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public void setDate(@NonNull String date) {
        this.date = date;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setImage(@NonNull String image) {
        this.image = image;
    }

    public void setLink(@NonNull String link) {
        this.link = link;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    /**
     * The no-argument form gives every field an empty string, never null.
     */
    public BlogPost() {
        this("", "", "", "", "");
    }
}
