/*
 * Reads the playback action initiator from a Bundle by key.
 */
package app.player;

import android.os.Bundle;

public final class PlaybackActionInitiatorExtractor {
    public static PlayerAction getPlaybackActionInitiator(Bundle bundle) {
        // Returns null when the key is absent.
        return bundle.getParcelable("playback_action_initiator", PlayerAction.class);
    }
}
