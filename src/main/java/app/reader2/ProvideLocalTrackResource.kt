package app.reader2

import android.net.Uri
import app.catalog.MediaEntityType
import app.catalog.ReaderResource
import app.data.dao.StreamContextDao
import app.dispatch.LogHelper
import app.mapping.AccessFactory
import common.result.Result
import engine.ResourceSourceType

internal class ProvideLocalTrackResource(
    private val provider: BeatReaderResourceProvider,
    private val releaseId: String,
    private val trackId: String,
    private val userId: String?
) {

    suspend operator fun invoke(): Result<ReaderResource> {
        // Any exception while reading the local file is logged and returned as an error result
        // instead of being thrown.
        val resourceResult = runCatching { provider.api.getLocalTrackFile(releaseId, trackId) }
        val err = resourceResult.exceptionOrNull()
        if (err != null) {
            LogHelper.errorWithThrowable(
                provider, err, tag = null,
                LocalTrackErrorMessageLambda()
            )
            return Result.Error("Unable to access reader local track file", err)
        }
        // Cannot throw, because the failure case returned above.
        val resource = resourceResult.getOrThrow()
        val uri = Uri.fromFile(resource)
        // Local track files are always marked encrypted.
        val sourceType = ResourceSourceType.LOCAL_ENCRYPTED
        val eventId = provider.scope.findUrl(trackId, MediaEntityType.TRACK)
        // Without a user, no stream context is looked up.
        return if (userId == null) {
            provider.createLoadResult(uri, sourceType, eventId, null)
        } else {
            // The cast throws ClassCastException unless the uploader's provider is a
            // StreamContextDao.
            val loadStreamContext = (provider.uploader.provider as StreamContextDao)
                .loadStreamContext(userId, trackId)
            provider.createLoadResult(
                uri, sourceType, eventId,
                loadStreamContext?.let { AccessFactory.streamContextSelector(it) }
            )
        }
    }

    /**
     * Lambda - local track error message
     */
    internal class LocalTrackErrorMessageLambda : Function0<String> {

        override fun invoke(): String {
            return "Unable to access reader local track file"
        }

    }

}
