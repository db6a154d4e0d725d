/*
 * Room data access for progress rows that are looked up by entity identifier, entity type and user
 * id. insert runs a shared update statement and then the insert adapter inside one transaction,
 * update runs only the insert adapter, and findProgress maps the first matching row back into a
 * ProgressRecord. Writes convert dateChanged through dateConverter, while the read treats the
 * stored long as epoch milliseconds in the system default zone. Both pooled statements are
 * released in finally blocks.
 */
package app.progresssync.db

import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.util.query
import androidx.room.util.getColumnIndexOrThrow
import android.database.Cursor
import app.progresssync.converter.DateConverter
import app.progresssync.model.ProgressRecord
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import no.rensavo.sdk.android.progresssync.client.data.db.ClientDatabase_Impl

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
class ProgressDao2(
    private val __db: ClientDatabase_Impl,
) : ProgressDao {
    /**
     * Only the write path uses it; findProgress converts date_changed inline instead.
     */
    @JvmField val dateConverter: DateConverter = DateConverter()

    /**
     * Receives this DAO as well as the database, and both insert and update go through it.
     */
    private val __insertAdapterOfProgressRecord: ProgressUpsert = ProgressUpsert(this, __db)

    init {
        // Built but not kept.
        ProgressUpdateSinceQuery(__db)
    }

    /**
     * Supplies the update statement that insert binds eight parameters into on each call.
     */
    private val __upsertQueryAdapterOfProgressRecord_1: ProgressUpdateQuery = ProgressUpdateQuery(__db)

    override fun insert(progress: ProgressRecord) {
        __db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __upsertQueryAdapterOfProgressRecord_1.acquire()
        // A null result binds SQL NULL to parameter 1 instead of a number.
        val _tmp: Long? = dateConverter.fromOffsetDateTime(progress.dateChanged)
        if (_tmp == null) {
            _stmt.bindNull(1)
        } else {
            _stmt.bindLong(1, _tmp)
        }
        val _tmp_1: Int? = progress.stopPosition
        if (_tmp_1 == null) {
            _stmt.bindNull(2)
        } else {
            _stmt.bindLong(2, _tmp_1.toLong())
        }
        val _tmp_2: String? = progress.positionSelector
        if (_tmp_2 == null) {
            _stmt.bindNull(3)
        } else {
            _stmt.bindString(3, _tmp_2)
        }
        // The Float is widened because the statement binds only doubles; 0.5f binds as 0.5.
        val _tmp_3: Float? = progress.positionRatio
        if (_tmp_3 == null) {
            _stmt.bindNull(4)
        } else {
            _stmt.bindDouble(4, _tmp_3.toDouble())
        }
        val _tmp_4: String? = progress.positionType
        if (_tmp_4 == null) {
            _stmt.bindNull(5)
        } else {
            _stmt.bindString(5, _tmp_4)
        }
        // These three are non-null and are bound without a null check; they are the same three
        // values findProgress filters on.
        _stmt.bindString(6, progress.entityIdentifier)
        _stmt.bindString(7, progress.entityType)
        _stmt.bindString(8, progress.userId)
        // The outer finally always returns _stmt to the adapter, even if __db.beginTransaction(), executeUpdateDelete() or setTransactionSuccessful()
        // throws.
        try {
            __db.beginTransaction()
            // The inner finally runs __db.endTransaction() after every __db.beginTransaction(), whether or not executeUpdateDelete() or setTransactionSuccessful()
            // succeeds.
            try {
                // Running the update before the insert inside one transaction means a failure in
                // either leaves neither change, because endTransaction without
                // setTransactionSuccessful rolls back.
                _stmt.executeUpdateDelete()
                __insertAdapterOfProgressRecord.insert(progress)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            __upsertQueryAdapterOfProgressRecord_1.release(_stmt)
        }
    }

    /**
     * Unlike insert, no update statement runs here; the record reaches the database only through
     * the insert adapter, still within its own transaction.
     */
    override fun update(progress: ProgressRecord) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertAdapterOfProgressRecord.insert(progress)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun findProgress(
        entityIdentifier: String,
        entityType: String,
        userId: String,
    ): ProgressRecord? {
        val _sql: String =
            "\n        SELECT * FROM progress \n        WHERE entity_identifier = ? AND entity_type = ? AND user_id = ?\n        "
        // Takes a pooled query sized for three arguments; the release in the finally returns it to
        // the pool.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        var _argIndex = 1
        _statement.bindString(_argIndex, entityIdentifier)
        _argIndex = 2
        _statement.bindString(_argIndex, entityType)
        _argIndex = 3
        _statement.bindString(_argIndex, userId)
        // Room's guard against this blocking read running inside a suspending transaction.
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            // Each lookup throws IllegalArgumentException if the result lacks that column, before
            // any row is read.
            val _columnIndexOfProgressId: Int = getColumnIndexOrThrow(_cursor, "progress_id")
            val _columnIndexOfDateChanged: Int = getColumnIndexOrThrow(_cursor, "date_changed")
            val _columnIndexOfEntityType: Int = getColumnIndexOrThrow(_cursor, "entity_type")
            val _columnIndexOfEntityIdentifier: Int = getColumnIndexOrThrow(_cursor, "entity_identifier")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
            val _columnIndexOfStopPosition: Int = getColumnIndexOrThrow(_cursor, "stop_position")
            val _columnIndexOfPositionSelector: Int = getColumnIndexOrThrow(_cursor, "position_selector")
            val _columnIndexOfPositionRatio: Int = getColumnIndexOrThrow(_cursor, "position_ratio")
            val _columnIndexOfPositionType: Int = getColumnIndexOrThrow(_cursor, "position_type")
            val _result: ProgressRecord?
            if (_cursor.moveToFirst()) {
                val _tmpProgressId: String?
                if (_cursor.isNull(_columnIndexOfProgressId)) {
                    _tmpProgressId = null
                } else {
                    _tmpProgressId = _cursor.getString(_columnIndexOfProgressId)
                }
                val _tmpDateChanged: OffsetDateTime
                val _tmp: Long?
                if (_cursor.isNull(_columnIndexOfDateChanged)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getLong(_columnIndexOfDateChanged)
                }
                val _tmp_1: OffsetDateTime?
                if (_tmp != null) {
                    // The stored long is read as epoch milliseconds in the system default zone, so
                    // 0 becomes 1970-01-01T01:00+01:00 on a device whose zone was one hour ahead
                    // of UTC at that instant.
                    _tmp_1 = OffsetDateTime.ofInstant(Instant.ofEpochMilli(_tmp), ZoneId.systemDefault())
                } else {
                    _tmp_1 = null
                }
                // A NULL date_changed fails the whole lookup with IllegalStateException rather
                // than returning null.
                if (_tmp_1 == null) {
                    error("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.")
                } else {
                    _tmpDateChanged = _tmp_1
                }
                val _tmpEntityType: String
                // These three columns are read without an isNull check because the record takes
                // them as non-null strings.
                _tmpEntityType = _cursor.getString(_columnIndexOfEntityType)
                val _tmpEntityIdentifier: String
                _tmpEntityIdentifier = _cursor.getString(_columnIndexOfEntityIdentifier)
                val _tmpUserId: String
                _tmpUserId = _cursor.getString(_columnIndexOfUserId)
                val _tmpStopPosition: Int?
                if (_cursor.isNull(_columnIndexOfStopPosition)) {
                    _tmpStopPosition = null
                } else {
                    _tmpStopPosition = _cursor.getInt(_columnIndexOfStopPosition)
                }
                val _tmpPositionSelector: String?
                if (_cursor.isNull(_columnIndexOfPositionSelector)) {
                    _tmpPositionSelector = null
                } else {
                    _tmpPositionSelector = _cursor.getString(_columnIndexOfPositionSelector)
                }
                val _tmpPositionRatio: Float?
                if (_cursor.isNull(_columnIndexOfPositionRatio)) {
                    _tmpPositionRatio = null
                } else {
                    _tmpPositionRatio = _cursor.getFloat(_columnIndexOfPositionRatio)
                }
                val _tmpPositionType: String?
                if (_cursor.isNull(_columnIndexOfPositionType)) {
                    _tmpPositionType = null
                } else {
                    _tmpPositionType = _cursor.getString(_columnIndexOfPositionType)
                }
                _result =
                    ProgressRecord(
                        progressId = _tmpProgressId,
                        entityType = _tmpEntityType,
                        entityIdentifier = _tmpEntityIdentifier,
                        userId = _tmpUserId,
                        dateChanged = _tmpDateChanged,
                        positionSelector = _tmpPositionSelector,
                        stopPosition = _tmpStopPosition,
                        positionType = _tmpPositionType,
                        positionRatio = _tmpPositionRatio,
                    )
            } else {
                _result = null
            }
            return _result
        } finally {
            // Runs on return and on any exception from the lookups or the date check, so the
            // cursor is closed and the statement goes back to the pool.
            _cursor.close()
            _statement.release()
        }
    }
}
