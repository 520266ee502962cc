/*
 * Parses three-part versions from dotted decimal text such as "2.2.10" or from a hex octet string.
 * It orders them field by field and prints them back as dotted decimal.
 */
package com.welvivo.multifamconftool.model

import java.text.ParseException
import java.util.regex.Pattern

import kotlin.jvm.Throws
import kotlin.jvm.JvmStatic

data class SemanticVersion(internal val major: Int, internal val minor: Int, internal val patch: Int) :
    Comparable<SemanticVersion> {
    /**
     * True for every 2.2.x, whatever the patch number.
     */
    val is2p2: Boolean
        get() = major == 2 && minor == 2

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    /**
     * Major decides first, then minor, then patch, so 2.3.0 sorts above 2.2.9.
     */
    override fun compareTo(other: SemanticVersion): Int {
        return when {
            major.compareTo(other.major) != 0 -> major.compareTo(other.major)
            minor.compareTo(other.minor) != 0 -> minor.compareTo(other.minor)
            else -> patch.compareTo(other.patch)
        }
    }

    companion object {
        private val PATTERN = Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)")
        @JvmStatic
        @Throws(ParseException::class)
        fun fromString(s: String): SemanticVersion {
            val matcher = PATTERN.matcher(s)
            // matches() needs the whole string to fit, so "v1.2.3" or "1.2" throw ParseException.
            if (!matcher.matches()) {
                throw ParseException("String '$s' did not match expected pattern ($PATTERN)", 0)
            }

            // A digit run too large for Int makes toInt throw NumberFormatException.
            val major = matcher.group(1).toInt()
            val minor = matcher.group(2).toInt()
            val patch = matcher.group(3).toInt()
            return SemanticVersion(major, minor, patch)
        }

        @JvmStatic
        fun fromOctetString(octetString: String): SemanticVersion {
            // Drop the leading byte and anything after the three version bytes
            val trimmedOctetString = if (octetString.length > 6) {
                // For "0102030405", chars 2 to 7 give "020304", which reads as 2.3.4.
                octetString.substring(2, 8)
            } else {
                octetString
            }
            // Each part is two hex digits, so each part is 0 to 255. Input shorter than six
            // characters makes substring throw.
            val major = Integer.parseInt(trimmedOctetString.substring(0, 2), 16)
            val minor = Integer.parseInt(trimmedOctetString.substring(2, 4), 16)
            val patch = Integer.parseInt(trimmedOctetString.substring(4, 6), 16)
            return SemanticVersion(major, minor, patch)
        }
    }
}
