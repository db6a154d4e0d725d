package common

import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.base.ReaderPublicationNavigation
import com.telnetro.readingsystem.base.ReaderPublicationNavigationCollection
import com.telnetro.readingsystem.base.ReaderPublicationNavigationData
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItemData
import locator.ContentLocator

/**
 * A navigation item of a loaded publication: the item as the web client sent it, with the id of the
 * publication it belongs to. The engine addresses an item on the web side by these two ids.
 */
class NavigationItemHandle(
    val publicationId: Int,
    data: ReaderPublicationNavigationItemData,
) : ReaderPublicationNavigationItem {
    override val id: Int = data.id
    val navigationItemId: Int get() = id
    override val parentId: Int? = data.parentId
    override val href: String? = data.href
    override val textContent: String = data.textContent
    override val locator: ContentLocator? = data.locator
    override val isTargetingReaderDocumentInSpine: Boolean = data.isTargetingReaderDocumentInSpine
    override val children: List<NavigationItemHandle> = data.children.map { NavigationItemHandle(publicationId, it) }
}

/** One navigation collection of a loaded publication. */
class NavigationCollectionHandle(
    override val index: Int,
    override val title: String?,
    override val type: NavigationCollectionType,
    override val children: List<NavigationItemHandle>,
) : ReaderPublicationNavigationCollection

/** A publication's navigation as the engine fetched it, with its items by id (at any depth). */
class NavigationIndex(
    val collections: List<NavigationCollectionHandle>,
) : ReaderPublicationNavigation {
    override val navigationCollections: List<ReaderPublicationNavigationCollection> get() = collections

    val itemsById: Map<Int, NavigationItemHandle> = HashMap<Int, NavigationItemHandle>().also { items ->
        fun add(item: NavigationItemHandle) {
            items[item.id] = item
            item.children.forEach(::add)
        }
        collections.forEach { it.children.forEach(::add) }
    }

    override fun getNavigationItemById(id: Int): ReaderPublicationNavigationItem? = itemsById[id]

    companion object {
        fun create(data: ReaderPublicationNavigationData, publicationId: Int): NavigationIndex =
            NavigationIndex(data.navigationCollections.map { collection ->
                NavigationCollectionHandle(
                    collection.index,
                    collection.title,
                    collection.type,
                    collection.children.map { NavigationItemHandle(publicationId, it) },
                )
            })
    }
}
