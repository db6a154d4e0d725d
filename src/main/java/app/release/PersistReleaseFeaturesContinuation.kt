package app.release

import no.rensavo.data.common.model.dto.FeatureDto

internal class PersistReleaseFeaturesContinuation(
    private val local: ReleaseLocalDataSource,
    private val features: List<FeatureDto>,
    private val seriesId: String,
    private val contentIds: List<String>,
    private val ownershipFeatures: List<String>
) {
    suspend operator fun invoke() {
        // One replaceFeatures call, which builds the rows against seriesId (the user) and also
        // receives contentIds and ownershipFeatures.
        local.replaceFeatures(
            seriesId,
            contentIds,
            features,
            ownershipFeatures
        )
    }
}
