/*
 * Describes a firmware release as a version, notes, a target and an optional file descriptor, and
 * passes it between components as a Parcelable. The parcel holds version, notes, the target's own
 * field, then an int flag of 1 or 0 telling whether file fields follow, and createFromParcel reads
 * them back in that same order. The local URI, hex product id and hardware version are lateinit
 * and left out of the parcel. They must be set again after unparcelling, before toString or any
 * other read of them.
 */
package com.welvivo.multifamconftool.firmware

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.welvivo.multifamconftool.model.SemanticVersion

/**
 * Model class for representing a firmware release.
 */
class Firmware(val version: String?, val notes: String?, val target: Target, var file: File? = null) : Parcelable {

  /** Data members that are not written to the parcel. */
  @Transient lateinit var localUri: Uri
  @Transient lateinit var hexProductId: String
  @Transient lateinit var hardwareSemanticVersion: SemanticVersion

  val url: String
    get() = file!!.url

  val filename: String
    get() = file!!.filename

  override fun toString(): String {
    return ("Firmware{"
        + "version='"
        + version
        + '\''
        + ", notes='"
        + notes
        + '\''
        + ", target="
        + target
        + ", file="
        + file
        + ", localUri="
        + localUri
        + ", hexProductId='"
        + hexProductId
        + '\''
        + ", hardwareVersion="
        + hardwareSemanticVersion
        + '}')
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(version)
    dest.writeString(notes)
    target.writeToParcel(dest, flags)
    // The flag keeps reads aligned: when file is null only 0 is written, so the reader skips
    // File.CREATOR and does not read the next value as a filename.
    if (file == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      file!!.writeToParcel(dest, flags)
    }
  }

  // Creates Firmware objects from a Parcel.
  companion object CREATOR : Parcelable.Creator<Firmware> {
    override fun createFromParcel(`in`: Parcel): Firmware {
      return Firmware(
          `in`.readString(),
          `in`.readString(),
          Target.CREATOR.createFromParcel(`in`),
          if (`in`.readInt() == 0) null else File.CREATOR.createFromParcel(`in`))
    }

    override fun newArray(size: Int): Array<Firmware?> {
      return arrayOfNulls(size)
    }
  }

  /** Model class for representing a firmware file descriptor. */
  data class File(val filename: String, val url: String): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(filename)
      dest.writeString(url)
    }

    companion object {
      @JvmField val CREATOR = object : Parcelable.Creator<File> {
        // The two strings are read in the same order that File.writeToParcel writes them, filename
        // first and then url.
        override fun createFromParcel(source: Parcel) = File(
            source.readString()!!,
            source.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<File>(size)
      }
    }
  }
}
