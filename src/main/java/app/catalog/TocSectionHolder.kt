/*
 * Pairs a reader item tag with one navigation entry, or null when there is none.
 */
package app.catalog

import app.reader.ReaderItemTag
import app.content.NavigationEntry

data class TocSectionHolder(val item: ReaderItemTag, val section: NavigationEntry?)
