package app.ranges

/**
 * An iterator over a progression of values of type [Char] starting at `'\u0001'`.
 * @property step the number by which the value is incremented on each step.
 */
class CharProgressionIterator(
    last: Char,
    val step: Int
) : Iterator<Char> {
    val finalElement = last.code
    /**
     * When the step points away from last the iterator is empty: next starts at finalElement with
     * hasNext false, so the first next() throws.
     */
    var hasNext: Boolean = if (step > 0) '\u0001'.code <= last.code else '\u0001'.code >= last.code
    var next = if (hasNext) '\u0001'.code else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun next(): Char {
        val value = next
        // finalElement is returned once, then next() throws.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            val stepped = step + value
            next = stepped
        }
        return value.toChar()
    }
}
