/*
 * Pairs a navigation item id with its timeline position and its document's spine index.
 */
package app.audio2

import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData

internal data class ReaderPublicationNavigationItemTimelinePosition(val itemId: Int, val position: SyncMediaTimelinePositionData, val readerDocumentIndexInSpine: Int)
