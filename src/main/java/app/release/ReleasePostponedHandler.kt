package app.release

import app.catalog.Action
import app.data.dao.PostponedActionDao
import app.entity.PostponedActionEntity
import app.session.BrowseFlowSource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * The signed-in user's postponed "finish release" action (its actionInfo is the release id),
 * stored while the release could not be marked finished; null when there is none or nobody is
 * signed in. The DAO is reached only when a user id arrives.
 */
class ReleasePostponedHandler(
    private val dao: dagger.Lazy<PostponedActionDao>,
    private val userIdSource: BrowseFlowSource,
) {
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observePostponedAction(): Flow<PostponedActionEntity?> = userIdSource.flatMapLatest { userId ->
        @Suppress("UNCHECKED_CAST")
        if (userId == null) flowOf(null)
        else dao.get().observePostponedActions(userId, Action.FINISH_RELEASE) as Flow<PostponedActionEntity?>
    }
}
