/*
 * Contract for a DRM session: it is acquired and released through an event dispatcher and queried
 * for its state, id, crypto config and error. requiresSecureDecoder defaults to false.
 * DrmSessionException wraps a cause together with an integer errorCode, as NO_OP does with 6001.
 */
package app.drm;

import androidx.media3.decoder.CryptoConfig;

import java.io.IOException;
import java.util.UUID;

public interface DrmSession {

    DrmSessionException getSessionError();

    UUID getSessionId();

    default boolean requiresSecureDecoder() {
        return false;
    }

    boolean canDecryptMime(String mimeType);

    CryptoConfig getCryptoConfig();

    void acquire(DrmSessionEventListener.EventDispatcher eventDispatcher);

    void release(DrmSessionEventListener.EventDispatcher eventDispatcher);

    int getState();

    final class DrmSessionException extends IOException {
        public final int errorCode;

        public DrmSessionException(Throwable cause, int errorCode) {

            super(cause);

            this.errorCode = errorCode;
        }
    }

}
