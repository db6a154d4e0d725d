/*
 * Holds one subscription's product, its optional start, expiry and billing times, and an integer
 * state.
 */
package app.model

import java.time.LocalDateTime

data class Subscription(val id: String, val productId: String, val startDate: LocalDateTime?, val expiryDate: LocalDateTime?, val nextBillingDate: LocalDateTime?, val state: Int)
