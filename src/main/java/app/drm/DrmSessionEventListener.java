/*
 * Groups what DRM session acquire and release calls receive: an EventDispatcher holding a window
 * index, a media period id and a list of listener entries. The list is a CopyOnWriteArrayList, so
 * iterating it is not disturbed by concurrent adds or removals.
 */
package app.drm;

import androidx.media3.exoplayer.source.MediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

public interface DrmSessionEventListener {

    final class EventDispatcher {

        public final MediaSource.MediaPeriodId mediaPeriodId;
        public final int windowIndex;

        public final CopyOnWriteArrayList<ListenerAndHandler> listeners;

        public EventDispatcher(CopyOnWriteArrayList<ListenerAndHandler> listeners, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

            this.listeners = listeners;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
        }

        public static final class ListenerAndHandler {

            public Object listener;
        }
    }
}
