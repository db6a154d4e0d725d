/*
 * Exposes an enum array as a read-only, serializable list whose lookups rely on each constant's
 * ordinal matching its array position instead of scanning.
 */
package app.enums

import java.io.Serializable
import kotlin.collections.AbstractList

class EnumEntriesList<T : Enum<T>>(val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {

    override val size: Int
        get() = entries.size

    override fun get(index: Int): T {
        val length = entries.size
        if (index < 0 || index >= length) {
            throw IndexOutOfBoundsException("index: $index, size: $length")
        }
        return entries[index]
    }

    // An entry belongs to the list only if it sits at its own ordinal
    override fun contains(element: T): Boolean {
        // For a constant with ordinal 5 in a three-entry array, getOrNull returns null and the
        // result is false.
        return entries.getOrNull(element.ordinal) === element
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    override fun lastIndexOf(element: T): Int {
        // indexOf checks only the ordinal slot, so there is no later match to find.
        return indexOf(element)
    }
}
