/*
 * Exposes an IntArray as a read-only Collection of UInt, wrapping each stored Int as a UInt while
 * iterating. It matches elements by comparing their data against the stored ints, and it keeps the
 * given array itself rather than a copy.
 */
package app.collections

@kotlin.jvm.JvmInline
class UIntArray(
    val storage: IntArray,
) : Collection<UInt> {

    override val size
        get() = storage.size

    override operator fun contains(element: UInt): Boolean = element.data in storage

    override fun isEmpty(): Boolean = storage.isEmpty()

    override fun iterator(): Iterator<UInt> = UIntArrayIterator(storage)

    override fun containsAll(elements: Collection<UInt>): Boolean {
        // Any element that is not a UInt makes the result false, and an empty collection gives
        // true.
        return (elements as Collection<*>).all { it is UInt && it.data in storage }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is UIntArray) return false
        return storage == other.storage
    }

    override fun hashCode(): Int {
        // The hash is computed from the array contents, so wrappers holding equal contents hash
        // alike.
        return storage.contentHashCode()
    }

    override fun toString(): String {
        return "UIntArray(storage=${storage.contentToString()})"
    }

    class UIntArrayIterator(val storage: IntArray) : Iterator<UInt> {
        var index = 0

        override fun next(): UInt {
            if (index >= storage.size) {
                // The exception message is the out-of-range index.
                throw NoSuchElementException(index.toString())
            }
            // Reads and then advances the index, so hasNext turns false after the last element.
            return UInt(storage[index++])
        }

        override fun hasNext(): Boolean {
            return index < storage.size
        }
    }
}
