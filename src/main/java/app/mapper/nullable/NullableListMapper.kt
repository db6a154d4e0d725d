package app.mapper.nullable

/** A list mapper built from this item mapper; a null list maps to an empty one. */
fun <I, O> ((I) -> O).nullableListMapper(): (List<I>?) -> List<O> = { items -> items?.map(this) ?: emptyList() }
