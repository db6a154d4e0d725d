/*
 * Rebuilds ParcelableStrings from a Parcel by reading the three strings in the order writeToParcel
 * wrote them; swapping two reads would swap those fields.
 */
package app.tagmanager;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStringsCreator implements Parcelable.Creator {
  @Deprecated
  @Override
  public final Object createFromParcel(Parcel parcel) {
    ParcelableStrings parcelableStrings = new ParcelableStrings(0);
    parcelableStrings.first = parcel.readString();
    parcelableStrings.second = parcel.readString();
    parcelableStrings.third = parcel.readString();
    return parcelableStrings;
  }

  @Deprecated
  @Override
  public final Object[] newArray(int size) {
    // Returns an array of nulls of the requested size.
    return new ParcelableStrings[size];
  }
}
