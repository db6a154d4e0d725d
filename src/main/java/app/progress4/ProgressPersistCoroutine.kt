/*
 * Returns a suspend lambda that, once invoked, maps each remote progress to an entity for userId
 * and commits the entities one at a time in list order.
 */
package app.progress4

import app.mapping.AccessFactory
import no.rensavo.data.common.model.dto.ProgressDto

internal fun persistRemoteMediaProgresses(
    progresses: List<ProgressDto>,
    localDataSource: PublicationManifest,
    userId: String,
) = suspend {
    progresses.forEach { remoteProgress ->
        val entity = AccessFactory.mediaProgressEntityMapper(remoteProgress, userId)
        localDataSource.remoteDocumentSource.commitDocument(entity)
    }
}
