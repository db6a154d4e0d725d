package app.release

import app.mapping.AccessFactory
import app.mapping.ProfilesMergeFunction
import no.rensavo.data.common.model.dto.FeatureDto

internal class PersistReleaseFeaturesContinuation(
    private val local: ReleaseLocalDataSource,
    private val features: List<FeatureDto>,
    private val seriesId: String,
    private val contentIds: List<String>,
    private val ownershipFeatures: List<String>
) {
    suspend operator fun invoke() {
        // Entities are built against seriesId before the single replaceFeatures call, which also
        // receives contentIds and ownershipFeatures.
        val featureEntities = ProfilesMergeFunction(AccessFactory.featureEntityMapper).invoke(features, seriesId)
        local.purchaseDao.replaceFeatures(
            seriesId,
            contentIds,
            featureEntities,
            ownershipFeatures
        )
    }
}
