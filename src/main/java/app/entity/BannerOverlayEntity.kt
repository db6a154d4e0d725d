package app.entity

/**
 * Holds one overlay for a banner; overlayType and overlayValue are plain strings.
 */
data class BannerOverlayEntity(
        val referenceId: Long,
        val bannerId: String,
        val overlayType: String,
        val overlayValue: String
)
