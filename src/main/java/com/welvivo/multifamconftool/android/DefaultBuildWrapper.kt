/*
 * Supplies the device model from android.os.Build, read once when the object is first initialized.
 */
package com.welvivo.multifamconftool.android

import android.os.Build

object DefaultBuildWrapper : BuildWrapper {
  override val model: String = Build.MODEL
}
