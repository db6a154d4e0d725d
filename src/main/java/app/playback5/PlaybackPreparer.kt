/*
 * Answers the engine's prepare callbacks by routing each one to a private lambda that logs which
 * play or prepare variant was asked for, with the log text held in small Function0 classes. Only a
 * play-from-media-id request does more: it launches PlayFromMediaIdJob in the PlaybackScope2
 * scope. Every other request, including any prepare without playWhenReady, is only logged, and
 * onCommand ignores its command.
 */
package app.playback5

import android.net.Uri
import android.os.Bundle
import app.dispatch.LogHelper
import app.playback.PlayFromMediaIdJob
import app.playback.PlaybackScope2
import engine.PlayerEngine
import kotlinx.coroutines.launch

class PlaybackPreparer(private val preparer: PlaybackScope2) : PlayerEngine.Preparer {

    /**
     * Does nothing for any command; no custom command is handled here.
     */
    override fun onCommand(player: PlayerEngine, command: String) = Unit

    // PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
    override fun getSupportedPrepareActions(): Long = 1024L

    private class PreparerOnPlayLog : Function0<Any> {
        override fun invoke(): Any = "Playback preparer delegating onPlay()"
    }

    private class PreparerOnPrepareLog : Function0<Any> {
        override fun invoke(): Any = "Playback preparer delegating onPrepare()"
    }

    /**
     * Logs only; onPrepare starts or loads nothing for either flag value.
     */
    private val delegatePlayOrPrepare: (Boolean) -> Unit = { play ->
        if (play)
            LogHelper.verbose(this, PreparerOnPlayLog())
        else
            LogHelper.verbose(this, PreparerOnPrepareLog())
    }

    override fun onPrepare(playWhenReady: Boolean) =
        delegatePlayOrPrepare(playWhenReady)

    /**
     * Captures the arguments and formats them only when invoked, so the Bundle's toString runs at
     * that point.
     */
    private class PlayFromMediaIdLog(
        private val mediaId: String,
        private val bundle: Bundle?
    ) : Function0<Any> {

        override fun invoke(): Any =
            "Playback preparer delegating onPlayFromMediaId($mediaId, $bundle)"
    }

    private class PrepareFromMediaIdLog(
        private val mediaId: String,
        private val bundle: Bundle?
    ): Function0<Any> {

        override fun invoke(): Any =
            "Playback preparer delegating onPrepareFromMediaId($mediaId, $bundle)"
    }


    /**
     * With play true the job gets only the scope and the media id; extras are logged but never
     * passed on. With play false nothing happens beyond logging.
     */
    private val playOrPrepareFromMediaId: (String, Boolean, Bundle?) -> Unit =
        { mediaId, play, extras ->
            if (play) {
                LogHelper.verbose(this, PlayFromMediaIdLog(mediaId, extras))
                // launch returns at once, so onPrepareFromMediaId() returns before the job has run.
                preparer.launch(
                    block = PlayFromMediaIdJob(
                        preparer,
                        mediaId
                    )
                )
            } else {
                LogHelper.verbose(this, PrepareFromMediaIdLog(mediaId, extras))
            }
        }

    /**
     * For example onPrepareFromMediaId("x", true, null) logs and launches the job, while ("x",
     * false, null) only logs.
     */
    override fun onPrepareFromMediaId(
        mediaId: String,
        playWhenReady: Boolean,
        extras: Bundle?
    ) =
        playOrPrepareFromMediaId(mediaId, playWhenReady, extras)

    private class PlayFromSearchLog(
        private val query: String?,
        private val bundle: Bundle?
    ) : Function0<Any> {

        override fun invoke(): Any =
            "Playback preparer delegating onPlayFromSearch($query, $bundle)"
    }

    private class PrepareFromSearchLog(
        private val query: String?,
        private val bundle: Bundle?
    ): Function0<Any> {

        override fun invoke(): Any =
            "Playback preparer delegating onPrepareFromSearch($query, $bundle)"
    }

    /**
     * Search requests are logged only; the query is never used to find or play media.
     */
    private val playOrPrepareFromSearch: (String?, Boolean, Bundle?) -> Unit = { query, play, extras ->
        if (play)
            LogHelper.verbose(this, PlayFromSearchLog(query, extras))
        else
            LogHelper.verbose(this, PrepareFromSearchLog(query, extras))
    }

    override fun onPrepareFromSearch(
        query: String,
        playWhenReady: Boolean,
        extras: Bundle?
    ) =
        playOrPrepareFromSearch(query, playWhenReady, extras)

    private class PlayFromUriLog(
        private val uri: Uri?,
        private val bundle: Bundle?
    ) : Function0<Any> {

        override fun invoke(): Any =
            "Playback preparer delegating onPlayFromUri($uri, $bundle)"
    }

    private class PrepareFromUriLog(
        private val uri: Uri?,
        private val bundle: Bundle?
    ): Function0<Any> {

        override fun invoke(): Any =
            "Playback preparer delegating onPrepareFromUri($uri, $bundle)"
    }

    /**
     * URI requests, like search, are logged only, whatever playWhenReady is.
     */
    private val playOrPrepareFromUri: (Uri?, Boolean, Bundle?) -> Unit = { uri, play, extras ->
        if (play)
            LogHelper.verbose(this, PlayFromUriLog(uri, extras))
        else
            LogHelper.verbose(this, PrepareFromUriLog(uri, extras))
    }

    override fun onPrepareFromUri(
        uri: Uri,
        playWhenReady: Boolean,
        extras: Bundle?
    ) =
        playOrPrepareFromUri(uri, playWhenReady, extras)
}
