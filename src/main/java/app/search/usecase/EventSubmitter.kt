/*
 * Only bundles a query writer, event tracker and navigation holder as public properties.
 */
package app.search.usecase

import app.action.EventTracker
import app.navigation2.SessionNavigationHolder
import search.SearchQueryWriter

class EventSubmitter(
    val writer: SearchQueryWriter,
    val eventTracker: EventTracker,
    val configProvider: SessionNavigationHolder,
)
