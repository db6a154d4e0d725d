/*
 * Adapts a flow of user profiles into a flow of profile view data: collecting it collects the
 * wrapped flow through BannerMapCollector, which maps each profile and passes the result
 * downstream.
 */
package browse

import app.catalog.UserProfile
import app.presentation.mapping.ViewDataMappers
import app.profile.ui.ProfileViewData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BannerMapFlow(
    private val flow: Flow<UserProfile?>
) : Flow<ProfileViewData?> {
    override suspend fun collect(collector: FlowCollector<ProfileViewData?>) {
        flow.collect(BannerMapCollector(collector))
    }
    class BannerMapCollector(
        private val downstream: FlowCollector<ProfileViewData?>
    ) : FlowCollector<UserProfile?> {
        override suspend fun emit(value: UserProfile?) {
            // A null profile skips the mapper and is sent on as null.
            val viewData = value?.let { profile ->
                ViewDataMappers.releaseItemMapper.invoke(
                    profile,
                    null
                )
            }
            downstream.emit(viewData)
        }
    }
}
