/*
 * Holds one pet's record for Gson, mapping the keys category_id, id, image, name, pet_breed_id and
 * pet_breed onto public String fields, with pet_breed landing in type. iSelected has no
 * @SerializedName, so Gson reads and writes it under its own field name. The no-argument
 * constructor passes through the masked constructor, so the fields start as "" and false instead
 * of null.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PetModel {
    @SerializedName("category_id")
    public String categoryId;

    @SerializedName("id")
    public String id;

    @SerializedName("image")
    public String image;

    @SerializedName("name")
    public String name;

    @SerializedName("pet_breed_id")
    public String petBreedId;

    @SerializedName("pet_breed")
    public String type;
    public boolean iSelected;

    public PetModel() {
        // Mask 127 is binary 1111111, one bit per argument, so each of the seven is replaced: the
        // six strings become "" and iSelected becomes false.
        this(null, null, null, null, null, null, false, 127, null);
    }

    public PetModel(String id, String categoryId, String petBreedId, String image, String name, String type, boolean iSelected) {
        this.id = id;
        this.categoryId = categoryId;
        this.petBreedId = petBreedId;
        this.image = image;
        this.name = name;
        this.type = type;
        this.iSelected = iSelected;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public PetModel(String id, String categoryId, String petBreedId, String image, String name, String type, boolean iSelected, int mask, DefaultConstructorMarker marker) {
        // Bits run in parameter order, from 1 for id up to 64 for iSelected. For example, mask 6
        // (2+4) blanks categoryId and petBreedId and keeps the other values that were passed.
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : categoryId, (mask & 4) != 0 ? "" : petBreedId, (mask & 8) != 0 ? "" : image, (mask & 16) != 0 ? "" : name, (mask & 32) != 0 ? "" : type, (mask & 64) != 0 ? false : iSelected);
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final boolean getISelected() {
        return this.iSelected;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPetBreedId() {
        return this.petBreedId;
    }

    public final String getType() {
        return this.type;
    }

    public final void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public final void setISelected(boolean iSelected) {
        this.iSelected = iSelected;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPetBreedId(String petBreedId) {
        this.petBreedId = petBreedId;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
