package args

import android.os.Parcel
import android.os.Parcelable

/**
 * A screen's transition animations, kept in its fragment's arguments under "transition_info" and
 * applied by the navigator (0 = no animation).
 */
class FragmentArgs(
    val enterAnim: Int = 0,
    val exitAnim: Int = 0,
    val popEnterAnim: Int = 0,
    val popExitAnim: Int = 0,
) : Parcelable {

    /** [defaultsMask]: bit i set = animation i left at its default (the screens' compiled form). */
    constructor(@Suppress("UNUSED_PARAMETER") defaultsMask: Int) : this(0, 0, 0, 0)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(enterAnim); dest.writeInt(exitAnim); dest.writeInt(popEnterAnim); dest.writeInt(popExitAnim)
    }

    companion object CREATOR : Parcelable.Creator<FragmentArgs> {
        override fun createFromParcel(source: Parcel) =
            FragmentArgs(source.readInt(), source.readInt(), source.readInt(), source.readInt())

        override fun newArray(size: Int) = arrayOfNulls<FragmentArgs>(size)
    }
}
