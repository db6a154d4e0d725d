// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.search

import com.telnetro.readingsystem.base.ReaderViewAnnotationLayer
import com.telnetro.readingsystem.base.TextSearchQueryOptions

/** Text search over reader documents, with agents that mark the hits in the reader view. */
interface ReaderDocumentSearch {
    fun createReaderViewSearchAgent(annotationLayer: ReaderViewAnnotationLayer): ReaderViewSearchAgent
    fun createTextQuery(queryString: String, options: TextSearchQueryOptions = TextSearchQueryOptions()): ReaderDocumentSearchQuery
    fun destroyReaderViewSearchAgent(agent: ReaderViewSearchAgent)
}
