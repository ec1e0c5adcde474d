/*
 * Gson-mapped pricing option that carries plan details, money values and currency, ids for a
 * consultation and a doctor, a coupon code and a selected flag. Every amount, including charges
 * and discounts, is kept as a String exactly as received, so any arithmetic must parse it first.
 * The fields are public and also have setters, and setSelected changes the flag in place.
 */
package app.chat.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public final class SelectableItem {

    /**
     * The id is a string key. Gson fills it from the key id and leaves it empty if that key is
     * absent, because the no-argument form runs first.
     */
    @SerializedName("id")
    public String id;
    @SerializedName("months")
    public String months;
    @SerializedName("title")
    public String title;
    /**
     * amount, discounted_amount and discount_amount are three separate strings, and nothing here
     * keeps them consistent with each other.
     */
    @SerializedName("amount")
    public String amount;
    /**
     * consultation_id and doctor_id are held only as strings, and no lookup happens here.
     */
    @SerializedName("consultation_id")
    public String consultationId;
    @SerializedName("doctor_charges")
    public String doctorCharges;
    @SerializedName("discounted_amount")
    public String discountedAmount;
    @SerializedName("discount_amount")
    public String discountAmount;
    /**
     * The JSON key symbol fills currencySymbol, alongside currency_code for the code.
     */
    @SerializedName("symbol")
    public String currencySymbol;
    @SerializedName("currency_code")
    public String currencyCode;
    @SerializedName("doctor_id")
    public String doctorId;
    @SerializedName("app_charges")
    public String appCharges;
    @SerializedName("service_charges")
    public String serviceCharges;
    /**
     * consultations_limit is a String too, so a numeric limit must be parsed by whoever reads it.
     */
    @SerializedName("consultations_limit")
    public String consultationsLimit;
    /**
     * The discount field is read from the JSON key small_message, not from a discount key.
     */
    @SerializedName("small_message")
    public String discount;
    @SerializedName("coupon_code")
    public String couponCode;
    /**
     * The key nightCharge is singular while the field name is plural.
     */
    @SerializedName("nightCharge")
    public String nightCharges;
    /**
     * The selection flag arrives as is_checked. setSelected changes only this item's flag.
     */
    @SerializedName("is_checked")
    public boolean isSelected;

    /**
     * The parameter order differs from the field declaration order: title comes before months, and
     * nightCharges is the tenth argument. Positional calls must follow this list rather than the
     * fields above.
     */
    public SelectableItem(String id, String title, String months, String consultationsLimit, String discountedAmount, String amount, String discount, String couponCode, String discountAmount, String nightCharges, String serviceCharges, String appCharges, String currencySymbol, String currencyCode, String consultationId, String doctorCharges, String doctorId, boolean isSelected) {
        this.id = id;
        this.title = title;
        this.months = months;
        this.consultationsLimit = consultationsLimit;
        this.discountedAmount = discountedAmount;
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

    /**
     * Every string starts empty except nightCharges, the tenth argument, which starts as "0".
     * isSelected starts false.
     */
    public SelectableItem() {
        this("", "", "", "", "", "", "", "", "", "0", "", "",
                "", "",
                "", "", "", false);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMonths() {
        return months;
    }

    public String getConsultationsLimit() {
        return consultationsLimit;
    }

    public String getDiscountedAmount() {
        return discountedAmount;
    }

    public String getAmount() {
        return amount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getNightCharges() {
        return nightCharges;
    }

    public String getServiceCharges() {
        return serviceCharges;
    }

    public String getAppCharges() {
        return appCharges;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getConsultationId() {
        return consultationId;
    }

    public String getDoctorCharges() {
        return doctorCharges;
    }

    public String getDoctorId() {
        return doctorId;
    }

    /**
     * Returns the flag as last set by the JSON key is_checked or by setSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Each setter replaces a single field and runs no validation or recalculation of related
     * amounts.
     */
    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    public void setMonths(@NonNull String months) {
        this.months = months;
    }

    public void setConsultationsLimit(@NonNull String consultationsLimit) {
        this.consultationsLimit = consultationsLimit;
    }

    public void setDiscountedAmount(@NonNull String discountedAmount) {
        this.discountedAmount = discountedAmount;
    }

    public void setAmount(@NonNull String amount) {
        this.amount = amount;
    }

    public void setDiscount(@NonNull String discount) {
        this.discount = discount;
    }

    public void setCouponCode(@NonNull String couponCode) {
        this.couponCode = couponCode;
    }

    public void setDiscountAmount(@NonNull String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setNightCharges(@NonNull String nightCharges) {
        this.nightCharges = nightCharges;
    }

    public void setServiceCharges(@NonNull String serviceCharges) {
        this.serviceCharges = serviceCharges;
    }

    public void setAppCharges(@NonNull String appCharges) {
        this.appCharges = appCharges;
    }

    public void setCurrencySymbol(@NonNull String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setCurrencyCode(@NonNull String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setConsultationId(@NonNull String consultationId) {
        this.consultationId = consultationId;
    }

    public void setDoctorCharges(@NonNull String doctorCharges) {
        this.doctorCharges = doctorCharges;
    }

    public void setDoctorId(@NonNull String doctorId) {
        this.doctorId = doctorId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
