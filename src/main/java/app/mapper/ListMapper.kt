package app.mapper

/**
 * Applies an item mapper to each element of a list, in order. The item mapper takes the element
 * alone, or the element and one argument shared by the whole list (e.g. the owning release id).
 * A null list maps to an empty one.
 */
class ListMapper<I, O> private constructor(
    private val single: ((I) -> O)?,
    private val withArg: ((I, Nothing) -> O)?,
) {
    constructor(mapper: (I) -> O) : this(mapper, null)

    /** The list-level mapping function, for callers that invoke it directly. */
    @JvmField
    val mapper: (List<I>?) -> List<O> = { list -> invoke(list) }

    constructor(mapper: (I, Nothing) -> O, @Suppress("UNUSED_PARAMETER") withArgument: Unit = Unit) : this(null, mapper)

    operator fun invoke(list: List<I>?): List<O> {
        val mapper = requireNotNull(single) { "This mapper needs an argument" }
        return list?.map(mapper) ?: emptyList()
    }

    @Suppress("UNCHECKED_CAST")
    operator fun invoke(list: List<I>?, argument: Any?): List<O> {
        val mapper = withArg as? (I, Any?) -> O ?: return invoke(list)
        return list?.map { mapper(it, argument) } ?: emptyList()
    }
}
