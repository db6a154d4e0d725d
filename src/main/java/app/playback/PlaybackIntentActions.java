/*
 * Action names for playback intents, covering play, pause, dismiss, rewind and fast-forward;
 * senders and receivers must use these exact strings to match.
 */
package app.playback;

public final class PlaybackIntentActions {

    public static final String playAction = "nl.fluister.playback.play";
    public static final String pauseAction = "nl.fluister.playback.pause";
    public static final String dismissAction = "nl.fluister.playback.dismiss";
    public static final String rewindAction = "nl.fluister.playback.rewind";
    public static final String fastForwardAction = "nl.fluister.playback.fast_forward";
}
