package app.mapping

import app.entity.SearchQueryEntity

object TitleMapper : (SearchQueryEntity) -> String {
    override fun invoke(value: SearchQueryEntity): String {
        // Returns only the query text, dropping the user and reference ids.
        return value.query
    }
}
