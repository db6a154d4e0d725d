/*
 * Turns each profile-feature config from proxyConfig into one Boolean. Collecting wraps the
 * downstream collector in AllowedStatusCollector, which logs the config, compares its range bounds
 * and emits the result after it passes through BooleanChecker.check.
 */
package app.user.profile

import app.blur.BooleanChecker
import app.catalog.FeatureFlags
import app.dispatch.LogHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProfileAddAllowedFlow(
    private val proxyConfig: Flow<FeatureFlags.UserProfiles?>,
    private val testAttemptsCounter: Any
) : Flow<Boolean> {
    
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect subscribes to proxyConfig anew, and testAttemptsCounter is handed over as
        // the logger.
        proxyConfig.collect(AllowedStatusCollector(collector, testAttemptsCounter))
    }
    
    private class AllowedStatusCollector(
        private val collector: FlowCollector<Boolean>,
        private val logger: Any
    ) : FlowCollector<FeatureFlags.UserProfiles?> {
        
        override suspend fun emit(value: FeatureFlags.UserProfiles?) {
            val v = value
            LogHelper.info(logger) { "Evaluating profiles user feature: $v" }
            
            // Stays null if the config, its properties or either bound is missing; bounds 1 and 5
            // give true, equal bounds give false.
            var rawResult: Boolean? = null
            if (v != null) {
                val rangeData = v.properties
                if (rangeData != null) {
                    val lowerBound = rangeData.lower
                    if (lowerBound != null) {
                        val upperBound = rangeData.upper
                        if (upperBound != null) {
                            rawResult = lowerBound.compareTo(upperBound) < 0
                        }
                    }
                }
            }
            
            val finalAccessGranted = BooleanChecker.check(rawResult)
            collector.emit(finalAccessGranted)
        }
    }
}
