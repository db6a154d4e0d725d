package app.mapper

/**
 * A mapper built through [MapperRegistry]: wraps one mapping function, which stays reachable as
 * [mapper] (Java callers invoke it directly).
 */
open class DataMapper<I, O>(@JvmField val mapper: (I) -> O) : (I) -> O {
    override fun invoke(input: I): O = mapper(input)

    fun transform(input: I): O = mapper(input)
}
