/*
 * Immutable record tying one overlay type and value to a banner.
 */
package app.entity

data class BannerOverlayEntity(
        @JvmField val referenceId: Long,
        @JvmField val bannerId: String,
        @JvmField val overlayType: String,
        @JvmField val overlayValue: String
)
