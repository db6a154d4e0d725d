package player

import app.catalog.ReleaseInfo
import app.dispatch.LazyFactory
import app.session.DeviceIdOrOffsetsSupplier

internal data class PlayerEngineItem(
    val resources: List<PlayerEngineResource>,
    val type: ConformanceProfile,
    val duration: Long,
    val metaData: PlayerEngineItemMetaData?,
    val contentType: String? = null,
    val tag: ReleaseInfo?
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it; each instance, copies
     * included, creates its own.
     */
    val lazyInfo = LazyFactory.create(DeviceIdOrOffsetsSupplier(this, 1))

    // Only the number of resources is printed, not the resources themselves.
    override fun toString(): String =
        "PlayerEngineItem(resources=(${resources.size}), type=$type, duration=$duration, metaData=$metaData, contentType=$contentType, tag=$tag)"
}
