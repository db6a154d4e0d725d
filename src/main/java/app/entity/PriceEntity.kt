/*
 * Holds one price and its currency for each release, keyed by release id.
 */
package app.entity

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

data class PriceEntity(
    @PrimaryKey
    @ColumnInfo(name = "release_id")
    @JvmField val releaseId: String,
    @JvmField val currency: String,
    @JvmField val price: Float,
)
