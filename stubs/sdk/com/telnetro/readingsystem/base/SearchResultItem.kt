// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import locator.ContentLocator

/** One hit of a document search: where it is and the text around it. */
data class SearchResultItem(
    val locator: ContentLocator,
    val readerDocumentIndexInSpine: Int,
    val textBefore: String = "",
    val textMatch: String = "",
    val textAfter: String = "",
)
