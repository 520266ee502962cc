/*
 * Holds token claims, with expiry recomputed on each read from exp, taken as epoch seconds,
 * against the current time.
 */
package com.welvivo.multifamconftool.json

import com.welvivo.multifamconftool.util.TimeUtil
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

data class JwtToken(
    val aud: String,
    val iss: String,
    val sub: String,
    val exp: Long,
    val iat: Long
) {
    val expired: Boolean
        get() {
            var expTimeInMillis = exp * TimeUtil.MS_PER_SECOND
            return DateTime(expTimeInMillis, DateTimeZone.UTC).isBeforeNow
        }

    /**
     * Valid means only not expired; no other claim is checked.
     */
    val valid: Boolean
        get() {
            return !expired
        }
}
