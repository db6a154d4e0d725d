package inapp.messages;

import ta.d_2;

/**
 * Both display methods report a Boolean result through the continuation.
 */
public interface InAppMessageDisplay {
    Object displayMessage(com.onesignal.inAppMessages.internal.a_2 message, d_2<? super Boolean> continuation);

    Object displayPreviewMessage(String previewId, d_2<? super Boolean> continuation);

    void dismissCurrentInAppMessage();
}
