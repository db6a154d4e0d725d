// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.view

/** Names one reader document on the wire: its publication and its index in that publication's spine. */
data class ReaderPublicationDocumentIndexes(
    val publicationId: Int,
    val readerDocumentIndexInSpine: Int,
)
