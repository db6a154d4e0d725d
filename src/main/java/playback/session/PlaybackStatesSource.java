package playback.session;

import kotlinx.coroutines.flow.MutableStateFlow;

public interface PlaybackStatesSource {
    /**
     * Both states share type MutableStateFlow, so callers must pick the right getter.
     */
    MutableStateFlow getPrimaryState();

    MutableStateFlow getSecondaryState();
}
