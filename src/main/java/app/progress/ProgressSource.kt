/*
 * Pulls the server's reading and listening positions and copies them into media_progress for one
 * user. refresh asks the API for the whole progress list and, only when the call succeeds, hands
 * it to saveProgress. saveProgress upserts every row in a single database transaction, writing
 * just position_type and the remote_* columns.
 */
package app.progress

import app.api2.ApiCallSupport
import app.api2.ApiService
import app.coroutines.internal.Converters
import common.result.Result
import common.result.toUnit
import no.rensavo.data.common.db.BeatDatabase
import no.rensavo.data.common.model.dto.ProgressDto
import java.time.ZoneOffset

/**
 * The user's listening and reading positions as the server last reported them: the remote_*
 * columns of media_progress (the local ones, written by the player, are left as they are).
 */
class ProgressSource(
    private val database: BeatDatabase,
    private val apiCaller: ApiCallSupport,
    private val apiService: ApiService,
) {
    /** Reads every position of the signed-in user from the server and stores it for [userId]. */
    suspend fun refresh(userId: String): Result<Unit> {
        // The lambda takes the progress list out of the response body, so a success carries a
        // List<ProgressDto>.
        val result = ApiCallSupport.performApiCall(apiCaller, { body: no.rensavo.data.common.model.dto.ProgressCollectionResultDto -> body.progresses }) {
            apiService.getProgresses()
        }
        // A failed call leaves the table untouched; an exception thrown while storing escapes
        // refresh instead of becoming a result.
        if (result is Result.Success) saveProgress(userId, result.data)
        return result.toUnit()
    }

    suspend fun saveProgress(userId: String, progresses: List<ProgressDto>) {
        val db = database.openHelper.writableDatabase
        // One transaction for the whole list: an empty list commits nothing, and a throwing insert
        // rolls every earlier row back.
        db.beginTransaction()
        try {
            for (p in progresses) {
                // A row with the same user, entity and entity type gets only its position type and
                // remote columns replaced; updatedAt is stored through Converters at the UTC
                // offset.
                db.execSQL(
                    "INSERT INTO media_progress (user_id, entity_id, entity_type, position_type, remote_position_changed_at, " +
                        "remote_position, remote_position_selector, remote_position_ratio) VALUES (?, ?, ?, ?, ?, ?, ?, ?) " +
                        "ON CONFLICT(user_id, entity_id, entity_type) DO UPDATE SET position_type = excluded.position_type, " +
                        "remote_position_changed_at = excluded.remote_position_changed_at, remote_position = excluded.remote_position, " +
                        "remote_position_selector = excluded.remote_position_selector, remote_position_ratio = excluded.remote_position_ratio",
                    arrayOf<Any?>(
                        userId, p.entityId, p.entityType, p.positionType,
                        Converters.fromOffsetDateTime(p.updatedAt.atOffset(ZoneOffset.UTC)),
                        p.position, p.selector, p.ratio
                    )
                )
            }
            db.setTransactionSuccessful()
        } finally {
            // Runs on every path; the writes are kept only when setTransactionSuccessful was
            // reached.
            db.endTransaction()
        }
    }
}
