package playback.session;

import Pa.w0_2;

public interface PlaybackStatesSource {
    /**
     * Both states share type w0_2, so callers must pick the right getter.
     */
    w0_2 getPrimaryState();

    w0_2 getSecondaryState();
}
