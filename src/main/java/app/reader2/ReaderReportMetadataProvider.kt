/*
 * Builds report metadata for a reader item from the item's tag, but only when the tag carries a
 * user id. The device id comes from the session store and is read once, lazily, then reused for
 * all later items.
 */
package app.reader2

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.content.ContentItem
import report.ReportMetadata
import reporting.ReportMetadataProvider
import app.storage.SessionStore
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Provides the report metadata for reader items
 */
class ReaderReportMetadataProvider(private val sessionStore: SessionStore) : ReportMetadataProvider<ContentItem> {
    /**
     * The identifier for the current device, read once from the session store
     */
    private val deviceId by lazy {
        // runBlocking blocks the calling thread until sessionId() returns; this only happens on
        // the first provideMetadata call whose tag has a user id, since deviceId is read nowhere
        // else.
        runBlocking(EmptyCoroutineContext) {
            sessionStore.sessionId()
        }
    }

    override fun provideMetadata(item: ContentItem): ReportMetadata? {
        // A null userId yields null with no metadata built; otherwise sessionId is always null and
        // the other fields are copied from the tag.
        return item.tag.userId
            ?.let { profileId ->
                ReportMetadata(
                    releaseId = item.tag.releaseId,
                    sessionId = null,
                    userId = profileId,
                    deviceId = deviceId,
                    context = item.tag.context
                )
            }
    }
}
