/*
 * Adapts a flow of raw entity lists into technical protection lists by collecting it through
 * ReleaseProtectionCollector, which maps every emission.
 */
package app.release

import app.catalog.ReleaseTechnicalProtection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReleaseProtectionFlow(
    private val releaseGenre: Flow<List<Any?>>,
) : Flow<List<ReleaseTechnicalProtection>> {
    override suspend fun collect(collector: FlowCollector<List<ReleaseTechnicalProtection>>) {
        releaseGenre.collect(ReleaseProtectionCollector(collector))
    }
}
