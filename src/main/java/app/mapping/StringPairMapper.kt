package app.mapping

import app.entity.SearchQueryEntity

object StringPairMapper : (String, String) -> SearchQueryEntity {
    /**
     * title is stored as referenceId, and userId is always 0L here.
     */
    override fun invoke(title: String, queryText: String): SearchQueryEntity {
        return SearchQueryEntity(
            referenceId = title,
            query = queryText,
            userId = 0L
        )
    }
}
