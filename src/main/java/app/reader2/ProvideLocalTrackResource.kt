/*
 * Resolves a release track's local file into a LOCAL_ENCRYPTED ReaderResource. The provider's API
 * supplies the file, and a thrown failure is logged and returned as an error. Otherwise the file
 * URI, an id from the provider's scope and, when a user is given, any stored stream context go to
 * the provider's createLoadResult.
 */
package app.reader2

import android.net.Uri
import app.catalog.EntityType
import app.catalog.ReaderResource
import app.dispatch.LogHelper
import common.result.Result
import app.content.ResourceSourceType
import app.entity.StreamContextEntity

internal class ProvideLocalTrackResource(
    private val provider: ReportLoader,
    private val releaseId: String,
    private val trackId: String,
    private val userId: String?
) {

    suspend operator fun invoke(): Result<ReaderResource> {
        // runCatching turns any exception from trackFile into a failure value instead of letting
        // it propagate.
        val resourceResult = runCatching { provider.api.trackFile(releaseId, trackId) }
        val err = resourceResult.exceptionOrNull()
        if (err != null) {
            LogHelper.errorWithThrowable(
                provider, err, responseCode = null,
                LocalTrackErrorMessageLambda()
            )
            return Result.Error("Unable to access reader local track file", err)
        }
        val resource = resourceResult.getOrThrow()
        val uri = Uri.fromFile(resource)
        val sourceType = ResourceSourceType.LOCAL_ENCRYPTED
        val eventId = provider.scope.fetchMimeType(trackId, EntityType.TRACK)
        // Without a userId no lookup is made and the context argument is null; a missing stored
        // context also yields null.
        return if (userId == null) {
            provider.createLoadResult(uri, sourceType, eventId, null)
        } else {
            val loadStreamContext = provider.uploader.streamContextDao
                .loadStreamContext(userId, trackId)
            provider.createLoadResult(
                uri, sourceType, eventId,
                loadStreamContext?.let { (it as StreamContextEntity).context }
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
