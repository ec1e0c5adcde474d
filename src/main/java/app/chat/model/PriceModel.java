/*
 * Holds one price record for Gson, mapping fifteen JSON keys onto public String fields, so
 * amounts, charges and discounts stay as text and are never parsed here. Some keys differ from
 * their fields: small_message fills discount, and nightCharge, in camel case, fills nightCharges.
 * isSelected has no annotation and uses its own name as its key. The no-argument constructor runs
 * through the masked constructor, so every field starts with a non-null default.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PriceModel {
    @SerializedName("amount")
    public String amount;

    @SerializedName("app_charges")
    public String appCharges;

    @SerializedName("consultation_id")
    public String consultationId;

    @SerializedName("content")
    public String content;

    @SerializedName("coupon_code")
    public String couponCode;

    @SerializedName("currency_code")
    public String currencyCode;

    @SerializedName("currency_symbol")
    public String currencySymbol;

    /**
     * The JSON key small_message, not discount_amount, fills this field; the discountAmount field
     * below reads discount_amount.
     */
    @SerializedName("small_message")
    public String discount;

    @SerializedName("discount_amount")
    public String discountAmount;

    @SerializedName("doctor_charges")
    public String doctorCharges;

    @SerializedName("doctor_id")
    public String doctorId;

    @SerializedName("id")
    public String id;

    /**
     * The key is nightCharge in camel case, unlike the snake_case keys around it, so a JSON key
     * written as night_charge would not match.
     */
    @SerializedName("nightCharge")
    public String nightCharges;

    @SerializedName("service_charges")
    public String serviceCharges;

    @SerializedName("title")
    public String title;
    public boolean isSelected;

    public PriceModel() {
        // Mask 65535 is sixteen set bits, one per argument, so every argument is replaced:
        // fourteen strings become "", nightCharges becomes "0" and isSelected becomes false.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, 65535, null);
    }

    /**
     * Parameters come in a different order from the field declarations, with discount fifth and
     * nightCharges eighth, so callers must follow this list and not the field layout.
     */
    public PriceModel(String id, String title, String content, String amount, String discount, String couponCode, String discountAmount, String nightCharges, String serviceCharges, String appCharges, String currencySymbol, String currencyCode, String consultationId, String doctorCharges, String doctorId, boolean isSelected) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.amount = amount;
        this.discount = discount;
        this.couponCode = couponCode;
        this.discountAmount = discountAmount;
        this.nightCharges = nightCharges;
        this.serviceCharges = serviceCharges;
        this.appCharges = appCharges;
        this.currencySymbol = currencySymbol;
        this.currencyCode = currencyCode;
        this.consultationId = consultationId;
        this.doctorCharges = doctorCharges;
        this.doctorId = doctorId;
        this.isSelected = isSelected;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public PriceModel(String id, String title, String content, String amount, String discount, String couponCode, String discountAmount, String nightCharges, String serviceCharges, String appCharges, String currencySymbol, String currencyCode, String consultationId, String doctorCharges, String doctorId, boolean isSelected, int mask, DefaultConstructorMarker marker) {
        // Bit values double in parameter order, from 1 for id to 32768 for isSelected.
        // nightCharges, at bit 128, is the only string that defaults to "0" rather than "". For
        // example, mask 128 keeps every passed value except nightCharges, which becomes "0".
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? "" : content, (mask & 8) != 0 ? "" : amount, (mask & 16) != 0 ? "" : discount, (mask & 32) != 0 ? "" : couponCode, (mask & 64) != 0 ? "" : discountAmount, (mask & 128) != 0 ? "0" : nightCharges, (mask & 256) != 0 ? "" : serviceCharges, (mask & 512) != 0 ? "" : appCharges, (mask & 1024) != 0 ? "" : currencySymbol, (mask & 2048) != 0 ? "" : currencyCode, (mask & 4096) != 0 ? "" : consultationId, (mask & 8192) != 0 ? "" : doctorCharges, (mask & 16384) != 0 ? "" : doctorId, (mask & 32768) != 0 ? false : isSelected);
    }

    /**
     * Returns the raw amount text as stored; any arithmetic on it must parse it first.
     */
    public final String getAmount() {
        return this.amount;
    }

    public final String getAppCharges() {
        return this.appCharges;
    }

    public final String getConsultationId() {
        return this.consultationId;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getCouponCode() {
        return this.couponCode;
    }

    public final String getCurrencyCode() {
        return this.currencyCode;
    }

    public final String getCurrencySymbol() {
        return this.currencySymbol;
    }

    public final String getDiscount() {
        return this.discount;
    }

    public final String getDiscountAmount() {
        return this.discountAmount;
    }

    public final String getDoctorCharges() {
        return this.doctorCharges;
    }

    public final String getDoctorId() {
        return this.doctorId;
    }

    public final String getId() {
        return this.id;
    }

    public final String getNightCharges() {
        return this.nightCharges;
    }

    public final String getServiceCharges() {
        return this.serviceCharges;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setAmount(String amount) {
        this.amount = amount;
    }

    public final void setAppCharges(String appCharges) {
        this.appCharges = appCharges;
    }

    public final void setConsultationId(String consultationId) {
        this.consultationId = consultationId;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public final void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public final void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public final void setDiscount(String discount) {
        this.discount = discount;
    }

    public final void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public final void setDoctorCharges(String doctorCharges) {
        this.doctorCharges = doctorCharges;
    }

    public final void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setNightCharges(String nightCharges) {
        this.nightCharges = nightCharges;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final void setServiceCharges(String serviceCharges) {
        this.serviceCharges = serviceCharges;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
