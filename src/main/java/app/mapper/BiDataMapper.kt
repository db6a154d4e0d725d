package app.mapper

/** A [DataMapper] whose mapping function also takes one argument (e.g. the owning entity's id). */
open class BiDataMapper<I, A, O>(@JvmField val mapper: (I, A) -> O) : (I, A) -> O {
    override fun invoke(input: I, argument: A): O = mapper(input, argument)

    fun transform(input: I, argument: A): O = mapper(input, argument)
}
