// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import app.publication.types.ContentDocument
import com.telnetro.core.io.TelnetroResult
import locator.ContentLocator

/** One document of a reader publication's spine, as the reader view renders it. */
interface ReaderDocument {
    val availableSyncMediaFormats: List<SyncMediaFormat>
    val sourceContentDocument: ContentDocument
    val indexInSpine: Int
    val locator: ContentLocator
    val readerPublication: ReaderPublication
    val reflowable: Boolean
    val renderable: Boolean

    suspend fun fetchContentBlockTree(): TelnetroResult<ContentBlockTree>

    suspend fun fetchLocatorForEntireDocument(): TelnetroResult<ContentLocator>
}
