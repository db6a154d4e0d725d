package app.playback;

import android.app.Notification;

import no.rensavo.data.playback.PlaybackService;

/**
 * Puts the playback service in the foreground with its notification.
 */
public final class ForegroundNotifier {

    /**
     * Uses the fixed id 251, so each call replaces the same notification instead of posting
     * another one.
     */
    public static void startForegroundNotification(PlaybackService playbackService, Notification notification) {
        // 2 is the media playback foreground service type
        playbackService.startForeground(251, notification, 2);
    }
}
