/*
 * Parcelable that pairs a section's adapter position with its saved PositionOffset, so offsets can
 * be kept in a Bundle.
 */
package app.ui.list

import android.os.Parcel
import android.os.Parcelable

/**
 * Saved scroll position of the section at [sectionAdapterPosition]
 */
data class OffsetInfo(
    val sectionAdapterPosition: Int,
    val positionOffset: PositionOffset,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(sectionAdapterPosition)
        // The nested offset is written inline after the int, and createFromParcel reads it back in
        // the same order; both sides must stay in step.
        positionOffset.writeToParcel(out, flags)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<OffsetInfo> {
            override fun createFromParcel(parcel: Parcel): OffsetInfo {
                return OffsetInfo(
                    parcel.readInt(),
                    PositionOffset.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<OffsetInfo?> = arrayOfNulls(size)
        }
    }
}
