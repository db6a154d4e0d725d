/*
 * Carries three nullable strings across a Parcel, written in first, second, third order.
 */
package app.tagmanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holding three strings. Default strings are null.
 */
public final class ParcelableStrings implements Parcelable {

  public String first;
  public String second;
  public String third;

  @Deprecated
  public ParcelableStrings() {
  }

  @Deprecated
  @Override
  public final int describeContents() { return 0; }

  @Deprecated
  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(first);
    parcel.writeString(second);
    parcel.writeString(third);
  }

  /**
   * Used by the creator to build an empty instance; the int argument is ignored.
   */
  public ParcelableStrings(int unused) {
  }

  @Deprecated
  public static final Creator<ParcelableStrings> CREATOR =
      new ParcelableStringsCreator();

}
