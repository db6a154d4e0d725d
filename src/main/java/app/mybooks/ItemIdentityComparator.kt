/*
 * Treats two badges as the same item when their titleRes values are equal.
 */
package app.mybooks

internal object ItemIdentityComparator : (LibraryItemBadge, LibraryItemBadge) -> Boolean {
    override fun invoke(o: LibraryItemBadge, n: LibraryItemBadge): Boolean {
        return o.titleRes == n.titleRes
    }
}
