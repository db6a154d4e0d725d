/*
 * Describes one playable item as a list of resources with a source type, total duration, optional
 * metadata, content type and release tag. It also exposes a Lazy list of Long/resource pairs that
 * a factory builds from a supplier given this item.
 */
package player

import app.catalog.ReleaseInfo
import app.dispatch.LazyFactory
import app.session.DeviceIdOrOffsetsSupplier

data class PlayerEngineItem(
    val resources: List<PlayerEngineResource>,
    val type: SourceType,
    val duration: Long,
    val metaData: PlayerEngineItemMetaData?,
    val contentType: String? = null,
    val tag: ReleaseInfo?
) {
    /**
     * Builds a supplier from this item and the argument 1, invokes it, and casts its untyped
     * result to pairs of Long and resource; the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    val lazyInfo: Lazy<List<Pair<Long, PlayerEngineResource>>> =
        LazyFactory.create { DeviceIdOrOffsetsSupplier(this, 1)() as List<Pair<Long, PlayerEngineResource>> }

    // Only the number of resources is printed, not the resources themselves.
    override fun toString(): String =
        "PlayerEngineItem(resources=(${resources.size}), type=$type, duration=$duration, metaData=$metaData, contentType=$contentType, tag=$tag)"
}
