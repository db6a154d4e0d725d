package app.drm;

/**
 * Declares only UnsupportedDrmException, the cause that NO_OP wraps in its failed sessions.
 */
public final class DrmSessionManagerFactory implements DrmSessionManager {

    public static final class UnsupportedDrmException extends Exception { }

}
