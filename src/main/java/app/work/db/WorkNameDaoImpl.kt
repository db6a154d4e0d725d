/*
 * Room-style DAO for work names whose two Any?-typed fields are cast at each use to the type that
 * method needs. insert and getNamesForWorkSpecId use them as the work database and an insertion
 * helper, while startReleasePreview uses them as a playback controller and a sync manager. After
 * clear() every method fails at its cast.
 */
package app.work.db

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.model.WorkName
import androidx.work.impl.model.WorkNameDao
import app.catalog.PlaybackItemType
import app.playback.PlaybackTrigger
import app.playback.progress.PlaybackController
import app.reader3.ReaderSyncManager
import common.result.Result
import k2.r_2

class WorkNameDaoImpl : WorkNameDao {
	@JvmField
	var database: Any? = null

	@JvmField
	var insertionAdapter: Any? = null

	override fun insert(workName: WorkName) {
		val db: RoomDatabase = database as WorkDatabase_Impl
		db.assertNotSuspendingTransaction()
		// Commits only if the insertion call returns; an exception skips setTransactionSuccessful,
		// so endTransaction rolls back.
		db.beginTransaction()
		try {
			(insertionAdapter as r_2).f(workName)
			db.setTransactionSuccessful()
		} finally {
			db.endTransaction()
		}
	}

	override fun getNamesForWorkSpecId(workSpecId: String): ArrayList<String> {
		val query = RoomSQLiteQuery.acquire("SELECT name FROM workname WHERE work_spec_id=?", 1)
		query.bindString(1, workSpecId)
		val db: RoomDatabase = database as WorkDatabase_Impl
		db.assertNotSuspendingTransaction()
		val query_result = DBUtil.query(db, query, false)
		try {
			// Sized to the row count; no rows gives an empty list.
			val temp = ArrayList<String>(query_result.getCount())
			while (query_result.moveToNext()) {
				temp.add(query_result.getString(0))
			}
			return temp
		} finally {
			// Closing the cursor and releasing the pooled query happen even when reading fails.
			query_result.close()
			query.release()
		}
	}

	// releases both held references
	fun clear() {
		database = null
		insertionAdapter = null
	}

	suspend fun startReleasePreview(id: String, trigger: PlaybackTrigger): Result<Unit> {
		val result = (database as PlaybackController).start(id, trigger, PlaybackItemType.RELEASE_PREVIEW)
		// Only a successful start deactivates the sync manager; any other result is returned
		// untouched.
		if (result is Result.Success) {
			(insertionAdapter as ReaderSyncManager).setActive(false)
		}
		return result
	}
}
