package app.userprofile

import app.catalog.FeatureFlags
import app.entity.UserFeatureEntity
import app.mapping.AccessFactory
import kotlinx.coroutines.flow.FlowCollector

class MappingFlowCollector<T>(
    private val downstream: FlowCollector<FeatureFlags.UserProfiles?>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The unchecked cast expects upstream to emit UserFeatureEntity or null; any other type
        // throws ClassCastException here.
        val feature = (value as UserFeatureEntity?)?.let { AccessFactory.userFeatureMapper.transform(it) }
        // Anything other than a profiles feature is passed on as null
        downstream.emit(feature as? FeatureFlags.UserProfiles)
    }

}
