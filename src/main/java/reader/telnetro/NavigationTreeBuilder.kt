/*
 * Flattens a publication's table of contents and landmarks into a list of NavigationEntry rows,
 * two levels deep. For each top-level item, buildNavigationTree emits a HEADER entry followed by
 * one SUB_HEADER entry per direct child, and grandchildren are not visited. Each item is resolved
 * by resolveNavigationEntry through publication.fetchContentLocation and then the page timeline,
 * whose callback is bridged into suspension. Items are resolved one after another, in collection
 * and child order.
 */
package reader.telnetro

import app.content.NavigationEntry
import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.base.PageProgressionTimeline
import com.telnetro.readingsystem.base.ReaderPublication
import com.telnetro.readingsystem.base.ReaderPublicationNavigation
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Utility for converting the Telnetro ReaderPublicationNavigation
 * structure into a linear list of NavigationEntry objects.
 */
object NavigationTreeBuilder {

    /**
     * Collects the TOC and landmark entries: each top-level item as a header,
     * followed by its direct children as sub headers.
     */
    suspend fun buildNavigationTree(
        navigation: ReaderPublicationNavigation,
        pageProgressionTimeline: PageProgressionTimeline,
        publication: ReaderPublication
    ): List<NavigationEntry> {

        // Collections of any other type contribute nothing, and matching collections keep their
        // order from navigationCollections.
        return navigation
            .navigationCollections
            .filter {
                it.type == NavigationCollectionType.TOC ||
                        it.type == NavigationCollectionType.LANDMARKS
            }
            .flatMap { collection ->

                collection.children.flatMap { header ->

                    val result = mutableListOf<NavigationEntry>()

                    // The header is added before its children, so a TOC with items A (children A1,
                    // A2) and B yields A, A1, A2, B.
                    result.add(
                        resolveNavigationEntry(
                            item = header,
                            itemType = NavigationEntry.Type.HEADER,
                            pageProgressionTimeline = pageProgressionTimeline,
                            publication = publication
                        )
                    )

                    header.children.forEach { child ->
                        result.add(
                            resolveNavigationEntry(
                                item = child,
                                itemType = NavigationEntry.Type.SUB_HEADER,
                                pageProgressionTimeline = pageProgressionTimeline,
                                publication = publication
                            )
                        )
                    }

                    // flatMap concatenates these per-header lists into one flat list.
                    result
                }
            }
    }

    /**
     * Converts a ReaderPublicationNavigationItem into a NavigationEntry.
     */
    suspend fun resolveNavigationEntry(
        item: ReaderPublicationNavigationItem,
        itemType: NavigationEntry.Type,
        pageProgressionTimeline: PageProgressionTimeline,
        publication: ReaderPublication
    ): NavigationEntry {

        // A failed lookup becomes null through getOrNull, so the entry is still built, with null
        // cssSelector and pageIndex, instead of throwing.
        val contentLocator = publication
            .fetchContentLocation(item)
            .getOrNull()
            ?.locator

        // The item's textContent becomes the entry title.
        val href = item.textContent
        // Only the last selector is kept, and an empty selector list gives null.
        val cssSelector = contentLocator?.selectors?.lastOrNull()

        val pageIndex = contentLocator?.let {
            // Suspends until the timeline calls one of its two callbacks; the coroutine resumes
            // only when one of them runs.
            suspendCoroutine<Int?> { continuation ->
                pageProgressionTimeline.fetchPositionFromLocator(
                    it,
                    { position ->
                        continuation.resume(position.pageIndex)
                    },
                    {
                        // Failure yields a null pageIndex, not an error.
                        continuation.resume(null)
                    }
                )
            }
        }

        return NavigationEntry(
            type = itemType,
            title = href,
            cssSelector = cssSelector,
            pageIndex = pageIndex
        )
    }
}
