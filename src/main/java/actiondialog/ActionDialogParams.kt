/*
 * Parcelable holder of every text, flag and extra bundle the action dialog needs, so it can ride
 * in fragment arguments and be restored after recreation. Fields are written and read in one fixed
 * order, and the parcel constructor must mirror writeToParcel exactly.
 */
package actiondialog

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class ActionDialogParams(
        val tag : String,
        val title : CharSequence?,
        val message : CharSequence?,
        val positiveButtonText : CharSequence?,
        val negativeButtonText : CharSequence? = null,
        val neutralButtonText : CharSequence? = null,
        val isCancelable : Boolean = true,
        val args : Bundle? = null
) : Parcelable {
    /**
     * Reads back in the order writeToParcel writes; swapping two CharSequence reads would silently
     * swap their texts.
     */
    constructor(parcel : Parcel) : this(
            parcel.readString()!!,
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readBundle(ActionDialogParams::class.java.classLoader)
    )

    override fun writeToParcel(parcel : Parcel, flags : Int) {
        parcel.writeString(tag)
        // TextUtils keeps styled spans and accepts a null text, which CHAR_SEQUENCE_CREATOR reads
        // back as null.
        TextUtils.writeToParcel(title, parcel, flags)
        TextUtils.writeToParcel(message, parcel, flags)
        TextUtils.writeToParcel(positiveButtonText, parcel, flags)
        TextUtils.writeToParcel(negativeButtonText, parcel, flags)
        TextUtils.writeToParcel(neutralButtonText, parcel, flags)
        // Stored as an int, 1 for true and 0 for false; on reading, any non-zero value counts as
        // true.
        parcel.writeInt(if (isCancelable) 1 else 0)
        parcel.writeBundle(args)
    }

    override fun describeContents() : Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionDialogParams> {
            override fun createFromParcel(parcel : Parcel) : ActionDialogParams {
                return ActionDialogParams(parcel)
            }

            override fun newArray(size : Int) : Array<ActionDialogParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
