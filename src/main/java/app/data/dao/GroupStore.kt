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

    /** The profiles of the given profiles' master users become [groups]. */
    suspend fun saveGroups(groups: List<*>): Any? {
        deleteGroups(groups.map { (it as UserProfileEntity).masterUserId }.distinct())
        return saveGroupList(groups)
    }

    suspend fun deleteGroups(masterUserIds: List<String>): Any?

    fun observeGroupMembers(groupId: String): Flow<*>
}
