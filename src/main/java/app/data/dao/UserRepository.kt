/*
 * Declares user storage; fetchUsers deletes the rows for userId first, then passes ids to
 * syncUsers.
 */
package app.data.dao

interface UserRepository {

    suspend fun fetchUsers(
        userId: String,
        ids: List<String>
    ) {
        deleteByUserId(userId)
        syncUsers(ids)
    }

    suspend fun syncUsers(users: List<String>)

    suspend fun deleteByUserId(userId: String)
}
