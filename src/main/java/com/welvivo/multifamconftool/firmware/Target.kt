/*
 * Holds a firmware target's optional name and parcels it as a single nullable string, which
 * Firmware writes and reads inline within its own parcel.
 */
package com.welvivo.multifamconftool.firmware

import android.os.Parcel
import android.os.Parcelable

/** Model class for representing firmware target descriptor. */
data class Target(var name: String? = null): Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(this.name)
  }

  companion object {
    @JvmField val CREATOR = object: Parcelable.Creator<Target> {
      override fun createFromParcel(source: Parcel) = Target(source.readString())
      override fun newArray(size: Int) = arrayOfNulls<Target>(size)
    }
  }
}
