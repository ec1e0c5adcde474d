/*
 * Represents one chat entry as an envelope: a key, a type, a String sentBy, an int sendBy and a
 * readBy map of Long values, plus a set of payload slots typed by the other message models. Only
 * type and sentBy are guarded against null, in the main constructor and their setters; every
 * payload slot is a plain nullable reference with an unchecked setter. So readers must test each
 * slot for null before use. The no-argument constructor yields empty strings for key, type and
 * sentBy, zero for sendBy and null for everything else. None of the fields carries
 * @SerializedName, so with Gson the JSON keys are the field names unless a naming policy changes
 * them.
 */
package app.chat.model;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatMessage {

    /**
     * The setter stores the caller's list reference as given, so later changes to that list are
     * visible through this field.
     */
    public ArrayList<BenefitModel> chatBenefitModel;

    public CallEventMessage chatCenterModel;

    /**
     * chatChangeModel and titleNImgModel share the ConsultationWork type but are separate slots.
     * They are masked by bits 16384 and 65536 respectively.
     */
    public ConsultationWork chatChangeModel;

    public TextMessage chatModel;

    public ChatStartConsultationModel chatStartConsultation;

    public CustomerReviewModel customerReviewModel;

    public DoctorInfo doctorProfileModel;

    public String key;

    public ArrayList<PriceModel> priceModel;

    /**
     * readBy is null by default and nothing in this class creates the map, so a caller must
     * allocate it before adding entries.
     */
    public HashMap<String, Long> readBy;

    /**
     * sendBy is an int and sentBy a String; they are set independently and nothing here keeps them
     * consistent.
     */
    public int sendBy;

    public String sentBy;

    public ConsultationWork titleNImgModel;

    public String type;

    public PdfMessage uploadPDF;

    public PdfAttachment viewDocs;

    public UploadVideoModel uploadVideo;

    public VideoAttachment viewVideos;

    public ChatMessage() {
        // 262143 is 2^18 - 1, which sets all 18 mask bits. Every parameter therefore takes its
        // default: key, type and sentBy become "", sendBy becomes 0, and all remaining slots
        // become null.
        this(null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262143, null);
    }

    /**
     * Only type and sentBy are null-checked; key and every payload slot may be null.
     */
    public ChatMessage(String key, String type, String sentBy, int sendBy, DoctorInfo doctorProfileModel, HashMap<String, Long> readBy, ArrayList<BenefitModel> chatBenefitModel, TextMessage chatModel, CustomerReviewModel customerReviewModel, PdfMessage uploadPDF, PdfAttachment viewDocs, UploadVideoModel uploadVideo, VideoAttachment viewVideos, CallEventMessage chatCenterModel, ConsultationWork chatChangeModel, ChatStartConsultationModel chatStartConsultation, ConsultationWork titleNImgModel, ArrayList<PriceModel> priceModel) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(sentBy, "sentBy");
        this.key = key;
        this.type = type;
        this.sentBy = sentBy;
        this.sendBy = sendBy;
        this.doctorProfileModel = doctorProfileModel;
        this.readBy = readBy;
        this.chatBenefitModel = chatBenefitModel;
        this.chatModel = chatModel;
        this.customerReviewModel = customerReviewModel;
        this.uploadPDF = uploadPDF;
        this.viewDocs = viewDocs;
        this.uploadVideo = uploadVideo;
        this.viewVideos = viewVideos;
        this.chatCenterModel = chatCenterModel;
        this.chatChangeModel = chatChangeModel;
        this.chatStartConsultation = chatStartConsultation;
        this.titleNImgModel = titleNImgModel;
        this.priceModel = priceModel;
    }

    // Each set bit in mask replaces the matching parameter with its default value.
    public ChatMessage(String key, String type, String sentBy, int sendBy, DoctorInfo doctorProfileModel, HashMap readBy, ArrayList chatBenefitModel, TextMessage chatModel, CustomerReviewModel customerReviewModel, PdfMessage uploadPDF, PdfAttachment viewDocs, UploadVideoModel uploadVideo, VideoAttachment viewVideos, CallEventMessage chatCenterModel, ConsultationWork chatChangeModel, ChatStartConsultationModel chatStartConsultation, ConsultationWork titleNImgModel, ArrayList priceModel, int mask, DefaultConstructorMarker marker) {
        // Bits follow parameter order. For example, mask 6 (bits 2 and 4) replaces type and sentBy
        // with "" and keeps the caller's key. Bit 8 zeroes sendBy, and bits 16 through 131072 null
        // out the reference slots from doctorProfileModel to priceModel in turn.
        this((mask & 1) != 0 ? "" : key, (mask & 2) != 0 ? "" : type, (mask & 4) != 0 ? "" : sentBy, (mask & 8) != 0 ? 0 : sendBy, (mask & 16) != 0 ? null : doctorProfileModel, (mask & 32) != 0 ? null : readBy, (mask & 64) != 0 ? null : chatBenefitModel, (mask & 128) != 0 ? null : chatModel, (mask & 256) != 0 ? null : customerReviewModel, (mask & 512) != 0 ? null : uploadPDF, (mask & 1024) != 0 ? null : viewDocs, (mask & 2048) != 0 ? null : uploadVideo, (mask & 4096) != 0 ? null : viewVideos, (mask & 8192) != 0 ? null : chatCenterModel, (mask & 16384) != 0 ? null : chatChangeModel, (mask & 32768) != 0 ? null : chatStartConsultation, (mask & 65536) != 0 ? null : titleNImgModel, (mask & 131072) != 0 ? null : priceModel);
    }

    public final ArrayList<BenefitModel> getChatBenefitModel() {
        return this.chatBenefitModel;
    }

    public final CallEventMessage getChatCenterModel() {
        return this.chatCenterModel;
    }

    public final ConsultationWork getChatChangeModel() {
        return this.chatChangeModel;
    }

    public final TextMessage getChatModel() {
        return this.chatModel;
    }

    public final ChatStartConsultationModel getChatStartConsultation() {
        return this.chatStartConsultation;
    }

    public final CustomerReviewModel getCustomerReviewModel() {
        return this.customerReviewModel;
    }

    public final DoctorInfo getDoctorProfileModel() {
        return this.doctorProfileModel;
    }

    /**
     * Can return null as well as "", since setKey and the main constructor accept null.
     */
    public final String getKey() {
        return this.key;
    }

    public final ArrayList<PriceModel> getPriceModel() {
        return this.priceModel;
    }

    public final HashMap<String, Long> getReadBy() {
        return this.readBy;
    }

    public final int getSendBy() {
        return this.sendBy;
    }

    public final String getSentBy() {
        return this.sentBy;
    }

    public final ConsultationWork getTitleNImgModel() {
        return this.titleNImgModel;
    }

    public final String getType() {
        return this.type;
    }

    public final PdfMessage getUploadPDF() {
        return this.uploadPDF;
    }

    public final UploadVideoModel getUploadVideo() {
        return this.uploadVideo;
    }

    public final PdfAttachment getViewDocs() {
        return this.viewDocs;
    }

    public final VideoAttachment getViewVideos() {
        return this.viewVideos;
    }

    /**
     * Payload setters like this one accept null without a check, so passing null is how a slot is
     * cleared.
     */
    public final void setChatBenefitModel(ArrayList<BenefitModel> chatBenefitModel) {
        this.chatBenefitModel = chatBenefitModel;
    }

    public final void setChatCenterModel(CallEventMessage chatCenterModel) {
        this.chatCenterModel = chatCenterModel;
    }

    public final void setChatChangeModel(ConsultationWork chatChangeModel) {
        this.chatChangeModel = chatChangeModel;
    }

    public final void setChatModel(TextMessage chatModel) {
        this.chatModel = chatModel;
    }

    public final void setChatStartConsultation(ChatStartConsultationModel chatStartConsultation) {
        this.chatStartConsultation = chatStartConsultation;
    }

    public final void setCustomerReviewModel(CustomerReviewModel customerReviewModel) {
        this.customerReviewModel = customerReviewModel;
    }

    public final void setDoctorProfileModel(DoctorInfo doctorProfileModel) {
        this.doctorProfileModel = doctorProfileModel;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setPriceModel(ArrayList<PriceModel> priceModel) {
        this.priceModel = priceModel;
    }

    public final void setReadBy(HashMap<String, Long> readBy) {
        this.readBy = readBy;
    }

    public final void setSendBy(int sendBy) {
        this.sendBy = sendBy;
    }

    /**
     * sentBy and type are the only setters here that reject null, matching the checks in the main
     * constructor.
     */
    public final void setSentBy(String sentBy) {
        Intrinsics.checkNotNullParameter(sentBy, "<set-?>");
        this.sentBy = sentBy;
    }

    public final void setTitleNImgModel(ConsultationWork titleNImgModel) {
        this.titleNImgModel = titleNImgModel;
    }

    public final void setType(String type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }

    public final void setUploadPDF(PdfMessage uploadPDF) {
        this.uploadPDF = uploadPDF;
    }

    public final void setUploadVideo(UploadVideoModel uploadVideo) {
        this.uploadVideo = uploadVideo;
    }

    public final void setViewDocs(PdfAttachment viewDocs) {
        this.viewDocs = viewDocs;
    }

    public final void setViewVideos(VideoAttachment viewVideos) {
        this.viewVideos = viewVideos;
    }
}
