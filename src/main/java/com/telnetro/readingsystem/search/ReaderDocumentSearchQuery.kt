package com.telnetro.readingsystem.search

import com.telnetro.readingsystem.base.ReaderDocument

/** A search query that can be run over reader documents. */
interface ReaderDocumentSearchQuery {
    fun execute(readerDocuments: List<ReaderDocument>): SearchResultItemIterator
}
