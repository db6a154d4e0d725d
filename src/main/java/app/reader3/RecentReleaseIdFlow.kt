/*
 * Maps each load state to its tag's release id, or null when the state or tag is null.
 */
package app.reader3

import app.catalog.LoadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

public fun Flow<LoadState?>.recentReleaseIdFlow(): Flow<String?> = map { state ->
    state?.tag?.releaseId
}
