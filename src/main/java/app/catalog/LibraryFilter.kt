/*
 * Lists the ways a library listing can be narrowed. Choices without parameters are data objects;
 * those needing an id, limit or query are data classes, so two filters with equal fields compare
 * equal.
 */
package app.catalog

sealed interface LibraryFilter {
  /**
   * externalCatalog defaults to false, so PurchasedFilter() builds the filter without the external
   * catalog flag.
   */
  data class PurchasedFilter(val externalCatalog: Boolean = false) : LibraryFilter

  data object BorrowedFilter : LibraryFilter

  data object FinishedFilter : LibraryFilter

  data object WishlistFilter : LibraryFilter

  data object FavoriteFilter : LibraryFilter

  data object DownloadedFilter : LibraryFilter

  data object RecentFilter : LibraryFilter

  data class RelatedFilter(val releaseId: String) : LibraryFilter

  data class SeriesFilter(
    val seriesId: String,
    val limit: Int?,
  ) : LibraryFilter

  data object AccessibleFilter : LibraryFilter

  data object ReviewedFilter : LibraryFilter

  data class SearchFilter(val query: String) : LibraryFilter

  data class ReleaseGroupFilter(val groupId: String) : LibraryFilter

  data class NorleRelFilter(val groupId: String) : LibraryFilter

  data class TopFilter(val actorId: String) : LibraryFilter
}

/** The release repository names the same filters this way. */
typealias ReleaseContext = LibraryFilter
