/*
 * Mutable holder that pairs an int image value with a title and a url string. The fields are
 * public and also have setters, so either path can change them after construction.
 */
package app.chat.model;

import androidx.annotation.NonNull;

public final class AboutItem {
    public int image;
    public String title;
    public String url;

    public AboutItem(int image, @NonNull String title, @NonNull String url) {
        this.image = image;
        this.title = title;
        this.url = url;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The no-argument form sets every field to 0 or an empty string, never null.
     */
    public AboutItem() {
        this(0, "", "");
    }
}
