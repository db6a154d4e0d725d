/*
 * Serves release groups, their release entries, user links and pending removals from one
 * BeatDatabase_Impl. Observers return Room flows that rerun their callable whenever any listed
 * table changes. Most writers hand a single Callable to CoroutinesRoom.execute with a transaction
 * requested. query builds every statement, binding each argument as a string in order. read turns
 * a statement into a reusable Callable that maps cursor rows through a row function, and both the
 * flows and the one-shot reads use it.
 */
package app.data.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import app.catalog.EntityType
import app.coroutines.internal.Converters
import app.entity.PendingRemovalUserGroupReleaseEntity
import app.entity.ReleaseGroupCounts
import app.entity.ReleaseGroupImageRecord
import app.entity.ReleaseGroupEntity
import app.entity.ReleaseGroupReleaseEntity
import app.entity.UserReleaseGroupEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import no.rensavo.data.common.db.BeatDatabase_Impl

/**
 * SyncRepository2 of BeatDatabase over release_group, release_group_release, user_release_group and
 * pending_removal_user_group_release. The field names are the ones the callables of this DAO read.
 */
class ReleaseGroupDaoImpl(@JvmField val database: BeatDatabase_Impl) : SyncRepository2 {
    @JvmField val releaseGroupInsertion = ReleaseGroupInsertAdapter(database)
    @JvmField val releaseGroupUpdate = PendingRemovalInsert(database)
    @JvmField val releaseGroupDeletion = UserReleaseGroupInsert(database)
    /** UPDATE release_group SET name = ? WHERE release_group_id = ? */
    @JvmField val groupReleaseInsertion: SharedSQLiteStatement = UpdateReleaseGroupNameStatement(database)
    /** DELETE FROM pending_removal_user_group_release WHERE user_id = ? AND user_release_group_id = ? AND release_id = ? */
    @JvmField val groupReleaseDeletion: SharedSQLiteStatement = DeletePendingRemovalStatement(database)
    /** DELETE FROM pending_removal_user_group_release */
    @JvmField val groupReleaseUpdate: SharedSQLiteStatement = ClearPendingRemovalStatement(database)
    /** DELETE FROM user_release_group WHERE user_id = ? */
    @JvmField val userGroupInsertion: SharedSQLiteStatement = ProgressPositionStatement(database, 1)
    /** DELETE FROM release_group WHERE release_group_id = ? */
    @JvmField val pendingRemovalInsertion: SharedSQLiteStatement = ProgressLocalPositionStatement(database, 1)
    /** DELETE FROM release_group_release WHERE release_group_id = ? */
    @JvmField val pendingRemovalDeletion: SharedSQLiteStatement = ProgressRemoteStatement(database, 1)
    /** DELETE FROM user_release_group WHERE release_group_id = ? AND user_id = ? */
    @JvmField val releaseGroupReplacement: SharedSQLiteStatement = UserReleaseGroupDelete(database)
    /**
     * saveFileEntries and updateFileEntry insert through this field directly, with a list or a
     * single entity.
     */
    @JvmField val releaseGroupReleaseInsertion = ReleaseGroupReleaseInserter(database)

    /**
     * Acquires a pooled RoomSQLiteQuery sized to the number of arguments and binds them in the
     * given order. For example, query(sql, "g1", "u1") binds g1 at 1 and u1 at 2.
     */
    private fun query(sql: String, vararg args: String): RoomSQLiteQuery {
        val statement = RoomSQLiteQuery.acquire(sql, args.size)
        // SQLite bind positions start at 1, so index 0 goes to position 1.
        args.forEachIndexed { index, value -> statement.bindString(index + 1, value) }
        return statement
    }

    /**
     * The returned Callable opens a fresh cursor on the same bound statement each time it runs, so
     * a flow can rerun it after every table change. It maps each row with row and closes the
     * cursor in the finally.
     */
    private fun <T> read(statement: RoomSQLiteQuery, row: (Cursor) -> T): Callable<List<T>> = Callable {
        val cursor = androidx.room.util.query(database, statement, false, null)
        try {
            // The list is sized to the row count, so an empty result gives an empty list.
            val rows = ArrayList<T>(cursor.count)
            while (cursor.moveToNext()) rows.add(row(cursor))
            rows
        } finally {
            cursor.close()
        }
    }

    /**
     * Indices are looked up by name on every row. Any SELECT that returns these three columns
     * works, and a missing column throws IllegalArgumentException.
     */
    private fun groupRelease(cursor: Cursor) = ReleaseGroupReleaseEntity(
        referenceId = cursor.getLong(cursor.getColumnIndexOrThrow("reference_id")),
        releaseGroupId = cursor.getString(cursor.getColumnIndexOrThrow("release_group_id")),
        releaseId = cursor.getString(cursor.getColumnIndexOrThrow("release_id")),
    )

    /**
     * The query is bound once and reused by each rerun. The flow re-emits on every change to
     * release_group.
     */
    override fun observeFolder(folderId: String): Flow<List<ReleaseGroupEntity>> =
        CoroutinesRoom.createFlow(database, false, arrayOf("release_group"),
            EntityListQuery(this, query("SELECT * FROM release_group WHERE release_group_id = ?", folderId), 1)) as Flow<List<ReleaseGroupEntity>>

    override fun observeFileChanges(userId: String): Flow<List<ReleaseGroupReleaseEntity>> {
        // The join through user_release_group limits the result to entries of groups linked to
        // userId.
        val statement = query(
            "SELECT release_group_release.* FROM release_group_release INNER JOIN user_release_group " +
                "ON user_release_group.release_group_id = release_group_release.release_group_id WHERE user_release_group.user_id = ?",
            userId,
        )
        // Both tables are observed, because a change in either one can change the join result.
        return CoroutinesRoom.createFlow(database, false, arrayOf("release_group_release", "user_release_group"), read(statement, ::groupRelease))
    }

    /**
     * Passing true makes CoroutinesRoom run the callable on its transaction path and suspend until
     * it finishes. The single-callable writers below follow the same pattern.
     */
    override suspend fun applyRemoteChange(entity: PendingRemovalUserGroupReleaseEntity) {
        CoroutinesRoom.execute(database, true, ImageWriteCallable(1, this, entity))
    }

    override suspend fun fetchFolderSnapshot(folderId: String) {
        CoroutinesRoom.execute(database, true, ReleaseDeleteCallable2(this, folderId))
    }

    /**
     * Emits the group with folderId and re-emits on each change to release_group.
     */
    override fun observeFolderState(folderId: String): Flow<ReleaseGroupEntity?> =
        CoroutinesRoom.createFlow(database, false, arrayOf("release_group"),
            ReleaseGroupQueryCallable(this, query("SELECT * FROM release_group WHERE release_group_id = ?", folderId))) as Flow<ReleaseGroupEntity?>

    /** The group's releases, less those the user has marked for removal. */
    override fun observeChildFiles(folderId: String, userId: String): Flow<List<ReleaseGroupReleaseEntity>> {
        // folderId is bound twice, at 1 and at 3, because the subquery limits pending removals to
        // the same group. For example, g1 and u1 bind g1, u1, g1, which hides each release of g1
        // that u1 has pending removal for in g1.
        val statement = query(
            "SELECT * FROM release_group_release WHERE release_group_id = ? AND release_id NOT IN " +
                "(SELECT release_id FROM pending_removal_user_group_release WHERE user_id = ? AND user_release_group_id = ?)",
            folderId, userId, folderId,
        )
        // Observing pending_removal_user_group_release too means that adding or clearing a removal
        // re-emits the list.
        return CoroutinesRoom.createFlow(database, false, arrayOf("release_group_release", "pending_removal_user_group_release"), read(statement, ::groupRelease))
    }

    override suspend fun refreshFolder(folderId: String) {
        CoroutinesRoom.execute(database, true, ReplaceListOrDeleteCallable(1, this, folderId))
    }

    override suspend fun syncAllFolders() {
        CoroutinesRoom.execute(database, true, ExecuteStatementCallable(this))
    }

    override suspend fun deleteRemoteEntry(entity: UserReleaseGroupEntity) {
        CoroutinesRoom.execute(database, true, NorleRelCallable(1, this, entity))
    }

    override suspend fun deleteFolder(folderId: String) {
        CoroutinesRoom.execute(database, true, DeleteByStringCallable2(this, folderId))
    }

    override suspend fun saveFileEntries(entries: ArrayList<ReleaseGroupReleaseEntity>) {
        CoroutinesRoom.execute(database, true, Callable { releaseGroupReleaseInsertion.insert(entries) })
    }

    override suspend fun saveFolderEntries(dtos: List<ReleaseGroupEntity>) {
        CoroutinesRoom.execute(database, true, EntityImageCallable(1, this, dtos))
    }

    /**
     * The work happens in updateMembersAsync, which receives this DAO.
     */
    override suspend fun updateFolderMembers(folderId: String, users: List<String>) = updateMembersAsync(this, folderId, users)

    override suspend fun renameRemoteFolder(folderId: String, name: String) {
        CoroutinesRoom.execute(database, true, UpdateStringsCallable(this, folderId, name))
    }

    override suspend fun sendSyncEvent(dto: ReleaseGroupEntity) {
        CoroutinesRoom.execute(database, true, EntityImageCallable(1, this, listOf(dto)))
    }

    /**
     * The callable takes fileIds before folderId, the reverse of this method's parameter order.
     */
    override suspend fun moveFilesToFolder(folderId: String, fileIds: List<String>) {
        CoroutinesRoom.execute(database, true, ReleaseGroupReleaseDeleteCallable(this, fileIds, folderId))
    }

    /** The group's releases become [fileIds]. */
    override suspend fun removeFilesFromFolder(folderId: String, fileIds: List<String>) {
        // Two transactions run one after the other: refreshFolder's callable first, then the
        // insert of the new entries.
        refreshFolder(folderId)
        // Each id becomes an entry of folderId, and referenceId is left to the entity's default.
        // For example, [r1, r2] gives (folderId, r1) and (folderId, r2). An empty list inserts
        // nothing.
        saveFileEntries(fileIds.mapTo(ArrayList(fileIds.size)) { ReleaseGroupReleaseEntity(releaseGroupId = folderId, releaseId = it) })
    }

    override suspend fun shareFileWithUsers(userId: String, dto: ReleaseGroupEntity, folderId: String, fileIds: ArrayList<String>) =
        moveFilesAsync(this, userId, dto, folderId, fileIds)

    /**
     * The callable takes value before id, the reverse of this method's parameter order.
     */
    override suspend fun setFileStarred(id: String, value: String) {
        CoroutinesRoom.execute(database, true, ProgressRemoteUpdateCallable(this, value, id))
    }

    /**
     * Uses the same insertion adapter as saveFileEntries, with one entity.
     */
    override suspend fun updateFileEntry(file: ReleaseGroupReleaseEntity) {
        CoroutinesRoom.execute(database, true, Callable { releaseGroupReleaseInsertion.insert(file) })
    }

    override suspend fun addFileToFolder(userId: String, folderId: String, name: String, fileIds: List<String>) =
        renameFolderAsync(this, userId, folderId, name, fileIds)

    override suspend fun createRemoteFile(userId: String, folderId: String, name: String) {
        CoroutinesRoom.execute(database, true, ProgressRemoteUpdateCallable2(this, userId, folderId, name))
    }

    /**
     * A one-shot read: false means no transaction is opened and null means no cancellation signal.
     * The result is cast to String?.
     */
    override suspend fun getReleaseGroupName(releaseGroupId: String): String? =
        CoroutinesRoom.execute(database, false, null, ReadingPositionQueryCallable(this, query("SELECT name FROM release_group WHERE release_group_id = ?", releaseGroupId), 1)) as String?

    override suspend fun getKeptReleaseIds(userId: String, releaseGroupId: String): List<String> =
        CoroutinesRoom.execute(database, false, null, read(query(
            "SELECT release_id FROM release_group_release WHERE release_group_id = ? AND release_id NOT IN " +
                "(SELECT release_id FROM pending_removal_user_group_release WHERE user_id = ? AND user_release_group_id = ?)",
            releaseGroupId, userId, releaseGroupId,
        )) { it.getString(0) })

    /**
     * Uses the same filter as the subquery of getKeptReleaseIds, with user bound at 1 and group at
     * 2. getString(0) reads the only selected column.
     */
    override suspend fun getPendingRemovalIds(userId: String, releaseGroupId: String): List<String> =
        CoroutinesRoom.execute(database, false, null, read(query(
            "SELECT release_id FROM pending_removal_user_group_release WHERE user_id = ? AND user_release_group_id = ?",
            userId, releaseGroupId,
        )) { it.getString(0) })

    /**
     * SQLite's EXISTS yields 0 or 1, and the callable's result is cast to Boolean.
     */
    override suspend fun userReleaseGroupExists(releaseGroupId: String): Boolean =
        CoroutinesRoom.execute(database, false, null, PositionQueryCallable(this,
            query("SELECT EXISTS(SELECT 1 FROM user_release_group WHERE release_group_id = ?)", releaseGroupId), 1)) as Boolean

    /**
     * Only release_group columns are selected, so the rows fit ReleaseGroupEntity. Both joined
     * tables are observed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun observeUserReleaseGroups(userId: String): Flow<List<ReleaseGroupEntity>> =
        CoroutinesRoom.createFlow(database, false, arrayOf("release_group", "user_release_group"), EntityListQuery(this, query(
            "SELECT release_group.* FROM release_group INNER JOIN user_release_group " +
                "ON user_release_group.release_group_id = release_group.release_group_id WHERE user_release_group.user_id = ?",
            userId,
        ), 1)) as Flow<List<ReleaseGroupEntity>>

    @Suppress("UNCHECKED_CAST")
    override fun observeReleaseGroupCounts(releaseGroupIds: List<String>): Flow<List<ReleaseGroupCounts>> {
        // The IN list is built at run time, so it can hold any number of ids.
        val sql = StringBuilder("SELECT release_group_id, COUNT(release_id) FROM release_group_release WHERE release_group_id IN (")
        // appendPlaceholders writes one comma-separated ? per id, so [a, b, c] gives IN (?,?,?),
        // bound at 1 to 3. An empty list gives IN (), which SQLite treats as matching nothing.
        appendPlaceholders(sql, releaseGroupIds.size)
        // Grouping gives one count per group id that has entries. A group with no entries is
        // absent from the result rather than counted as zero.
        sql.append(") GROUP BY release_group_id")
        // The ids are spread into query's varargs, so their order matches the placeholder order.
        return CoroutinesRoom.createFlow(database, false, arrayOf("release_group_release"),
            GroupEntryQuery(this, query(sql.toString(), *releaseGroupIds.toTypedArray()))) as Flow<List<ReleaseGroupCounts>>
    }

    /** The release images of the groups; the entity type is bound as a parameter. */
    @Suppress("UNCHECKED_CAST")
    override fun observeReleaseGroupImages(releaseGroupIds: List<String>): Flow<List<ReleaseGroupImageRecord>> {
        // entity_type is placeholder 1, so the id placeholders start at 2.
        val sql = StringBuilder(
            "SELECT image.entity_id, image.entity_type, image.width, image.url, release_group_release.release_group_id " +
                "FROM image INNER JOIN release_group_release ON image.entity_id = release_group_release.release_id " +
                "WHERE image.entity_type = ? AND release_group_release.release_group_id IN ("
        )
        appendPlaceholders(sql, releaseGroupIds.size)
        sql.append(")")
        // The converted type string is bound first. For example, ids [g1, g2] bind the type at 1,
        // g1 at 2 and g2 at 3, which limits the images to release images.
        val statement = query(sql.toString(), Converters.fromEntityType(EntityType.RELEASE), *releaseGroupIds.toTypedArray())
        // The callable is built over the database's rating DAO rather than over this DAO. Changes
        // to image or to release_group_release both re-emit.
        return CoroutinesRoom.createFlow(database, false, arrayOf("image", "release_group_release"),
            ImageWithGroupCallable(0, database.getRatingDao(), statement)) as Flow<List<ReleaseGroupImageRecord>>
    }
}
