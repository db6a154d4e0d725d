/*
 * A sync media timeline that answers navigation queries from precomputed item positions grouped by
 * navigation collection type, and returns timeline data handed to it at construction instead of
 * building any. getNavigationItemReferences handles each requested type found in both the
 * publication navigation and the position map. For each, it locates the query position among that
 * type's positions and reports the items at, before and after it, resolved against the
 * collection's flattened item tree. getTimelinePosition does the reverse lookup from an item id to
 * its position. Both first reject navigation objects of another implementation or from another
 * publication hash signature.
 */
package app.audio

import app.audio2.ReaderPublicationNavigationItemTimelinePosition as ItemTimelinePosition
import app.audio2.NavigationCollection
import app.audio2.NavigationItem
import app.audio2.PublicationNavigation
import app.util.SyncMediaTimelineUtils
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.audio.TelnetroAudioPlayerException
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesOptions
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesResult
import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.base.ReaderPublicationNavigation
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItemReference
import com.telnetro.readingsystem.base.SyncMediaTimelineData
import com.telnetro.readingsystem.base.SyncMediaObjectData
import com.telnetro.readingsystem.base.SyncMediaSegmentData
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData

internal class SyncMediaTimeline2(
    timelineIndex: Int,
    initialSegments: List<SyncMediaSegmentData>,
    mediaObjects: List<SyncMediaObjectData>,
    resourceProvider: ResourceProvider,
    private val webClientSyncMediaTimelineData: SyncMediaTimelineData,
    private val referencesByType: Map<NavigationCollectionType, List<ItemTimelinePosition>>,
    publicationHashSignature: String
): BaseSyncTimeline(
    timelineIndex,
    initialSegments,
    mediaObjects,
    resourceProvider,
    publicationHashSignature
) {
    private val publicationHash: String = publicationHashSignature
    /**
     * All positions of every type in one list; a lookup by item id takes the first match, so
     * duplicate ids across types resolve by the map's iteration order.
     */
    private val itemPositions: ArrayList<ItemTimelinePosition>

    companion object {
        // Depth-first pre-order: each item comes before its descendants, so [A[B, C], D] flattens
        // to A, B, C, D.
        fun flattenItems(items: ArrayList<NavigationItem>): ArrayList<NavigationItem> {
            val results: ArrayList<NavigationItem> = arrayListOf()
            for (item in items) {
                results.add(item)
                results.addAll(flattenItems(item.children))
            }
            return results
        }
    }

    init {
        this.itemPositions = ArrayList(referencesByType.values.flatten())
    }

    override fun createTimelineData(): SyncMediaTimelineData {
        return webClientSyncMediaTimelineData
    }

    override fun getNavigationItemReferences(timelinePosition: SyncMediaTimelinePositionData, publicationNavigation: ReaderPublicationNavigation, options: FetchNavigationItemReferencesOptions
    ): FetchNavigationItemReferencesResult {
        // Mismatches here yield empty results rather than errors, unlike getTimelinePosition.
        if (publicationNavigation !is PublicationNavigation) {
            return FetchNavigationItemReferencesResult(
                itemsInRange = emptyList(),
                itemsBefore = emptyList(),
                itemsAfter = emptyList()
            )
        }

        if (publicationNavigation.publicationHashSignature != this.publicationHash) {
            return FetchNavigationItemReferencesResult(
                itemsInRange = emptyList(),
                itemsBefore = emptyList(),
                itemsAfter = emptyList()
            )
        }

        val after: ArrayList<ReaderPublicationNavigationItemReference> = arrayListOf()
        val before: ArrayList<ReaderPublicationNavigationItemReference> = arrayListOf()
        val inRange: ArrayList<ReaderPublicationNavigationItemReference> = arrayListOf()
        // Null collection types means no type is visited and all three lists come back empty.
        val collectionTypes = options.collectionTypes ?: emptyList<NavigationCollectionType>()
        // Each item is looked up by id in the flattened collection; first throws
        // NoSuchElementException if a position's item id is not in that collection.
        fun toReferences(positions: List<ItemTimelinePosition>,
            items: ArrayList<NavigationItem>, collection: NavigationCollection
        ): ArrayList<ReaderPublicationNavigationItemReference> {
            val results: ArrayList<ReaderPublicationNavigationItemReference> = arrayListOf()

            for (position in positions) {
                val readerDocumentIndexInSpine = position.readerDocumentIndexInSpine
                val item = items.first { it.id == position.itemId }
                val reference = ReaderPublicationNavigationItemReference(
                    spineIndex = readerDocumentIndexInSpine,
                    navigationItem = item,
                    collection = collection
                )
                results.add(reference)
            }

            return results
        }

        for (type in collectionTypes) {
            // Types absent from either the navigation or the position map are skipped.
            val collection: NavigationCollection = publicationNavigation.collections.firstOrNull() { c -> c.type == type } ?: continue
            val positions: List<ItemTimelinePosition> = this.referencesByType[type] ?: continue
            var greedy: Boolean = options.greedy
            val items: ArrayList<NavigationItem> = flattenItems(collection.children)
            val results = run {
                if (positions.isEmpty()) {
                    return@run FetchNavigationItemReferencesResult(
                        itemsAfter = emptyList(),
                        itemsBefore = emptyList(),
                        itemsInRange = emptyList()
                    )
                }
                // An exact match uses equals. Otherwise the search treats positions as ascending
                // in timeline order.
                val index = positions.indexOfFirst({ timelinePosition == it.position })
                var found = index >= 0
                val matchingIndex = if (!found) {
                    val i = positions.indexOfFirst({ SyncMediaTimelineUtils.compare(timelinePosition,
                        it.position) < 0 })
                    // Picks the last position at or before the query. With positions 10, 20, 30:
                    // query 25 finds first-later index 2, giving 1; query 5 gives -1; query 35
                    // finds none, giving 2.
                    if (i >= 0) i - 1 else positions.size - 1
                } else index

                // An exact hit is always reported as in range, whatever options.greedy says.
                if (found) greedy = true
                // With positions 10, 20, 30 and query 25: non-greedy gives inRange empty, before
                // [20], after [30]; greedy gives inRange [20], before [10], after [30]. Query 5
                // gives only after [10].
                val itemsInRange: List<ItemTimelinePosition> = if (greedy && matchingIndex >= 0) listOf(positions[matchingIndex]) else emptyList<ItemTimelinePosition>()
                val itemsAfter: List<ItemTimelinePosition> = if (matchingIndex < positions.count() - 1) listOf(positions[matchingIndex + 1]) else emptyList<ItemTimelinePosition>()
                val itemsBefore: List<ItemTimelinePosition> = if (!greedy) if (matchingIndex >= 0) listOf(positions[matchingIndex]) else emptyList<ItemTimelinePosition>() else if (matchingIndex > 0) listOf(positions[matchingIndex -1]) else emptyList<ItemTimelinePosition>()
                FetchNavigationItemReferencesResult(
                    itemsAfter = toReferences(itemsAfter, items, collection),
                    itemsBefore = toReferences(itemsBefore, items, collection),
                    itemsInRange = toReferences(itemsInRange, items, collection)
                )
            }

            // Results of all types are concatenated in the order of options.collectionTypes.
            after.addAll(results.itemsAfter)
            before.addAll(results.itemsBefore)
            inRange.addAll(results.itemsInRange)
        }

        return FetchNavigationItemReferencesResult(
            itemsAfter = after,
            itemsBefore = before,
            itemsInRange = inRange
        )
    }

    /**
     * Failures are returned as TelnetroResult errors rather than thrown.
     */
    override fun getTimelinePosition(navigationItem: ReaderPublicationNavigationItem): TelnetroResult<SyncMediaTimelinePositionData> {
        if (navigationItem !is NavigationItem) {
            return TelnetroResult.Error(TelnetroAudioPlayerException.InvalidNavigationItemType("The provided ReaderPublicationNavigationItem implementation was not created by the Telnetro library"))
        }

        if (navigationItem.publicationHashSignature != this.publicationHash) {
            return TelnetroResult.Error(TelnetroAudioPlayerException.IncorrectNavigationItemPublication("The provided ReaderPublicationNavigationItem does not refer to the same publication as this timeline"))
        }

        // No matching item id means the item lies outside this timeline, reported as
        // NavigationItemOutsideTimeline.
        val segment: ItemTimelinePosition? = this.itemPositions.firstOrNull { s -> s.itemId == navigationItem.id }
        val position: SyncMediaTimelinePositionData = segment?.position ?: return TelnetroResult.Error(
            TelnetroAudioPlayerException.NavigationItemOutsideTimeline("The provided ReaderPublicationNavigationItem refers to a position in the publication which is outside this timeline"))
        return TelnetroResult.Success(position)
    }
}
