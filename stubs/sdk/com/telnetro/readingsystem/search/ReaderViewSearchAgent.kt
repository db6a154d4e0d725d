// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.search

import com.telnetro.readingsystem.base.ReaderViewAnnotation
import com.telnetro.readingsystem.base.ReaderViewAnnotationOptions
import com.telnetro.readingsystem.base.SearchResultItem

/** Marks the hits of a search query in the reader view as annotations. */
interface ReaderViewSearchAgent {
    fun clearAllSearchResultItemAnnotationOptions()
    fun getSearchResultItemByAnnotation(annotation: ReaderViewAnnotation): SearchResultItem?
    fun setSearchQuery(query: ReaderDocumentSearchQuery?)
    fun setSearchResultItemAnnotationOptions(searchResultItems: List<SearchResultItem>, options: ReaderViewAnnotationOptions)
}
