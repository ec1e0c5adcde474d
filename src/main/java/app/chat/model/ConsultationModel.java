/*
 * Holds one consultation, filled from JSON by Gson or built with its constructors, then read and
 * changed through plain getters and setters. The no-argument constructor goes through the masked
 * constructor, which swaps in defaults and then calls the full constructor. isRead and sentTime
 * have no SerializedName, so Gson maps them from keys spelled exactly as the field names.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Gson-mapped consultation entry. Some fields are read from differently named keys: date from
 * "consultation_start_at", name from "doctor_name".
 */
public final class ConsultationModel {
    /**
     * Kept as raw text from the JSON. It is never parsed into a time here.
     */
    @SerializedName("consultation_start_at")
    public String date;

    @SerializedName("doctor_id")
    public String doctorId;

    @SerializedName("id")
    public String id;

    @SerializedName("image")
    public String image;
    /**
     * When the JSON has no isRead key, the value set by the default constructor remains, which is
     * true.
     */
    public boolean isRead;

    @SerializedName("lastMsg")
    public String lastMsg;

    @SerializedName("doctor_name")
    public String name;

    @SerializedName("node_id")
    public String nodeId;

    @SerializedName("pet_category_id")
    public String petCategoryId;

    @SerializedName("rating")
    public String rating;
    /**
     * Example: the masked constructor with mask 1536 (512 + 1024) yields isRead true and sentTime
     * 0L, and it keeps every string argument as passed.
     */
    public long sentTime;

    @SerializedName("specialization_id")
    public String specializationId;

    @SerializedName("type")
    public String type;

    /**
     * Gson builds instances through this constructor. Keys absent from the JSON therefore keep
     * these defaults: "" strings, sentTime 0 and isRead true.
     */
    public ConsultationModel() {
        // Mask 8191 is 13 bits, one per argument (1 through 4096), so every field takes its
        // default.
        this(null, null, null, null, null, null, null, null, null, false, 0L, null, null, 8191, null);
    }

    /**
     * Argument order differs from field declaration order. Match arguments by name when calling.
     */
    public ConsultationModel(String id, String petCategoryId, String specializationId, String doctorId, String nodeId, String image, String name, String type, String lastMsg, boolean isRead, long sentTime, String rating, String date) {
        // Arguments are stored as given, so a null stays null here. Only the masked constructor
        // substitutes "".
        this.id = id;
        this.petCategoryId = petCategoryId;
        this.specializationId = specializationId;
        this.doctorId = doctorId;
        this.nodeId = nodeId;
        this.image = image;
        this.name = name;
        this.type = type;
        this.lastMsg = lastMsg;
        this.isRead = isRead;
        this.sentTime = sentTime;
        this.rating = rating;
        this.date = date;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public ConsultationModel(String id, String petCategoryId, String specializationId, String doctorId, String nodeId, String image, String name, String type, String lastMsg, boolean isRead, long sentTime, String rating, String date, int mask, DefaultConstructorMarker marker) {
        // Bit 512 sets isRead to true, not false, so a default item counts as already read.
        // sentTime defaults to 0L and every string to "".
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : petCategoryId, (mask & 4) != 0 ? "" : specializationId, (mask & 8) != 0 ? "" : doctorId, (mask & 16) != 0 ? "" : nodeId, (mask & 32) != 0 ? "" : image, (mask & 64) != 0 ? "" : name, (mask & 128) != 0 ? "" : type, (mask & 256) != 0 ? "" : lastMsg, (mask & 512) != 0 ? true : isRead, (mask & 1024) != 0 ? 0L : sentTime, (mask & 2048) != 0 ? "" : rating, (mask & 4096) != 0 ? "" : date);
    }

    public final String getDate() {
        return this.date;
    }

    public final String getDoctorId() {
        return this.doctorId;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getLastMsg() {
        return this.lastMsg;
    }

    public final String getName() {
        return this.name;
    }

    public final String getNodeId() {
        return this.nodeId;
    }

    public final String getPetCategoryId() {
        return this.petCategoryId;
    }

    public final String getRating() {
        return this.rating;
    }

    public final long getSentTime() {
        return this.sentTime;
    }

    public final String getSpecializationId() {
        return this.specializationId;
    }

    public final String getType() {
        return this.type;
    }

    public final boolean isRead() {
        return this.isRead;
    }

    /**
     * None of the setters check their argument, so a null replaces the "" default, and nothing
     * restores it later.
     */
    public final void setDate(String date) {
        this.date = date;
    }

    public final void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public final void setPetCategoryId(String petCategoryId) {
        this.petCategoryId = petCategoryId;
    }

    public final void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * This is the setter of isRead, named setRead rather than setIsRead.
     */
    public final void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public final void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public final void setSpecializationId(String specializationId) {
        this.specializationId = specializationId;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
