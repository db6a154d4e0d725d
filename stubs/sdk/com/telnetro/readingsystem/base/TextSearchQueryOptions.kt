// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** Options of a text search: case and diacritics sensitivity, whole words. */
data class TextSearchQueryOptions(
    val caseSensitive: Boolean = false,
    val diacriticsSensitive: Boolean = false,
    val wholeWords: Boolean = false,
)
