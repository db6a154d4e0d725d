/*
 * Adapts a flow of avatar image maps into a flow of UserProfile by mapping each upstream value
 * through one fixed profile entity. Each collect runs the upstream once through a
 * ProfileFlowCollector, which forwards every mapped profile downstream in order.
 */
package app.userprofile

import app.catalog.UserProfile
import app.entity.ImageEntity
import app.entity.UserProfileEntity
import app.mapping.toUserProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProfileFlow(private val upstream: Flow<Any?>,
                  private val profile: UserProfileEntity) : Flow<UserProfile> {

    /**
     * The flow is cold, so each collection starts a new upstream collection.
     */
    override suspend fun collect(demand: FlowCollector<UserProfile>) {
        upstream.collect( ProfileFlowCollector(demand,profile) )
    }

    class ProfileFlowCollector(private val collector: FlowCollector<UserProfile>,
                               private val profile: UserProfileEntity) : FlowCollector<Any?> {

        /**
         * Upstream must emit a Map of avatar id to its images; any other value throws ClassCastException here.
         */
        @Suppress("UNCHECKED_CAST")
        override suspend fun emit(value:Any?) = collector.emit( profile.toUserProfile(value as Map<String, List<ImageEntity>> ) )
    }


}
