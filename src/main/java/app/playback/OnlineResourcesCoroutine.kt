/*
 * Loads a release's streams through the provider's decryptor, maps them into online playback
 * resources, and reports the outcome as a Result. A mapping exception is logged and turned into an
 * Error, and a loading Error is passed through unchanged. Either way, the elapsed time is logged
 * at debug level.
 */
package app.playback

import app.catalog.PlaybackResources
import app.dispatch.LogHelper
import app.mapper.ListMapper
import app.mapping.STREAM_MAPPER
import common.result.Result
import common.result.Result.Error
import common.result.Result.Success
import kotlinx.coroutines.CoroutineScope
import player.SourceType

/**
 * Loads online tracks (non-local)
 */
internal class OnlineResourcesCoroutine(
    private val scope: CoroutineScope,
    private val provider: BeatPlaybackResourceProvider,
    private val id: String
) {
    suspend operator fun invoke(): Result<PlaybackResources> {
        val startTime = System.currentTimeMillis()
        val streams = provider.decryptor.loadStreams(id, false)

        val result = when (streams) {
            is Success -> {
                // runCatching keeps a mapper exception from escaping; it becomes the Error below
                // instead.
                val trackResult = kotlin.runCatching {
                    val mapped = ListMapper(STREAM_MAPPER).invoke(streams.data)
                    PlaybackResources(mapped, SourceType.ONLINE)
                }

                trackResult.exceptionOrNull()?.let {
                    LogHelper.errorWithThrowable(scope, it, message = OnlineResourcesFailedLog.INSTANCE)
                }

                if (trackResult.isFailure) Error("Unable create online playback resources")
                else Success(trackResult.getOrThrow())
            }
            is Error -> streams
        }

        LogHelper.debug(scope) { "Online playback resources provided in ${System.currentTimeMillis() - startTime} ms" }

        return result
    }

    /**
     * Held as one shared instance, so the failure path allocates no new message supplier.
     */
    private class OnlineResourcesFailedLog : () -> String {
        override fun invoke() = "Unable to create online playback resources"

        companion object {
            val INSTANCE = OnlineResourcesFailedLog()
        }
    }
}
