/*
 * Maps each load state to its tag's release id, giving null for a null state, a Closed state or a
 * state with no tag.
 */
package app.reader3

import app.catalog.LoadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

public fun Flow<LoadState?>.releaseIdFlow(): Flow<String?> = map { state ->
    when (state) {
        null, is LoadState.Closed -> null
        else -> state.tag?.releaseId
    }
}
