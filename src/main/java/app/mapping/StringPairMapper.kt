package app.mapping

import app.entity.SearchQueryEntity

/**
 * Builds a search query entity with reference id 0, storing the first argument, named title, as
 * userId and the second as the query.
 */
object StringPairMapper : (String, String) -> SearchQueryEntity {
    override fun invoke(title: String, queryText: String): SearchQueryEntity {
        return SearchQueryEntity(
            referenceId = 0L,
            query = queryText,
            userId = title
        )
    }
}
