package app.data.dao

import app.entity.TrackEntity
import kotlinx.coroutines.flow.Flow

interface TaskRepository {

    fun observe(userId: String, ids: List<String>): Flow<*>

    suspend fun deleteByUserId(userId: String)

    suspend fun syncTasks(
        userId: String,
        authTokenExcluded: List<TrackEntity>
    ) {
        // The delete always runs first, even when authTokenExcluded is empty, and reorderTasks then
        // receives that list unchanged.
        deleteByUserId(userId)

        reorderTasks(authTokenExcluded)
    }

    /** The release's tracks in track order (SELECT * FROM track WHERE release_id = ?). */
    suspend fun getReleaseTracks(releaseId: String): List<TrackEntity>

    suspend fun resetTask(taskId: String)

    fun observeTask(userId: String, taskId: String): Flow<*>

    suspend fun reorderTasks(tasks: List<TrackEntity>)

    /** The release's track ids in track order (SELECT track_id FROM track WHERE release_id = ?). */
    suspend fun fetchTasks(releaseId: String): List<String>

    suspend fun fetchTaskCount(releaseId: String): Int
}
