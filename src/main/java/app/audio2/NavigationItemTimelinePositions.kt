package app.audio2

import com.telnetro.readingsystem.base.NavigationCollectionType
import common.NavigationIndex

/**
 * A publication's navigation with the timeline positions of its items, grouped by the type of the
 * collection they belong to (EpubPublicationImpl.fetchNavigationWithTimelinePositions).
 */
internal class NavigationItemTimelinePositions(
    val navigation: NavigationIndex,
    val positionsByCollection: Map<NavigationCollectionType, List<ReaderPublicationNavigationItemTimelinePosition>>,
)
