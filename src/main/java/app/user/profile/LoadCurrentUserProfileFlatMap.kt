package app.user.profile

import app.session.BrowseFlowSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class LoadCurrentUserProfileFlatMap(
    private val switchUserSubscriptionsStore: BrowseFlowSource<String>,
    private val profileHolder: LoadCurrentUserProfileUseCase,
) {
    /**
     * Avatars are observed only when value is true. False or null emits a single null.
     */
    suspend fun transform(collector: FlowCollector<UserAvatar?>, value: Boolean?) {
        val flow =
            if (value == true) {
                // flatMapLatest drops the previous user's avatar stream whenever a new user id
                // arrives.
                switchUserSubscriptionsStore.flatMapLatest { userId ->
                    profileHolder.profileRepository.observeUserAvatars(userId)
                }
            } else {
                flowOf(null)
            }
        collector.emitAll(flow)
    }
}
