package app.drm;

import F0.K_2;
import F0.f1_2;

import android.os.Looper;

import v0.n_2;

public interface DrmSessionManager {

    void setPlayer(Looper looper, f1_2 player);

    /**
     * Empty defaults, so implementations override only what they need.
     */
    default void prepare() {

    }

    DrmSession acquireSession(DrmSessionEventListener.EventDispatcher eventDispatcher, n_2 media);

    int getCryptoType(n_2 media);

    default void release() {

    }

    interface Releasable {

        K_2 openCondition = new K_2();

        void release();

    }

    DrmSessionManager NO_OP = new DrmSessionManager() {

        @Override
        public final void setPlayer(Looper looper, f1_2 player) {

        }

        // 1 when media.q is set, otherwise 0; acquireSession branches on the same field.
        @Override
        public final int getCryptoType(n_2 media) {

            byte cryptoType;
            if (media.q != null) {

                cryptoType = 1;
            } else {

                cryptoType = 0;
            }

            return cryptoType;
        }

        @Override
        public final DrmSession acquireSession(DrmSessionEventListener.EventDispatcher eventDispatcher, n_2 media) {

            DrmSession session;
            // No q means no session; otherwise the session is already failed with error code 6001.
            if (media.q == null) {

                session = null;
            } else {

                session = new DefaultDrmSession(new DrmSession.DrmSessionException(new DrmCause(), 6001));
            }

            return session;
        }

    };

}
