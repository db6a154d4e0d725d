/*
 * Parcelable pair of an adapter position and a pixel offset, used to scroll a list back to where
 * it was.
 */
package app.ui.list

import android.os.Parcel
import android.os.Parcelable

data class PositionOffset(
    val position: Int,
    val offset: Int,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(position)
        // Position is written before offset; createFromParcel reads the two ints in this order.
        out.writeInt(offset)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<PositionOffset> {
            override fun createFromParcel(parcel: Parcel): PositionOffset {
                return PositionOffset(
                    parcel.readInt(),
                    parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<PositionOffset?> = arrayOfNulls(size)
        }
    }
}
