/*
 * Sealed set of on/off feature flags; only the profiles flag also carries access properties, which
 * may be null.
 */
package app.catalog

sealed interface FeatureFlags {
    data class Wishlist(val enabled: Boolean) : FeatureFlags
    data class Favorites(val enabled: Boolean) : FeatureFlags
    data class Borrowing(val enabled: Boolean) : FeatureFlags
    data class Purchases(val enabled: Boolean) : FeatureFlags
    data class UserProfiles(
        val enabled: Boolean,
        val properties: AccessProperties.Profiles?
    ) : FeatureFlags
}
