/*
 * Holds the doctor card as plain strings plus one paid flag. A single positional constructor sets
 * every field, and getters read them back. There are no setters, so any later change writes the
 * public fields directly.
 */
package app.chat.model;

/**
 * The doctor card of the chat: who the doctor is, the fee and whether it is paid.
 */
public final class DoctorInfo {
    public String id;
    public String docPic;
    public String consultationId;
    public String licenseNo;
    public String status;
    public String docName;
    public String docStudy;
    public String docExp;
    /**
     * This is a separate field from ratings below; each has its own constructor slot and getter.
     */
    public String rating;
    public String currencySymbol;
    public String amount;
    /**
     * The only field that is not a string. It has no getter, so callers read the public field
     * itself.
     */
    public boolean amountPaid;
    public String docVerified;
    public String ratings;

    /**
     * Thirteen of the fourteen arguments are String, so two swapped values still compile. Pass
     * them in the same order as the field list above.
     */
    public DoctorInfo(String id, String docPic, String consultationId, String licenseNo, String status, String docName, String docStudy, String docExp, String rating, String currencySymbol, String amount, boolean amountPaid, String docVerified, String ratings) {
        this.id = id;
        this.docPic = docPic;
        this.consultationId = consultationId;
        this.licenseNo = licenseNo;
        this.status = status;
        this.docName = docName;
        this.docStudy = docStudy;
        this.docExp = docExp;
        this.rating = rating;
        this.currencySymbol = currencySymbol;
        this.amount = amount;
        this.amountPaid = amountPaid;
        this.docVerified = docVerified;
        this.ratings = ratings;
    }

    public final String getId() {
        return this.id;
    }

    public final String getDocPic() {
        return this.docPic;
    }

    public final String getConsultationId() {
        return this.consultationId;
    }

    public final String getLicenseNo() {
        return this.licenseNo;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getDocName() {
        return this.docName;
    }

    public final String getDocStudy() {
        return this.docStudy;
    }

    public final String getDocExp() {
        return this.docExp;
    }

    public final String getRating() {
        return this.rating;
    }

    public final String getCurrencySymbol() {
        return this.currencySymbol;
    }

    public final String getAmount() {
        return this.amount;
    }

    public final String getDocVerified() {
        return this.docVerified;
    }

    // The number of people who rated the doctor.
    public final String getRatings() {
        return this.ratings;
    }
}
