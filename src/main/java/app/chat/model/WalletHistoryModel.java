/*
 * Records one wallet history entry as six Strings mapped by @SerializedName, several under
 * different names: wallet_amount into amount, details into desc and created_at into date. All six
 * fields are null-checked in the main constructor and in the setters. The no-argument constructor
 * fills them through the masked constructor, with a non-empty default for the currency symbol.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WalletHistoryModel {
    /**
     * amount stays a String, so any arithmetic needs parsing by the caller, and no numeric range
     * is enforced here.
     */
    @SerializedName("wallet_amount")
    public String amount;
    @SerializedName("currency_symbol")
    public String currencySymbol;
    /**
     * created_at is stored as text exactly as received; this class does no date parsing.
     */
    @SerializedName("created_at")
    public String date;
    @SerializedName("details")
    public String desc;
    @SerializedName("id")
    public String id;
    @SerializedName("type")
    public String type;

    public WalletHistoryModel() {
        // Mask 63 sets all six bits, so id, type, amount, desc and date become "" while
        // currencySymbol becomes "₹".
        this(null, null, null, null, null, null, 63, null);
    }

    public WalletHistoryModel(String id, String type, String amount, String currencySymbol, String desc, String date) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(amount, "amount");
        Intrinsics.checkNotNullParameter(currencySymbol, "currencySymbol");
        Intrinsics.checkNotNullParameter(desc, "desc");
        Intrinsics.checkNotNullParameter(date, "date");
        this.id = id;
        this.type = type;
        this.amount = amount;
        this.currencySymbol = currencySymbol;
        this.desc = desc;
        this.date = date;
    }

    // Each set bit in mask replaces the matching parameter with its default value.
    public WalletHistoryModel(String id, String type, String amount, String currencySymbol, String desc, String date, int mask, DefaultConstructorMarker marker) {
        // Bit 8 is the only default that is not empty. So an entry that Gson builds through the
        // no-argument constructor from JSON without currency_symbol keeps "₹" in that field.
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : type, (mask & 4) != 0 ? "" : amount, (mask & 8) != 0 ? "₹" : currencySymbol, (mask & 16) != 0 ? "" : desc, (mask & 32) != 0 ? "" : date);
    }

    public final String getAmount() {
        return this.amount;
    }

    public final String getCurrencySymbol() {
        return this.currencySymbol;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getId() {
        return this.id;
    }

    public final String getType() {
        return this.type;
    }

    public final void setAmount(String amount) {
        Intrinsics.checkNotNullParameter(amount, "<set-?>");
        this.amount = amount;
    }

    public final void setCurrencySymbol(String currencySymbol) {
        Intrinsics.checkNotNullParameter(currencySymbol, "<set-?>");
        this.currencySymbol = currencySymbol;
    }

    public final void setDate(String date) {
        Intrinsics.checkNotNullParameter(date, "<set-?>");
        this.date = date;
    }

    public final void setDesc(String desc) {
        Intrinsics.checkNotNullParameter(desc, "<set-?>");
        this.desc = desc;
    }

    public final void setId(String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public final void setType(String type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }
}
