/*
 * Represents the navigation tree of one publication. It exposes its collections and answers
 * lookups by item id from a map built during construction.
 */
package app.audio2

import com.telnetro.readingsystem.base.ReaderPublicationNavigation
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import com.telnetro.readingsystem.base.buildNavigationItemsMap

internal class PublicationNavigation(val publicationHashSignature: String, internal val collections: ArrayList<NavigationCollection>) : ReaderPublicationNavigation {
    override val navigationCollections: List<NavigationCollection>
        get() = collections

    /**
     * The map is built from `this` during initialization, after the constructor has set
     * collections.
     */
    private val itemsById: Map<Int, ReaderPublicationNavigationItem> = buildNavigationItemsMap(this)

    /**
     * Returns null when no item has the given id.
     */
    override fun getNavigationItemById(itemId: Int): ReaderPublicationNavigationItem? {
        return itemsById[itemId]
    }
}
