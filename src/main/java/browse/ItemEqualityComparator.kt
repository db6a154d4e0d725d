/*
 * Equality check used by BrowseAdapter's list diffing; it treats two sections as the same when
 * equals says so.
 */
package browse

import app.browse.BrowseSection

val EQUALS_COMPARATOR = { o: BrowseSection, n: BrowseSection -> o == n }
