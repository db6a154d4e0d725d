package app.mapper.collections

/** Applies this mapper to each element of [items], in order. */
fun <I, O> ((I) -> O).mapEach(items: List<I>): List<O> = items.map(this)
