package app.drm;

import B0.t_2;

import java.util.HashMap;

import v0.q_2;

public final class DrmSessionManagerHelper {

    final public Object lock = new Object();

    public static DrmSessionManagerFactory acquireSession(q_2.c_2 configuration) {

        new t_2();
        configuration.getClass();
        new HashMap<>();

        throw null;
    }

    /**
     * Always returns NO_OP; getClass throws NullPointerException when mediaItem.b is null.
     */
    public final DrmSessionManager createDrmSessionManager(q_2 mediaItem) {

        mediaItem.b.getClass();
        mediaItem.b.getClass();
        return DrmSessionManager.NO_OP;
    }
}
