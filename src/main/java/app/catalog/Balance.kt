package app.catalog

/**
 * Equal amounts in different units are unequal Balance values, since equality compares both.
 */
data class Balance(
    val amount: Int,
    val unit: CurrencyUnit
)
