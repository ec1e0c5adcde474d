package app.chat.model;

/**
 * The "start consultation" card of the chat; it carries no data.
 */
public final class ChatStartConsultationModel {
}
