/*
 * Mutable holder of a title, an int image and an int type. It has no no-argument form, so it is
 * built only through the three-argument constructor. Its public fields and its setters both allow
 * later changes.
 */
package app.chat.model;

import androidx.annotation.NonNull;

public final class AttachmentItem {
    public String title;
    public int image;
    public int type;

    public AttachmentItem(@NonNull String title, int image, int type) {
        this.title = title;
        this.image = image;
        this.type = type;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
