package search2

/** The key of a search agent's annotations: one reading-order document of one publication. */
internal data class ManifestEntry(val publicationId: Int, val documentIndex: Int)
