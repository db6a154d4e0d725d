/*
 * Groups PlaybackState values into shared arrays (active, playing, idle and resettable) so callers
 * can check which group a state belongs to.
 */
package app.catalog;

import java.util.Arrays;

public final class PlaybackStates {
    public static final PlaybackState[] activeStates = new PlaybackState[]{PlaybackState.PLAYING, PlaybackState.PLAYING_BUFFERING, PlaybackState.PREPARING_PLAYBACK};
    public static final PlaybackState[] playingStates = new PlaybackState[]{PlaybackState.PLAYING, PlaybackState.PLAYING_BUFFERING};
    public static final PlaybackState[] idleStates = new PlaybackState[]{PlaybackState.NONE, PlaybackState.IDLE};
    /**
     * The two idle states are copied into a three-slot array; the extra slot starts as null until
     * the static block fills it.
     */
    public static final PlaybackState[] resettableStates = (PlaybackState[]) Arrays.copyOf(idleStates, 3);

    static {
        // This runs after the field initializers above, so resettableStates ends up as NONE, IDLE,
        // ERROR.
        resettableStates[2] = PlaybackState.ERROR;
    }
}
