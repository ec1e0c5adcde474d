/*
 * Holds one pet type. Gson builds it through the no-argument constructor, so absent keys read as
 * "". The three-argument constructor keeps any nulls passed to it, and the masked constructor
 * feeds its defaults into that one.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One pet type: id, image and title, mapped by Gson.
 */
public final class PetTypeModel {
    @SerializedName("id")
    public String id;

    @SerializedName("image")
    public String image;

    @SerializedName("title")
    public String title;

    public PetTypeModel() {
        // Mask 7 sets bits 1, 2 and 4, so all three strings start as "" rather than null.
        this(null, null, null, 7, null);
    }

    public PetTypeModel(String id, String image, String title) {
        this.id = id;
        this.image = image;
        this.title = title;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public PetTypeModel(String id, String image, String title, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 keeps id and title as passed and sets image to "".
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : image, (mask & 4) != 0 ? "" : title);
    }

    public final String getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Setters accept null, which replaces the "" default.
     */
    public final void setId(String id) {
        this.id = id;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
