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
