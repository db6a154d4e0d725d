/*
 * Keeps each account's base change id in the user base change DAO and passes user action entities
 * to the release sync source. getBaseChangeId converts the stored value with toLong into a
 * ChangeId, so a missing row yields null, while setBaseChangeId writes a replacement row only for
 * a non-null id.
 */
package app.sync

import app.catalog.ChangeId
import app.data.dao.ReleaseSyncSource
import app.data.dao.UserBaseChangeDao
import app.dispatch.LogHelper
import app.entity.UserActionEntity
import app.entity.UserBaseChangeIdEntity
import no.rensavo.data.common.db.BeatDatabase

class ChangeIdRepository(db: BeatDatabase) {

    val changeDao: ReleaseSyncSource = db.releaseSyncSource()
    val baseChangeDao: UserBaseChangeDao = db.userBaseChangeDao()

    suspend fun getBaseChangeId(accountId: String): ChangeId? =
        baseChangeDao.getChangeId(accountId)?.toLong()?.let { value -> ChangeId(value) }

    suspend fun insertChange(change: UserActionEntity) {
        changeDao.saveRelease(change)
    }

    suspend fun setBaseChangeId(accountId: String, changeId: ChangeId?) {
        if (changeId != null) {
            val baseChangeId = UserBaseChangeIdEntity(
                userId = accountId,
                changeId = changeId.value
            )
            baseChangeDao.replaceUserReleaseGroup(baseChangeId)
        } else {
            // A null id is logged and nothing is written, so any stored base id stays as it was.
            LogHelper.error(this) { "Unable to save base change id: change id is null" }
        }
    }
}
