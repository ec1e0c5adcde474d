/*
 * Holds one pet category that Gson reads from or writes to JSON, mapping the keys id, image, title
 * and pet_added onto public fields that also have plain getters and setters. The no-argument
 * constructor goes through the masked constructor, so every field starts at a default instead of
 * null.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PetCategoryModel {
    @SerializedName("id")
    public String id;

    @SerializedName("image")
    public String image;

    @SerializedName("title")
    public String title;

    @SerializedName("pet_added")
    public int petAdded;

    public PetCategoryModel() {
        // Mask 15 is binary 1111, one bit per argument, so all four are replaced: id, image and
        // title become "" and petAdded becomes 0, and the null arguments are never stored.
        this(null, null, null, 0, 15, null);
    }

    public PetCategoryModel(String id, String image, String title, int petAdded) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.petAdded = petAdded;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public PetCategoryModel(String id, String image, String title, int petAdded, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : image, (mask & 4) != 0 ? "" : title, (mask & 8) != 0 ? 0 : petAdded);
    }

    public final String getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final int getPetAdded() {
        return this.petAdded;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setPetAdded(int petAdded) {
        this.petAdded = petAdded;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
