/*
 * Presents one spine entry of a publication as a ReaderDocument, answering most properties from
 * the supplied ReaderDocumentData and sending content requests through the ReaderPublicationClient
 * channel. The content block tree is fetched once and cached, with a mutex so that concurrent
 * first callers share one fetch. The whole-document locator is fetched fresh on each call. Channel
 * failures come back as TelnetroResult.Error values instead of being thrown.
 */
package app.reader4

import app.bridge.handlers.ReaderPublicationClient
import app.publication.types.ContentDocument
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.base.ContentBlockTree
import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.base.ReaderDocumentData
import com.telnetro.readingsystem.base.ReaderPublication
import com.telnetro.readingsystem.base.SyncMediaFormat
import com.telnetro.readingsystem.exception.toTelnetroException
import kotlinx.coroutines.sync.Mutex
import locator.ContentLocator

class SpineDocument(
    private val publication: ReaderPublicationImpl,
    internal val documentData: ReaderDocumentData,
    private val sourceDocument: ContentDocument,
    private val channel: ReaderPublicationClient,
) : ReaderDocument {

    /**
     * Stays null until a fetch succeeds, so a failed fetch caches nothing and the next call asks
     * the channel again.
     */
    private var blockTreeCache: ContentBlockTreeImpl? = null
    internal val publicationId = publication.publicationId
    private val syncMediaFormats = documentData.availableSyncMediaFormats

    // Serializes the lazy creation of the cached content block tree
    private val dispatcher =
        Mutex()

    override suspend fun fetchContentBlockTree(): TelnetroResult<ContentBlockTree> {
        // Locking before the try means unlock runs only after the lock was acquired. Holding the
        // lock across the channel call makes a second caller wait and then reuse the cached tree
        // rather than fetch again.
        dispatcher.lock()
        return try {
            runCatching {
                blockTreeCache ?: run {
                    val contentBlocks = channel
                        .fetchContentBlockTree(publicationId, indexInSpine)
                    ContentBlockTreeImpl(
                        contentBlocks,
                        publicationId,
                        indexInSpine,
                        channel
                    ).also { blockTreeCache = it }
                }
            }.fold(
                onSuccess = { TelnetroResult.Success<ContentBlockTree>(it) },
                onFailure = { TelnetroResult.Error(it.toTelnetroException()) }
            )
        } finally {
            dispatcher.unlock(null)
        }
    }

    override suspend fun fetchLocatorForEntireDocument(): TelnetroResult<ContentLocator> {
        return runCatching {
            // Not cached and not locked, so every call goes back to the channel.
            channel
                .fetchLocatorForEntireDocument(publicationId, indexInSpine)
        }.fold(
            onSuccess = { TelnetroResult.Success(it) },
            onFailure = { TelnetroResult.Error(it.toTelnetroException()) }
        )
    }

    override val availableSyncMediaFormats: List<SyncMediaFormat>
        get() = syncMediaFormats

    override val sourceContentDocument: ContentDocument
        get() = sourceDocument

    /**
     * Read from documentData on each access and paired with publicationId as the key for both
     * channel requests.
     */
    override val indexInSpine: Int
        get() = documentData.indexInSpine

    override val locator: ContentLocator
        get() = documentData.locator

    override val readerPublication: ReaderPublication
        get() = publication

    override val reflowable: Boolean
        get() = documentData.reflowable

    override val renderable: Boolean
        get() = documentData.renderable
}
