package app.model

/**
 * One page of a paginated collection: its items, whether more pages follow and the index of the
 * page's last item (from the Content-Range header; null when the server sent none).
 */
data class PagedResult<T>(
    val items: List<T>,
    val hasMore: Boolean,
    val offset: Int?,
)
