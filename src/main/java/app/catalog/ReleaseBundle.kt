/*
 * Gathers a Release with its actors and authors, series entry, rating, media and download state,
 * prices, genres and access flags into one value. The nullable wishlist, favorite, protection and
 * purchasable flags always have a value in the non-null access flags and isFinished.
 */
package app.catalog

/**
 * Genres are nested string lists and features is an untyped list, so callers must check element
 * types themselves.
 */
data class ReleaseBundle(
    val release: Release,
    val actors: List<ReleaseActorBundle>,
    val seriesEntry: SeriesEntry?,
    val rating: AggregatedRating?,
    val mediaInfo: MediaInfo?,
    val downloadStatus: DownloadStatus?,
    val activeDownloadProgress: Int?,
    val isFinished: Boolean,
    val isInWishlist: Boolean?,
    val isFavorite: Boolean?,
    val prices: List<Price>?,
    val genres: List<List<String>>?,
    val externalIds: Map<String, String>?,
    val features: ArrayList<*>?,
    val isProtectionSupported: Boolean?,
    val isPurchasable: Boolean?,
    val authors: List<Actor>,
    val mainAuthor: Actor?,
    val mainNarrator: Actor?,
    val hasReleaseAccess: Boolean,
    val hasPreviewAccess: Boolean,
    val hasOfflineAccess: Boolean
)
