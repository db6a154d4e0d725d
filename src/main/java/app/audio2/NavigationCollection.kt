/*
 * Holds one navigation collection for ReaderPublicationNavigationCollection: its copied items, its
 * index, an optional title and its type.
 */
package app.audio2

import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.base.ReaderPublicationNavigationCollection

internal class NavigationCollection(override val children: ArrayList<NavigationItem>,
                                     override val index: Int, override val title: String?,
                                     override val type: NavigationCollectionType,
                                     publicationHashSignature: String) : ReaderPublicationNavigationCollection
