package app.drm;

import L0.p_2;

import java.util.concurrent.CopyOnWriteArrayList;

public interface DrmSessionEventListener {

    final class EventDispatcher {

        public final p_2.b_2 mediaPeriodId;
        public final int windowIndex;

        /**
         * The list is stored as given, not copied; CopyOnWriteArrayList allows iteration while
         * listeners change.
         */
        public final CopyOnWriteArrayList<ListenerAndHandler> listeners;

        public EventDispatcher(CopyOnWriteArrayList<ListenerAndHandler> listeners, int windowIndex, p_2.b_2 mediaPeriodId) {

            this.listeners = listeners;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
        }

        public static final class ListenerAndHandler {

            public Object listener;
        }
    }
}
