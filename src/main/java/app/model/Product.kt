package app.model

/** A subscription product. */
data class Product(
    val id: String,
    val name: String,
    val code: String?,
    val currency: String?,
    val priceAmount: Int?,
    val trialDays: Int?,
    val periodMonths: Int?,
    val periodUnit: String?,
    val maxSeats: Int?,
    val minSeats: Int?,
    val description: String?,
    val sortOrder: Int?,
    val storeId: String?
)
