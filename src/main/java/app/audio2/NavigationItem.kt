/*
 * Represents a navigation entry under ReaderPublicationNavigationItem. It carries its child
 * entries, link and locator data, and the hash signature of its publication. The nested factory
 * converts any ReaderPublicationNavigationItem into this type by deep copy.
 */
package app.audio2

import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import locator.ContentLocator

internal class NavigationItem(override val children: ArrayList<NavigationItem>,
                               override val href: String?,
                               override val id: Int, override val textContent: String,
                               override val locator: ContentLocator?,
                               override val isTargetingReaderDocumentInSpine: Boolean,
                               override val parentId: Int?,
                               val publicationHashSignature: String) : ReaderPublicationNavigationItem {

    object NavigationItemFactory {
        /**
         * Copies depth-first, converting the children recursively before the parent is built, so
         * the whole subtree gets the given signature; a leaf ends with an empty list. A deep tree
         * uses one stack frame per level. id and parentId are copied unchanged, so parent links
         * between the copied items still match.
         */
        fun fromItemData(navigationItemData: ReaderPublicationNavigationItem, publicationHashSignature: String): NavigationItem {
            val clonedChildren = ArrayList<NavigationItem>(navigationItemData.children.map { it ->
                fromItemData(it, publicationHashSignature)
            })
            return NavigationItem(
                clonedChildren,
                navigationItemData.href,
                navigationItemData.id,
                navigationItemData.textContent,
                navigationItemData.locator,
                navigationItemData.isTargetingReaderDocumentInSpine,
                navigationItemData.parentId,
                publicationHashSignature
            )
        }

    }


}
