/*
 * Pairs a reader item tag with a full list of navigation entries.
 */
package app.catalog

import app.reader.ReaderItemTag
import app.content.NavigationEntry

data class TocHolder(val item: ReaderItemTag, val toc: List<NavigationEntry>)
