package app.blur

/** An optional flag read as a plain one: null counts as false. */
fun Boolean?.orFalse(): Boolean = this ?: false
