/*
 * Immutable amount with its currency unit; @JvmField exposes both as plain Java fields.
 */
package app.catalog

data class Balance(
    @JvmField val amount: Int,
    @JvmField val unit: CurrencyUnit
)
