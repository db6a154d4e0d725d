package app.release.usecase

import androidx.room.RoomSQLiteQuery

import android.database.Cursor
import androidx.work.impl.WorkDatabase_Impl
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl
import kotlinx.coroutines.flow.first

/**
 * Each constructor puts different types into the two Any fields. syncPreference needs the first
 * constructor; b and a need the WorkDatabase_Impl one.
 */
class PreferenceStore : k2.f_2 {
    suspend fun syncPreference(key: String) = run {
        val locale = (insertionAdapter as SessionNavigationHolder).createNavigationState().first()
        (database as ReleaseRepositoryImpl).refreshPreference(locale, key)
    }

    private val insertionAdapter: Any

    private val database: Any

    constructor(dispatchers: SessionNavigationHolder, dataSource: ReleaseRepositoryImpl) {
        this.database = dataSource
        this.insertionAdapter = dispatchers
    }

    constructor(database: WorkDatabase_Impl) {
        this.database = database
        this.insertionAdapter = k2.g_2(database)
    }

    override fun b(key: String): Long? {
        val statement = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1).apply {
            m(1, key)
        }
        val db: I1.q_2 = database as WorkDatabase_Impl
        db.b()
        val `value`: Cursor = K1.b_2.b(db, statement, false)
        try {
            // Returns null both when no row matches the key and when the stored long_value is
            // NULL.
            return if (`value`.moveToFirst() && !`value`.isNull(0)) `value`.getLong(0) else null
        } finally {
            // The cursor and the statement are released even if reading fails.
            `value`.close()
            statement.release()
        }
    }

    override fun a(localConfig: k2.e_2) {
        val db: I1.q_2 = database as WorkDatabase_Impl
        db.b()
        db.c()
        try {
            (insertionAdapter as k2.g_2).f(localConfig)
            // db.q is only reached if the insert does not throw; db.k runs in every case.
            db.q()
        } finally {
            db.k()
        }
    }
}
