/*
 * Holds concurrent maps from ids to data sources, resource providers, publications, their session
 * options and sync media players. registerSession stores a publication and its options under the
 * publication's own id, so registering the same id again replaces both entries.
 */
package app.reader4

import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.base.ReadingSessionOptions
import java.util.concurrent.ConcurrentHashMap

internal class SessionRegistry {
    var nextId: Int = 0

    val dataSources = ConcurrentHashMap<SourceId.DataSourceId, RandomAccessDataSource>()
    val resourceProviders = ConcurrentHashMap<SourceId.ResourceProviderId, ResourceProvider>()
    val sessions = ConcurrentHashMap<Int, ReaderPublicationImpl>()
    val sessionOptions = ConcurrentHashMap<Int, ReadingSessionOptions>()
    val views = ConcurrentHashMap<Int, SyncMediaPlayerImpl>()
    fun registerSession(readerPublication: ReaderPublicationImpl, readingSessionOptions: ReadingSessionOptions) {
        val id = readerPublication.publicationId

        sessions[id] = readerPublication
        sessionOptions[id] = readingSessionOptions
    }
}
