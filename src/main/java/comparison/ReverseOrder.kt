package comparison

/**
 * Comparator that swaps the arguments to invert compareTo, whose reversed form is NaturalOrder.
 */
object ReverseOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrder
}
