/*
 * Exposes a LongArray as a read-only Collection of ULong, turning each stored Long into a ULong
 * while iterating. Membership is checked by comparing each element's data against the raw longs,
 * and the wrapper keeps the given array instead of a copy.
 */
package app.collections

@kotlin.jvm.JvmInline
class ULongArray(
    val storage: LongArray,
) : Collection<ULong> {
    override val size
        get() = storage.size

    override fun isEmpty(): Boolean = storage.isEmpty()

    override fun iterator(): Iterator<ULong> {
        return ULongArrayIterator(storage)
    }

    override fun contains(element: ULong): Boolean {
        return element.data in storage
    }

    override fun containsAll(elements: Collection<ULong>): Boolean {
        // Non-ULong elements give false, and an empty argument gives true.
        return (elements as Collection<*>).all { it is ULong && it.data in storage }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ULongArray) return false
        return storage == other.storage
    }

    override fun hashCode(): Int {
        // The hash is based on the array contents, so equal contents hash alike.
        return storage.contentHashCode()
    }

    override fun toString(): String {
        return "ULongArray(storage=${storage.contentToString()})"
    }

    class ULongArrayIterator(
        val storage: LongArray,
    ) : Iterator<ULong> {
        var index = 0

        override fun next(): ULong {
            // Past the end, next throws with the failing index as its message.
            if (index >= storage.size) throw NoSuchElementException(index.toString())
            // Returns the current element and then advances the index, so hasNext fails after the
            // last one.
            return ULong(storage[index++])
        }

        override fun hasNext() = index < storage.size
    }
}
