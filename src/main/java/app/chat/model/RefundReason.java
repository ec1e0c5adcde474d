/*
 * Holds one refund reason for Gson: the JSON key question fills title and is_change_doctor fills
 * isRefund, both as strings, alongside id. Built with no arguments, the fields start as "", "" and
 * "0".
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RefundReason {
    @SerializedName("id")
    public String id;

    @SerializedName("is_change_doctor")
    public String isRefund;

    @SerializedName("question")
    public String title;

    public RefundReason() {
        // Mask 7 sets all three bits, so through the masked constructor id and title become "" and
        // isRefund becomes "0".
        this(null, null, null, 7, null);
    }

    public RefundReason(String id, String title, String isRefund) {
        this.id = id;
        this.title = title;
        this.isRefund = isRefund;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public RefundReason(String id, String title, String isRefund, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? "0" : isRefund);
    }

    public final String getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Returns the String flag as stored, not a boolean; the matching setter is setRefund.
     */
    public final String isRefund() {
        return this.isRefund;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setRefund(String isRefund) {
        this.isRefund = isRefund;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
