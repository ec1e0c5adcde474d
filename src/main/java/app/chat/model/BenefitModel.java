package app.chat.model;

import com.google.gson.annotations.SerializedName;

import v.p.c.e;
import v.p.c.g;

public final class BenefitModel {

    @SerializedName("id")
    public String id;

    @SerializedName("image")
    public String image;

    @SerializedName("title")
    public String title;

    @SerializedName("sub_title")
    public String subTitle;

    public BenefitModel() {
        // Mask 15 sets bits 1, 2, 4 and 8, so all four fields start as "" rather than null. The
        // null arguments are overridden.
        this(null, null, null, null, 15, null);
    }

    public BenefitModel(String id, String image, String title, String subTitle) {
        g.e(id, "id");
        g.e(image, "image");
        g.e(title, "title");
        g.e(subTitle, "subTitle");
        this.id = id;
        this.image = image;
        this.title = title;
        this.subTitle = subTitle;
    }

    // Each set bit in mask replaces the matching parameter with its default value.
    public BenefitModel(String id, String image, String title, String subTitle, int mask, e marker) {
        // Bits follow parameter order: 1 id, 2 image, 4 title, 8 subTitle.
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : image, (mask & 4) != 0 ? "" : title, (mask & 8) != 0 ? "" : subTitle);
    }

    public final String getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setId(String id) {
        g.e(id, "<set-?>");
        this.id = id;
    }

    public final void setImage(String image) {
        g.e(image, "<set-?>");
        this.image = image;
    }

    public final void setSubTitle(String subTitle) {
        g.e(subTitle, "<set-?>");
        this.subTitle = subTitle;
    }

    public final void setTitle(String title) {
        g.e(title, "<set-?>");
        this.title = title;
    }
}
