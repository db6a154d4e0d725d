package app.domain

import app.catalog.FeatureType
import common.result.Result

/**
 * The release repository as the background work sees it: re-reads the given features of releases
 * from the server and stores them for the user (which is what playback and downloads check).
 */
interface ScopeVerifier {
    /** Without [features] every known feature is read; [toggledFeatures] also update the user's lists. */
    suspend fun syncReleaseAccess(
        releaseIds: List<String>,
        userId: String?,
        features: List<FeatureType>? = null,
        toggledFeatures: List<FeatureType>? = null,
    ): Result<Unit>
}
