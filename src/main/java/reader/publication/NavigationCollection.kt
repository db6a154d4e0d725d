/*
 * Holds one navigation collection (its title, type and top-level items) for the reader framework,
 * with index fixed at 0.
 */
package reader.publication

import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.base.ReaderPublicationNavigationCollection

internal class NavigationCollection(
    override val children: List<NavigationItem>,
    override val title: String?,
    override val type: NavigationCollectionType,
    publicationHashSignature: String
) : ReaderPublicationNavigationCollection {
    override val index: Int
        get() = 0
}
