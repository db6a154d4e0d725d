/*
 * Holds the player runtime, tracks the item currently being prepared, and turns the engine's
 * numeric state codes into PlaybackState values. PlayerListener callbacks call
 * dispatchPlaybackState. That method reads play-when-ready, the state code, buffering and any
 * error from the current player, then sends a progress update followed by a state update to
 * progressTracker. activeItem is shared by getCurrentItem and the state mapping: while its job.a()
 * holds, the player's own item is reported only if it equals the prepared item. The stored
 * contentType is the fallback used by applyContentType.
 */
package app.playback5

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import app.player.engine.PlayerEngineConfiguration
import datasource.DataSourceFactory
import datasource.EncryptedSourceFactory
import datasource.MediaSourceFactory
import app.error2.DataSourceError
import failures.HttpPlaybackError
import failures.NetworkPlaybackError
import image.ImageLoader
import model.AudioContentType
import player.PlaybackState
import player.PlayerEngineItem
import model.PlayerRepeatMode
import player.PlayerStateHolder
import runtime.PlayerRuntimeHolder
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import t4.u0_2

class ExoPlayerPlaybackHandler(
    context: Context,
    private val okHttpClient: okhttp3.OkHttpClient,
    val imageLoader: ImageLoader,
    private val dataSourceFactory: DataSourceFactory?,
    private val encryptedSourceFactory: EncryptedSourceFactory?,
    private val mediaSourceFactory: MediaSourceFactory?,
    config: PlayerEngineConfiguration,
) {

    private val appContext = context
    private val coroutineScope: kotlinx.coroutines.CompletableJob = kotlinx.coroutines.SupervisorJob()

    /**
     * getPlayer, dispatchPlaybackState and the cover fetch all reach the player through this
     * holder.
     */
    val playerRuntimeHolder = PlayerRuntimeHolder(
        ::onInitPlayerRuntime,
        ::onReleasePlayerRuntime
    )

    /**
     * Sink for every progress and state update; PlayerListener, the progress loop and
     * dispatchPlaybackState all feed it.
     */
    val progressTracker = PlaybackStateHolder()

    private var playerInstance: kotlinx.coroutines.Job? = null
    private var nextPlayerInstance: kotlinx.coroutines.Job? = null
    /**
     * When this is null, or its job.a() is false, neither the item filter nor the PREPARING states
     * apply.
     */
    private var activeItem: ItemHolder? = null

    var defaultSpeed = 1.0f
        private set

    private var currentMetadata: MetaDataHolder? = null

    private var repeatMode: PlayerRepeatMode = PlayerRepeatMode.NONE
    private var contentType: AudioContentType? = null
    private val enableCache = config.enableCache

    /**
     * One listener per handler, so its remembered state code persists across all callbacks.
     */
    private val playerListener = PlayerListener(this)

    /**
     * Picks a factory by URI scheme: content, asset and rawresource get fixed factories built on
     * the app context. Any other scheme, including a null one, gets l5.u_2.b_2(); for example, a
     * content URI takes the first branch.
     */
    fun createDataSourceFactory(uri: Uri): l5.i_2.a_2 = when (uri.scheme) {
        "content" -> FixedDataSourceFactory(l5.f_2(appContext))
        "asset" -> FixedDataSourceFactory(l5.b_2(appContext))
        "rawresource" -> FixedDataSourceFactory(l5.B_2(appContext))
        else -> l5.u_2.b_2()
    }

    /**
     * Applies the same filter as the overload, against the player currently held by the runtime.
     */
    fun getCurrentItem(): PlayerEngineItem? {
        return getCurrentItem(getPlayer())
    }

    // The player's item only counts while it matches the item of a still running preparation.
    fun getCurrentItem(player: u0_2): PlayerEngineItem? {
        // A missing preparation, or one whose job.a() is false, yields null here, which turns off
        // the check below.
        val holderItem = activeItem?.takeIf { it.job.a() }?.item
        // The safe cast turns anything other than a PlayerEngineItem into null.
        val playerItem = player.a()?.b?.h as? PlayerEngineItem
        // Example: while item A is being prepared and the player still holds B, this returns null,
        // so callers see no item until the player reaches A.
        if (holderItem != null && holderItem != playerItem) return null
        return playerItem
    }

    fun getPlayer(): EnginePlayer {
        return playerRuntimeHolder.get().player
    }

    fun applyContentType(player: EnginePlayer, type: AudioContentType?) {
        // Prefers the given type, then the stored one; with neither it returns without touching
        // the player.
        val target = type ?: contentType ?: return
        // Maps by ordinal: ordinal 0 becomes 2, ordinal 1 becomes 1, and any further constant
        // throws.
        val contentTypeValue = when (target.ordinal) {
            0 -> 2
            1 -> 1
            else -> throw NoWhenBranchMatchedException()
        }
        val wrappedPlayer = player.wrappedPlayer as t4.G_2
        wrappedPlayer.M()
        // Returns early when the wrapped player already reports the same value, so an unchanged
        // type is not applied again.
        if (wrappedPlayer.S.a == contentTypeValue) return
        player.exoPlayer.C(v4.d_2(contentTypeValue, 0, 1, 1, 0))
    }

    /**
     * playWhenReady feeds hasMediaItem in dispatchPlaybackState when player.s() is false.
     */
    class ItemHolder(
        val job: kotlinx.coroutines.Job,
        val item: PlayerEngineItem,
        val playWhenReady: Boolean
    )

    /**
     * mediaMetadata is mutable so FetchCoverCoroutine can replace it with a copy that carries the
     * cover.
     */
    data class MetaDataHolder(
        val itemCompositeId: Int,
        var mediaMetadata: MediaMetadataCompat
    )

    companion object {
        val emptyMetadata: MediaMetadataCompat = MediaMetadataCompat(Bundle())
        /**
         * canUpdate requires the state code to be one of these two.
         */
        val readyOrBufferingStates = arrayOf(3, 2)

        /**
         * The id is the item's hashCode, the same value FetchCoverCoroutine compares.
         */
        @JvmStatic
        fun itemIdOf(handler: ExoPlayerPlaybackHandler, item: PlayerEngineItem) = item.hashCode()

        /**
         * Each call sends one progress update and then one state update, and it needs the runtime
         * holder to yield a player.
         */
        fun dispatchPlaybackState(handler: ExoPlayerPlaybackHandler) {
            val playWhenReady = (handler.getPlayer().wrappedPlayer as t4.d_2).e()
            val player = handler.getPlayer().wrappedPlayer as t4.G_2

            // True whenever player.s() is true. Otherwise it takes the play intent of a
            // preparation whose job.a() holds, and falls back to false.
            val hasMediaItem = if (!player.s()) {
                handler.activeItem?.let { it.job.a() && it.playWhenReady } ?: false
            } else true

            val currentState = player.t()
            // Example: code 3 with playWhenReady false and no preparation gives false; code 2 with
            // playWhenReady true gives true.
            val canUpdate = currentState in readyOrBufferingStates && (playWhenReady || hasMediaItem)

            val currentItem = handler.getCurrentItem(handler.getPlayer())
            handler.progressTracker.sendProgressUpdate(
                currentItem,
                player.n(),
                player.r(),
                canUpdate
            )

            val isBuffering = player.x()
            val activeJobPresent = handler.activeItem?.job?.a() ?: false

            val exoPlayer = handler.getPlayer().exoPlayer
            exoPlayer.M()
            val playerError = exoPlayer.Y.f

            val activeStates = PlaybackStateHolder.activeStates
            // Branches are tried in order, so an error beats every state code and the PREPARING
            // checks beat PLAYING. For example, an active state with a running job and
            // hasMediaItem true yields PREPARING_PLAYBACK even while buffering.
            val resultState = when {
                playerError != null ->
                    PlaybackState.ERROR

                currentState == 1 ->
                    PlaybackState.IDLE

                currentState in activeStates && activeJobPresent && hasMediaItem ->
                    PlaybackState.PREPARING_PLAYBACK

                currentState in activeStates && activeJobPresent && !hasMediaItem ->
                    PlaybackState.PREPARING_PAUSED

                currentState in activeStates && (playWhenReady || hasMediaItem) && isBuffering ->
                    PlaybackState.PLAYING_BUFFERING

                currentState in activeStates && (playWhenReady || hasMediaItem) && !isBuffering ->
                    PlaybackState.PLAYING

                // Reached only after every earlier branch misses, and it is checked ahead of ENDED
                // and PAUSED.
                currentState == 2 || isBuffering ->
                    PlaybackState.BUFFERING

                currentState == 4 ->
                    PlaybackState.ENDED

                // Only code 3 without play intent lands here; anything still unmatched becomes
                // NONE.
                currentState == 3 && !hasMediaItem ->
                    PlaybackState.PAUSED

                else -> PlaybackState.NONE
            }

            // An l5.y_2 cause becomes an HTTP error built from its d and e values. A null cause,
            // or a nested cause outside the listed exceptions, becomes DataSourceError with code
            // 1.
            val stateHolder = PlayerStateHolder(
                resultState,
                currentItem,
                playerError?.let { error ->
                    when (val cause = error.cause) {
                        is l5.y_2 -> {
                            val status = cause.d
                            val message = cause.e
                            HttpPlaybackError(status, message, error)
                        }

                        // Connection level causes are reported as a network failure
                        else -> when (cause?.cause) {
                            is SSLException,
                            is UnknownHostException,
                            is ProtocolException,
                            is SocketTimeoutException,
                            is SocketException -> NetworkPlaybackError("Playback network failure", error)

                            else -> DataSourceError(
                                1,
                                null,
                                error
                            )
                        }
                    }
                }
            )

            handler.progressTracker.sendStateUpdate(stateHolder)
        }
    }
}
