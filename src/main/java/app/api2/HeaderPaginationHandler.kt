/*
 * Builds a PagedResult from a mapped DTO list plus paging data parsed from the Content-Range
 * response header. getResult exposes the transformer as a function, so it can be passed wherever a
 * (body, response) mapper is expected.
 */
package app.api2

import app.dispatch.LogHelper
import app.model.PagedResult
import retrofit2.Response

/**
 * Takes one DTO and maps it to a [PagedResult] by reading the 'Content-Range' received in
 * the HTTP headers.
 */
class HeaderPaginationHandler<T, R>(
    private val baseDtoMapper: (T) -> List<R>
) {

    private val transformer = ContentRangeTransformer()

    fun getResult(): (T, Response<*>) -> PagedResult<R> = transformer

    inner class ContentRangeTransformer : (T, Response<*>) -> PagedResult<R> {
        override fun invoke(dto: T, response: Response<*>): PagedResult<R> {
            val headerValue = response.raw().headers["Content-Range"]

            // The pattern's groups are unit, start, end and total. For items 0-9/9723, end 9 and
            // total 9723 give hasMore true because 9723 > 10, with offset 9; items 20-20/10 gives
            // hasMore false.
            val (isPaged, rangeEnd) = headerValue?.let {
                // Will match the following:
                // items 0-9/9723
                // items 20-20/10
                // items 20-20/25
                // items 20-20/300
                val matchResult = CONTENT_RANGE_PATTERN.find(headerValue)

                if (matchResult == null) {
                    null
                } else {
                    // Numbers too large for Int fail here and are treated like a missing header.
                    runCatching {
                        val end = matchResult.groupValues[3].toInt()
                        val total = matchResult.groupValues[4].toInt()

                        val isPaged = (total > (end + 1))

                        Pair(isPaged, end)
                    }.getOrNull()
                }
            } ?: run {
                // A missing or unparseable header is logged and treated as unpaged with no offset.
                LogHelper.error(this@HeaderPaginationHandler) { "Invalid Content-Range header: $headerValue" }

                Pair(false, null)
            }

            return PagedResult(
                items = baseDtoMapper.invoke(dto),
                hasMore = isPaged,
                offset = rangeEnd
            )
        }
    }


    class Factory {
        fun <T, R> create(dtoMapper: (T) -> List<R>): HeaderPaginationHandler<T, R> {
            return HeaderPaginationHandler(dtoMapper)
        }
    }

    companion object {
        private val CONTENT_RANGE_PATTERN = Regex("^(.+) (\\d+)-(\\d+)/(\\d+)$")
    }
}
