/*
 * Turns a feature key into a stream of profile flags. It observes the stored feature collection
 * for that key and forwards each value, mapped by MappingFlowCollector, to the given collector.
 */
package app.userprofile

import app.catalog.FeatureFlags
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class LoadProfilesFlatMapLambda(
    private val database: UserLocalDataSource
) {

    suspend operator fun invoke(receiver: FlowCollector<FeatureFlags.UserProfiles?>, value: String) {
        // emitAll keeps invoke suspended until the observed collection flow completes.
        receiver.emitAll(
            flow { database.featureDao.observeCollection(value).collect(MappingFlowCollector(this)) }
        )
    }

}
