/*
 * Exposes the navigation collections and builds an id-to-item lookup once, so
 * getNavigationItemById is a map read.
 */
package reader.publication

import com.telnetro.readingsystem.base.ReaderPublicationNavigation
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import com.telnetro.readingsystem.base.buildNavigationItemsMap

internal class PublicationNavigation(
    override val navigationCollections: List<NavigationCollection>,
    internal val publicationHashSignature: String
) : ReaderPublicationNavigation {
    /**
     * This map is built during initialization with this passed in, and navigationCollections is
     * already set because it is declared before it.
     */
    private val navigationItemsById: Map<Int, ReaderPublicationNavigationItem> =
        buildNavigationItemsMap(this)

    override fun getNavigationItemById(id: Int): ReaderPublicationNavigationItem? {
        return navigationItemsById[id]
    }
}
