/*
 * Turns each emitted list of release bundles into one MyBookItem. The list is first narrowed to
 * the release type mapped from the filter. It is then wrapped with the collection type mapped from
 * the selector and passed downstream.
 */
package app.mybooks

import app.browse.ContentType
import app.browse.FilterType
import app.browse.MyBookItem
import app.catalog.ReleaseBundle
import app.presentation.mapping.ViewDataMappers
import kotlinx.coroutines.flow.FlowCollector

internal class FilteringCollector<T>(
    private val downstream: FlowCollector<MyBookItem>,
    private val selector: ContentType,
    private val filter: FilterType,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked, so a non-list value throws ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        val bundles: List<ReleaseBundle> = (value as List<ReleaseBundle>)
            .mapReleasesByMediaType(filter)

        downstream.emit(
            value = MyBookItem(
                type = ViewDataMappers.releaseCollectionTypeMapper(listOf(selector)).single(),
                releases = bundles,
            )
        )
    }

    private fun List<ReleaseBundle>.mapReleasesByMediaType(
        mediaType: FilterType
    ): List<ReleaseBundle> {
        val releaseType = ViewDataMappers.domainMediaTypeMapper.transform(mediaType)
        // A null mapping means no type restriction, so the list passes through unchanged.
        return if (releaseType != null) {
            filter { it.release.type == releaseType }
        } else {
            this
        }
    }
}
