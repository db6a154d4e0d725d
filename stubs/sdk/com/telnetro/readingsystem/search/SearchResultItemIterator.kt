// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.search

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.base.SearchResultItem

/** Hands out the hits of a running search, one or several at a time. */
interface SearchResultItemIterator {
    suspend fun next(): TelnetroResult<SearchResultItem>
    suspend fun take(count: Int): TelnetroResult<List<SearchResultItem>>
    suspend fun takeRemaining(): TelnetroResult<List<SearchResultItem>>
}
