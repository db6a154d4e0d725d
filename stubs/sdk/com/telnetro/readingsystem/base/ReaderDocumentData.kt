// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import locator.ContentLocator

/** What the engine reports about one spine document of a loaded publication. */
data class ReaderDocumentData(
    val availableSyncMediaFormats: List<SyncMediaFormat>,
    val indexInSpine: Int,
    val locator: ContentLocator,
    val reflowable: Boolean,
    val renderable: Boolean,
    val sourceContentDocumentIndexInSpine: Int,
)
