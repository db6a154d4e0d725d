package app.consumption

/** Raises or clears the concurrent-consumption violation the screens show. */
interface ConsumptionErrorOperator {
    fun setError()

    fun resetError()
}
