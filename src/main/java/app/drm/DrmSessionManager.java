package app.drm;

import androidx.media3.exoplayer.analytics.PlayerId;

import android.os.Looper;

import androidx.media3.common.Format;

/**
 * Creates DRM sessions for media formats, with prepare and release defaulting to no-ops. NO_OP
 * supports no DRM. A Format whose drmInitData is set gets crypto type 1 and an already failed
 * session. A Format without drmInitData gets type 0 and a null session.
 */
public interface DrmSessionManager {

    void setPlayer(Looper looper, PlayerId player);

    default void prepare() {

    }

    DrmSession acquireSession(DrmSessionEventListener.EventDispatcher eventDispatcher, Format media);

    int getCryptoType(Format media);

    default void release() {

    }

    interface Releasable {

        /**
         * A lambda with an empty body, so calling release on this shared instance does nothing.
         */
        Releasable openCondition = () -> {};

        void release();

    }

    /**
     * setPlayer ignores its arguments, so this instance holds no per-player state.
     */
    DrmSessionManager NO_OP = new DrmSessionManager() {

        @Override
        public final void setPlayer(Looper looper, PlayerId player) {

        }

        // 1 when media.drmInitData is set, otherwise 0; acquireSession branches on the same field.
        @Override
        public final int getCryptoType(Format media) {

            byte cryptoType;
            // Both methods read media.drmInitData directly, so passing a null Format throws
            // NullPointerException.
            if (media.drmInitData != null) {

                cryptoType = 1;
            } else {

                cryptoType = 0;
            }

            return cryptoType;
        }

        @Override
        public final DrmSession acquireSession(DrmSessionEventListener.EventDispatcher eventDispatcher, Format media) {

            DrmSession session;
            // No drmInitData means no session; otherwise the session is already failed with error code 6001.
            if (media.drmInitData == null) {

                session = null;
            } else {

                session = new DefaultDrmSession(new DrmSession.DrmSessionException(new DrmSessionManagerFactory.UnsupportedDrmException(), 6001));
            }

            return session;
        }

    };

}
