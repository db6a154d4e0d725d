package app.release

import app.catalog.ReleaseBundle
import app.catalog.ReleaseSelectionCriteria
import kotlinx.coroutines.flow.Flow

/** The stored release [releaseId] with its actors, null until it is stored. */
fun ReleaseRepositoryImpl.subscribeById(releaseId: String): Flow<ReleaseBundle?> =
    observeRelease(releaseId, ReleaseSelectionCriteria())
