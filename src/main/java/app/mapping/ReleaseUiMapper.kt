package app.mapping

import app.catalog.Release
import app.catalog.ReleaseBundle
import app.catalog.ReleaseSelectionCriteria
import app.catalog.SeriesEntry
import app.display.ReleaseDisplayOptions
import app.entity.ReleaseSummary

/**
 * Release rows of the database (the release table) as the screens show them. Rows of another kind
 * are skipped; the per-user parts a row does not carry (actors, download state, lists, access) stay
 * empty: a guest's view.
 */
object ReleaseUiMapper {

    fun map(row: Any?, options: ReleaseDisplayOptions, selectionCriteria: ReleaseSelectionCriteria): ReleaseBundle? =
        (row as? ReleaseSummary)?.let(::bundle)

    fun mapList(rows: List<*>, userId: String?, selectionCriteria: ReleaseSelectionCriteria): List<ReleaseBundle> =
        rows.mapNotNull { (it as? ReleaseSummary)?.let(::bundle) }

    private fun bundle(row: ReleaseSummary) = ReleaseBundle(
        release = Release(
            row.releaseId,
            row.title,
            Mappers.releaseType(row.type),
            row.copyright,
            row.description,
            row.language,
            row.originalTitle,
            row.releaseDate,
            row.mediaAvailableFrom,
            row.url,
            null
        ),
        actors = emptyList(),
        seriesEntry = row.series?.let { SeriesEntry(it.seriesId, it.releaseNumber) },
        rating = null,
        mediaInfo = null,
        downloadStatus = null,
        activeDownloadProgress = null,
        isFinished = false,
        isInWishlist = null,
        isFavorite = null,
        prices = null,
        genres = null,
        externalIds = null,
        features = null,
        isProtectionSupported = null,
        isPurchasable = null,
        authors = emptyList(),
        mainAuthor = null,
        mainNarrator = null,
        hasReleaseAccess = false,
        hasPreviewAccess = false,
        hasOfflineAccess = false
    )
}
