/*
 * A DrmSession that only carries a failure: the DrmSessionException passed to the constructor is
 * returned by getSessionError. It always reports state 1 and the nil session id, gives no
 * CryptoConfig, decrypts no MIME type and needs no secure decoder.
 */
package app.drm;

import androidx.media3.decoder.CryptoConfig;

import java.util.UUID;

public final class DefaultDrmSession implements DrmSession {

    final public DrmSessionException error;

    public DefaultDrmSession(DrmSessionException error) {

        this.error = error;
    }

    @Override
    public final int getState() {
        return 1;
    }

    @Override
    public final boolean requiresSecureDecoder() {
        return false;
    }

    @Override
    public final DrmSessionException getSessionError() {
        return this.error;
    }

    @Override
    public final UUID getSessionId() {
        return androidx.media3.common.C.UUID_NIL;
    }

    @Override
    public final CryptoConfig getCryptoConfig() {
        return null;
    }

    @Override
    public final boolean canDecryptMime(String mimeType) {
        return false;
    }

    /**
     * acquire and release are both empty, so callers may invoke them any number of times, in any
     * order, without effect.
     */
    @Override
    public final void acquire(DrmSessionEventListener.EventDispatcher eventDispatcher) {

    }

    @Override
    public final void release(DrmSessionEventListener.EventDispatcher eventDispatcher) {

    }
}
