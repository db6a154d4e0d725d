/*
 * Treats two section items as the same when their type fields match.
 */
package release.details

import app.browse.ReleaseSectionItem

object ContentTypeComparator {

    val comparator = { o: ReleaseSectionItem, n: ReleaseSectionItem -> o.type == n.type }
}
