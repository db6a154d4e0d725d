package app.model

/** A named amount (the unit of a reward balance). */
data class Metric(
    val name: String,
    val value: Int
)
