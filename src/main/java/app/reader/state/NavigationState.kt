package app.reader.state

import app.content.NavigationEntry
import com.telnetro.readingsystem.base.PageProgressionTimeline
import reader.telnetro.EpubPublicationAnnotation

/**
 * What the reading engine's renderer knows of the open publication's navigation: the current page
 * timeline, the publication's annotations, its table of contents and the entry being read, and the
 * last navigation error.
 */
class NavigationState {
    var timeline: PageProgressionTimeline? = null
    var annotations: List<EpubPublicationAnnotation> = emptyList()
    var error: Throwable? = null
    var navigationEntries: List<NavigationEntry> = emptyList()
    var currentEntry: NavigationEntry? = null
}
