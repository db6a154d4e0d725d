package app.mapper

/**
 * Builds the app's mappers from plain mapping functions (objects or lambdas with the input as
 * receiver). Every build gives a fresh [DataMapper]; nothing is cached or looked up by type.
 */
object MapperRegistry {
    fun <I, O> create(mapper: (I) -> O): DataMapper<I, O> = DataMapper(mapper)

    fun <I, O> build(mapper: I.() -> O): DataMapper<I, O> = DataMapper(mapper)

    fun <I, A, O> build(mapper: (I, A) -> O): BiDataMapper<I, A, O> = BiDataMapper(mapper)

    fun <I, O> register(mapper: I.() -> O): DataMapper<I, O> = DataMapper(mapper)

    /** Maps each element of a list with [mapper]. */
    fun <I, O> listMapper(mapper: (I) -> O): ListMapper<I, O> = ListMapper(mapper)

    /** Maps a value with [mapper], passing null through as null. */
    fun <I : Any, O> nullableProperty(mapper: (I) -> O): DataMapper<I?, O?> =
        DataMapper { input -> input?.let(mapper) }
}
