package app.dispatch

import androidx.room.RoomSQLiteQuery
import androidx.room.CoroutinesRoom

import app.data.dao.InsertExternalIdsCallable
import app.data.dao.ReleaseExternalIdInsertAdapter
import app.data.dao.ReleaseExternalIdLoader
import app.data.dao.ReleaseSyncDao
import app.data.dao.ReleaseSyncSource
import app.entity.ExternalId
import app.navigation2.SessionNavigationHolder
import app.releasegroup.UserReleaseGroupService
import no.rensavo.data.common.db.BeatDatabase
import no.rensavo.data.common.db.BeatDatabase_Impl
import kotlinx.coroutines.flow.first

class ReleaseExternalIdRepository : ReleaseSyncDao {
    @JvmField
    val dao: Any?

    @JvmField
    var database: Any? = null

    /**
     * Leaves database null, so the two query methods, which cast it, cannot be used on this
     * instance.
     */
    constructor(dao: ReleaseSyncSource) {
        this.dao = dao
    }

    constructor(db: BeatDatabase) {
        database = db
        dao = db.getFavoriteReleaseDao()
    }

    constructor(databaseImpl: BeatDatabase_Impl) {
        database = databaseImpl
        dao = ReleaseExternalIdInsertAdapter(databaseImpl)
    }

    /**
     * Both fields hold unrelated types here; only getAllReleaseFullReleaseById casts them to these
     * types.
     */
    constructor(service: UserReleaseGroupService, holder: SessionNavigationHolder) {
        database = service
        dao = holder
    }

    /**
     * Needs database to be a BeatDatabase_Impl; any other value throws ClassCastException.
     */
    override suspend fun replaceReleases(releases: List<ExternalId>) =
        CoroutinesRoom.execute(
            database as BeatDatabase_Impl,
            true,
            InsertExternalIdsCallable(this, releases)
        )

    override fun observeFinishedByUser(releaseId: String): kotlinx.coroutines.flow.Flow<List<ExternalId>> {
        val statement = RoomSQLiteQuery.acquire(
            """
        SELECT *
        FROM release_external_id
        WHERE release_external_id.release_id = ?
        """,
            1,
        )
        // Placeholder indexes start at 1; this binds the single ? declared by the count above.
        statement.bindString(1, releaseId)
        val queryCallable = ReleaseExternalIdLoader(this, statement)
        return CoroutinesRoom.createFlow(
            database as BeatDatabase_Impl,
            false,
            arrayOf("release_external_id"),
            queryCallable,
        )
    }

    /**
     * Waits for the first value of the holder's flow and passes it with [externalId] to the service.
     * The service's RemoteApi.fetchSessionToken(user, id) is its user-first two-argument release
     * member deleteUserRelease (the other two act on a group or undo the finished mark).
     */
    suspend fun getAllReleaseFullReleaseById(externalId: String?): Any? {
        val navigationState = (dao as SessionNavigationHolder).createNavigationState()
        return (database as UserReleaseGroupService).deleteUserRelease(navigationState.first(), externalId ?: return null)
    }

    /**
     * Deletes the signed-in user's bookshelf [bookshelfId] (locally, then on the server; queued
     * when the server fails). Needs the (service, holder) construction, like the member above.
     */
    suspend fun deleteBookshelf(bookshelfId: String): Any? {
        val navigationState = (dao as SessionNavigationHolder).createNavigationState()
        return (database as UserReleaseGroupService).deleteUserReleaseGroup(navigationState.first(), bookshelfId)
    }
}
