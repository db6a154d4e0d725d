package app.actions

import app.catalog.Action
import app.data.dao.PostponedActionDao
import app.entity.PostponedActionEntity

/**
 * Stores an action for a user as a postponed action (e.g. FINISH_RELEASE with the release id as
 * its info); Home picks it up through ReleasePostponedHandler. The DAO is reached only on dispatch.
 */
class ActionSink(private val dao: dagger.Lazy<PostponedActionDao>) {
    suspend fun dispatch(userId: String, action: Action, actionInfo: String) {
        dao.get().insertPostponedAction(PostponedActionEntity(userId, action, actionInfo))
    }
}
