/*
 * Holds one benefit entry (an id, an image reference, a title and a subtitle) whose fields Gson
 * fills from the JSON keys named in the @SerializedName annotations. Each field is meant to stay a
 * non-null String: the four-argument constructor and each setter run
 * Intrinsics.checkNotNullParameter before storing. The no-argument constructor goes through the
 * masked constructor, so all four fields start as empty strings.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BenefitModel {

    @SerializedName("id")
    public String id;

    @SerializedName("image")
    public String image;

    @SerializedName("title")
    public String title;

    /**
     * The JSON key sub_title differs from the field name subTitle, so the annotation value, not
     * the field name, decides which key fills this field.
     */
    @SerializedName("sub_title")
    public String subTitle;

    public BenefitModel() {
        // Mask 15 is binary 1111, which sets bits 1, 2, 4 and 8. As a result id, image, title and
        // subTitle each become "", and none of the four null arguments ever reaches the null
        // checks.
        this(null, null, null, null, 15, null);
    }

    public BenefitModel(String id, String image, String title, String subTitle) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subTitle, "subTitle");
        this.id = id;
        this.image = image;
        this.title = title;
        this.subTitle = subTitle;
    }

    // Each set bit in mask replaces the matching parameter with its default value.
    public BenefitModel(String id, String image, String title, String subTitle, int mask, DefaultConstructorMarker marker) {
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
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public final void setImage(String image) {
        Intrinsics.checkNotNullParameter(image, "<set-?>");
        this.image = image;
    }

    public final void setSubTitle(String subTitle) {
        Intrinsics.checkNotNullParameter(subTitle, "<set-?>");
        this.subTitle = subTitle;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }
}
