/*
 * Maps between positions on an audio timeline and entries of a publication's table of contents,
 * for timelines whose segments each point to a spine index. getNavigationItemReferences accepts
 * navigation only from the same publication hash. It flattens the TOC into the items whose spine
 * index appears among the segments, caches that list on first use, and reports the next, previous
 * and current items around a position. getTimelinePosition goes the other way, turning a
 * navigation item into the first segment with its spine index plus the item's content offset.
 */
package app.audio

import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.audio.TelnetroAudioPlayerException
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesOptions
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesResult
import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.base.ReaderPublicationNavigation
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItemReference
import com.telnetro.readingsystem.base.SyncMediaObjectData
import com.telnetro.readingsystem.base.SyncMediaSegmentData
import com.telnetro.readingsystem.base.SyncMediaTimelineData
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import reader.publication.NavigationItem
import reader.publication.PublicationNavigation

internal class NavigationTimeline(
    index: Int,
    initialSegments: List<SyncMediaSegmentData>,
    mediaObjects: List<SyncMediaObjectData>,
    resourceProvider: ResourceProvider,
    publicationHashSignature: String,
) : BaseSyncTimeline(index, initialSegments, mediaObjects, resourceProvider, publicationHashSignature) {
    /**
     * Lets both public methods reject navigation data and items that belong to another
     * publication.
     */
    private val publicationHash: String = publicationHashSignature

    override fun createTimelineData(): SyncMediaTimelineData? = null

    /**
     * Filled once by the first getNavigationItemReferences call that passes the publication check,
     * even when no TOC exists, and then reused without rebuilding.
     */
    private var cachedItems: List<NavigationItem>? = null

    /**
     * Depth-first walk that adds a parent before its descendants, so the result keeps TOC order;
     * children are searched even when their parent matches no segment. Example: a chapter on spine
     * 1 holding a section on spine 4, checked against segments on spines 4 and 5, yields only the
     * section.
     */
    private fun collectMatchingItems(items: List<NavigationItem>): ArrayList<NavigationItem> {
        val result = ArrayList<NavigationItem>()
        for (item in items) {
            val overlaps = segments.any {
                it.indexInSpine == item.spineIndex
            }
            if (overlaps) result.add(item)
            result.addAll(collectMatchingItems(item.children as List<NavigationItem>))
        }
        return result
    }

    override fun getNavigationItemReferences(
        timelinePosition: SyncMediaTimelinePositionData,
        publicationNavigation: ReaderPublicationNavigation,
        options: FetchNavigationItemReferencesOptions,
    ): FetchNavigationItemReferencesResult {
        // A foreign navigation type or another publication gives three empty lists instead of an
        // error.
        if (publicationNavigation !is PublicationNavigation
            || publicationNavigation.publicationHashSignature != publicationHash
        ) {
            return FetchNavigationItemReferencesResult(emptyList(), emptyList(), emptyList())
        }

        val tocCollection = publicationNavigation.navigationCollections
            .firstOrNull { it.type == NavigationCollectionType.TOC }

        val items = cachedItems ?: run {
            val collected = if (tocCollection != null) collectMatchingItems(tocCollection.children as List<NavigationItem>) else emptyList()
            cachedItems = collected
            collected
        }

        val collectionTypes = options.collectionTypes
        // The cache is filled above before this check, so a call without TOC in collectionTypes
        // still builds it.
        if (collectionTypes == null || !collectionTypes.contains(NavigationCollectionType.TOC)
            || tocCollection == null || items.isEmpty()) {
            return FetchNavigationItemReferencesResult(emptyList(), emptyList(), emptyList())
        }

        // A segment index past the end reports the last collected item as the only previous
        // reference.
        if (timelinePosition.segmentIndex > segments.size - 1) {
            val lastItem = items.lastOrNull()?.let {
                ReaderPublicationNavigationItemReference(it.spineIndex!!, it, tocCollection)
            }
            return FetchNavigationItemReferencesResult(
                emptyList(),
                if (lastItem != null) listOf(lastItem) else emptyList(),
                emptyList(),
            )
        }

        val segment = segments[timelinePosition.segmentIndex]
        val spineIndex = segment.indexInSpine
        val offset = timelinePosition.offsetWithinSegmentMs

        // An exact match needs the same spine index and a contentOffset equal to the offset within
        // the segment.
        var index = items.indexOfFirst {
            it.spineIndex == spineIndex && it.contentOffset == offset
        }
        // An exact match is always reported as current; otherwise only in greedy mode.
        var includeCurrent = true
        // Otherwise index becomes the last item at or before the position, taking items as ordered
        // by spine index and then offset, or -1 when the position comes before every item.
        // Example: items at (2, 0 ms), (2, 5000 ms) and (3, 0 ms) with a position at spine 2, 3000
        // ms give index 0.
        if (index < 0) {
            index = -1
            var i = 0
            for (item in items) {
                if (item.spineIndex!! > spineIndex) break
                if (item.spineIndex == spineIndex && item.contentOffset > offset) break
                index = i++
            }
            // When not greedy, the item before the position counts as previous rather than
            // current. With index 0 from the example, greedy gives current item 0 and next item 1,
            // while non-greedy gives previous item 0 and next item 1.
            includeCurrent = options.greedy
        }

        val currentItems = if (includeCurrent && index >= 0) listOf(items[index]) else emptyList()
        // An index of -1 yields the first item as next; items cannot be empty here.
        val nextItems = if (index < items.lastIndex) listOf(items[index + 1]) else emptyList()
        val previousItems: List<NavigationItem> = if (!includeCurrent) {
            if (index >= 0) listOf(items[index]) else emptyList()
        } else if (index > 0) {
            listOf(items[index - 1])
        } else {
            emptyList()
        }

        // Arguments go in the order next, previous, current, and every reported item needs a
        // non-null spineIndex.
        return FetchNavigationItemReferencesResult(
            nextItems.map { ReaderPublicationNavigationItemReference(it.spineIndex!!, it, tocCollection) },
            previousItems.map { ReaderPublicationNavigationItemReference(it.spineIndex!!, it, tocCollection) },
            currentItems.map { ReaderPublicationNavigationItemReference(it.spineIndex!!, it, tocCollection) },
        )
    }

    override fun getTimelinePosition(navigationItem: ReaderPublicationNavigationItem): TelnetroResult<SyncMediaTimelinePositionData> {
        val item = navigationItem as? NavigationItem
            ?: return TelnetroResult.Error(
                TelnetroAudioPlayerException.InvalidNavigationItemType(
                    "The provided ReaderPublicationNavigationItem implementation was not created by the Telnetro library"
                )
            )

        if (item.publicationHashSignature != publicationHash) {
            return TelnetroResult.Error(
                TelnetroAudioPlayerException.IncorrectNavigationItemPublication(
                    "The provided ReaderPublicationNavigationItem does not refer to the same publication as this timeline"
                )
            )
        }

        // Only the first segment on the item's spine is used, and contentOffset becomes the offset
        // within it unchanged.
        val segmentIndex = segments.indexOfFirst {
            it.indexInSpine == item.spineIndex
        }
        if (segmentIndex < 0) {
            return TelnetroResult.Error(
                TelnetroAudioPlayerException.NavigationItemOutsideTimeline(
                    "The provided ReaderPublicationNavigationItem refers to a position in the publication which is outside this timeline"
                )
            )
        }

        return TelnetroResult.Success(
            SyncMediaTimelinePositionData(segmentIndex, item.contentOffset)
        )
    }
}
