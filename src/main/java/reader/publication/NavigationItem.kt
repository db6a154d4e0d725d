/*
 * A node of the navigation tree that holds the label, href, spine position and offset within the
 * content; children are linked back to it through parentId.
 */
package reader.publication

import locator.ContentLocator
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem

internal class NavigationItem(
    internal val spineIndex: Int?,
    internal val contentOffset: Int,
    override val children: List<NavigationItem>,
    override val href: String?,
    override val id: Int,
    override val textContent: String,
    internal val publicationHashSignature: String
) : ReaderPublicationNavigationItem {
    override val isTargetingReaderDocumentInSpine = spineIndex != null

    override var parentId: Int? = null

    override val locator: ContentLocator?
        get() = null

    init {
        // Children are constructed before their parent, so this init block is where each child
        // gets its parent's id.
        this.children.forEach { it.parentId = id }
    }
}
