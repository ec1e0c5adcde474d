/*
 * Gson-mapped holder of a banner's id, image and action URL strings. The action URL is read from
 * the JSON key action_url, while the other two keys match their field names.
 */
package app.chat.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public final class BannerItem {

    @SerializedName("id")
    public String id;
    @SerializedName("image")
    public String image;
    @SerializedName("action_url")
    public String actionUrl;

    public BannerItem(String id, String image, String actionUrl) {
        this.id = id;
        this.image = image;
        this.actionUrl = actionUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public void setActionUrl(@NonNull String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setImage(@NonNull String image) {
        this.image = image;
    }

    /**
     * The default form sets all three fields to empty strings rather than null.
     */
    public BannerItem() {
        this("", "", "");
    }
}
