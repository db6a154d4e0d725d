/*
 * Turns a stream of on/off flags into a stream of the current user's profile. While the flag is
 * true, each user id from the browse source is mapped to an observation of that user's avatars.
 * Otherwise a single null is emitted.
 */
package app.user.profile

import app.catalog.UserProfile
import app.session.BrowseFlowSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

class LoadCurrentUserProfileFlatMap(
    private val switchUserSubscriptionsStore: BrowseFlowSource,
    private val profileHolder: ProfileFlowFactory,
) {
    /**
     * False and null both yield null, and flow passes null for any non-Boolean value.
     */
    suspend fun transform(collector: FlowCollector<UserProfile?>, value: Boolean?) {
        val flow =
            if (value == true) {
                // A new user id drops the previous user's observation.
                switchUserSubscriptionsStore.flatMapLatest { userId ->
                    profileHolder.profileRepository.observeUserAvatars(userId)
                }
            } else {
                flowOf(null)
            }
        collector.emitAll(flow)
    }

    /** The current profile while [profilesEnabled] says profiles are on; each new value restarts it. */
    fun flow(profilesEnabled: Flow<*>): Flow<UserProfile?> =
        profilesEnabled.transformLatest { transform(this, it as? Boolean) }
}
