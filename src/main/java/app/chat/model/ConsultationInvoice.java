/*
 * Holds one invoice row filled from JSON by Gson, with read-only getters. The date comes from
 * either "created_at" or "date"; when both keys appear, Gson keeps the last one it reads.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped invoice entry; userInvoice is the URL of the invoice PDF.
 */
public final class ConsultationInvoice {
    @SerializedName("consultation_id")
    public String consultationId;

    @SerializedName("description")
    public String description;

    @SerializedName(value = "created_at", alternate = {"date"})
    public String date;

    @SerializedName("user_invoice")
    public String userInvoice;

    public final String getConsultationId() {
        return this.consultationId;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getUserInvoice() {
        return this.userInvoice;
    }
}
