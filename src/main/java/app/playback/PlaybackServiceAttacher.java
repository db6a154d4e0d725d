/*
 * Implemented by the Hilt component; PlaybackServiceBase.onCreate passes the service to it for
 * injection.
 */
package app.playback;

import no.rensavo.data.playback.PlaybackService;

public interface PlaybackServiceAttacher {
    void attachService(PlaybackService playbackService);
}
