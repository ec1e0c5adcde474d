/*
 * Callback contract that delivers one attachment type as a plain int.
 */
package app.callbacks3;

public interface AttachmentDataListener {
    void onIntValue(int attachmentType);
}
