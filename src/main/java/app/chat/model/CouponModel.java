/*
 * Describes one coupon offer with six String fields, mapped by @SerializedName to JSON keys that
 * mostly differ from the field names, such as coupon_end_date into date and coupon_for into
 * description. Every field must be non-null: the main constructor and each setter check their
 * argument. The no-argument constructor starts all six as empty strings through the masked
 * constructor.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CouponModel {
    @SerializedName("coupon_code")
    public String couponCode;
    /**
     * date holds the coupon end date as raw text; this class does no parsing or format check on
     * it.
     */
    @SerializedName("coupon_end_date")
    public String date;
    /**
     * description is filled from the coupon_for key, so its content is whatever that key carries.
     */
    @SerializedName("coupon_for")
    public String description;
    @SerializedName("id")
    public String id;
    @SerializedName("coupon_image")
    public String image;
    @SerializedName("coupon_title")
    public String title;

    public CouponModel() {
        // Mask 63 is binary 111111, so id, image, title, description, couponCode and date each
        // become "" before the null checks run, and the checks then pass.
        this(null, null, null, null, null, null, 63, null);
    }

    /**
     * All six parameters are null-checked, as in all six setters.
     */
    public CouponModel(String id, String image, String title, String description, String couponCode, String date) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(couponCode, "couponCode");
        Intrinsics.checkNotNullParameter(date, "date");
        this.id = id;
        this.image = image;
        this.title = title;
        this.description = description;
        this.couponCode = couponCode;
        this.date = date;
    }

    // Each set bit in mask replaces the matching parameter with its default value.
    public CouponModel(String id, String image, String title, String description, String couponCode, String date, int mask, DefaultConstructorMarker marker) {
        // Mask bits follow parameter order: 1 id, 2 image, 4 title, 8 description, 16 couponCode,
        // 32 date. For example, mask 48 replaces only couponCode and date with "".
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : image, (mask & 4) != 0 ? "" : title, (mask & 8) != 0 ? "" : description, (mask & 16) != 0 ? "" : couponCode, (mask & 32) != 0 ? "" : date);
    }

    public final String getCouponCode() {
        return this.couponCode;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getDescription() {
        return this.description;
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

    public final void setCouponCode(String couponCode) {
        Intrinsics.checkNotNullParameter(couponCode, "<set-?>");
        this.couponCode = couponCode;
    }

    public final void setDate(String date) {
        Intrinsics.checkNotNullParameter(date, "<set-?>");
        this.date = date;
    }

    public final void setDescription(String description) {
        Intrinsics.checkNotNullParameter(description, "<set-?>");
        this.description = description;
    }

    public final void setId(String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public final void setImage(String image) {
        Intrinsics.checkNotNullParameter(image, "<set-?>");
        this.image = image;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }
}
