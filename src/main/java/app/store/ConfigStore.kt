package app.store

import app.progress.ProgressDispatchInfo
import kotlinx.coroutines.flow.Flow

/** The reader's reading positions as they come, for the reader progress emitter. */
interface ConfigStore {
    fun progressUpdates(): Flow<ProgressDispatchInfo>
}
