package billing

import app.error2.DataSourceError

/** A purchase was refused because the account's balance does not cover the price (HTTP 403). */
class InsufficientFundsError : DataSourceError("Insufficient funds") {
    override fun toString(): String = "InsufficientFundsError"
}
