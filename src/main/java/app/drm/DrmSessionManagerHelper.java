package app.drm;

import androidx.media3.datasource.DefaultHttpDataSource.Factory;

import java.util.HashMap;

import androidx.media3.common.MediaItem;

/**
 * createDrmSessionManager calls getClass on localConfiguration, so it throws NullPointerException
 * when that is null. Otherwise it returns the shared NO_OP manager.
 */
public final class DrmSessionManagerHelper {

    final public Object lock = new Object();

    public static DrmSessionManagerFactory acquireSession(MediaItem.DrmConfiguration configuration) {

        new Factory();
        configuration.getClass();
        new HashMap<>();

        // throw null raises NullPointerException, so acquireSession never returns normally.
        throw null;
    }

    public final DrmSessionManager createDrmSessionManager(MediaItem mediaItem) {

        mediaItem.localConfiguration.getClass();
        mediaItem.localConfiguration.getClass();
        return DrmSessionManager.NO_OP;
    }
}
