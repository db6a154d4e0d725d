package app.data.dao

import app.entity.UserProfileEntity
import kotlinx.coroutines.flow.Flow

/** Room DAO of BeatDatabase, implemented by UserProfileDao_Impl. */
interface GroupStore {
    suspend fun findGroup(groupId: String): Any?

    suspend fun saveGroupList(list: List<*>): Any?

    suspend fun updateGroup(updatedGroup: String, existingGroup: String, id: String): Any?

    suspend fun saveGroupMember(initialGroup: UserProfileEntity): Any?

    fun observeGroup(userId: String): Flow<*>

    suspend fun saveGroups(groups: List<*>): Any?

    fun observeGroupMembers(groupId: String): Flow<*>
}
