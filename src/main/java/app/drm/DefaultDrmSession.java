package app.drm;

import D0.b_2;

import java.util.UUID;

/**
 * Fixed failed session: constant state 1, no crypto config, decodes no MIME type, acquire and
 * release do nothing.
 */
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
        // Always the error given at construction.
        return this.error;
    }

    @Override
    public final UUID getSessionId() {
        return v0.g_2.a;
    }

    @Override
    public final b_2 getCryptoConfig() {
        return null;
    }

    @Override
    public final boolean canDecryptMime(String mimeType) {
        return false;
    }

    @Override
    public final void acquire(DrmSessionEventListener.EventDispatcher eventDispatcher) {

    }

    @Override
    public final void release(DrmSessionEventListener.EventDispatcher eventDispatcher) {

    }
}
