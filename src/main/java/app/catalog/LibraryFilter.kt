package app.catalog

/**
 * Sealed, so a `when` over a filter must cover every case, and adding a filter breaks such matches
 * until they handle it.
 */
sealed interface LibraryFilter {
  data class Purchased(val externalCatalog: Boolean = false) : LibraryFilter

  data object Borrowed : LibraryFilter

  data object Finished : LibraryFilter

  data object Wishlist : LibraryFilter

  data object Favorite : LibraryFilter

  data object Downloaded : LibraryFilter

  data object Recent : LibraryFilter

  data class Related(val releaseId: String) : LibraryFilter

  /**
   * Data class, so two filters are equal only when both the series id and the limit match.
   */
  data class Series(
    val seriesId: String,
    val limit: Int?,
  ) : LibraryFilter

  data object Accessible : LibraryFilter

  data object Reviewed : LibraryFilter

  data class Search(val query: String) : LibraryFilter

  data class ReleaseGroup(val groupId: String) : LibraryFilter

  data class NorleRel(val groupId: String) : LibraryFilter

  data class Top(val actorId: String) : LibraryFilter
}
