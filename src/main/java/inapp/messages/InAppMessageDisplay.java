/*
 * Displays in-app messages. Both display methods take a continuation that yields a Boolean, and a
 * plain method dismisses the current message.
 */
package inapp.messages;

import kotlin.coroutines.Continuation;

public interface InAppMessageDisplay {
    Object displayMessage(com.onesignal.inAppMessages.internal.InAppMessage message, Continuation<? super Boolean> continuation);

    Object displayPreviewMessage(String previewId, Continuation<? super Boolean> continuation);

    void dismissCurrentInAppMessage();
}
