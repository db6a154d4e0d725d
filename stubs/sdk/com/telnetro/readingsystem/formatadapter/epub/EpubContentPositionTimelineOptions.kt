// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.formatadapter.epub

import com.telnetro.readingsystem.base.ContentPositionTimelineUnit

/** How an EPUB content position timeline counts positions; each subclass fixes its unit. */
sealed class EpubContentPositionTimelineOptions(val unit: ContentPositionTimelineUnit) {
    class Characters : EpubContentPositionTimelineOptions(ContentPositionTimelineUnit.CHARACTERS)

    class Documents : EpubContentPositionTimelineOptions(ContentPositionTimelineUnit.DOCUMENTS)
}
