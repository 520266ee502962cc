/*
 * Maps the second dot-separated token segment, read as URL-safe Base64 JSON, to a JwtToken via
 * Gson.
 */
package com.welvivo.multifamconftool.json

import android.util.Base64
import com.google.gson.GsonBuilder

object JwtParser {

    fun parse(token: String): JwtToken {
        return try {
            val parts = token.split('.')
            // A token without a dot fails here; every failure is rethrown as "Bad Token".
            val decoded = Base64.decode(parts[1], Base64.URL_SAFE)
            val encodedJwt = String(decoded, Charsets.UTF_8)
            GsonBuilder().create().fromJson(encodedJwt, JwtToken::class.java)
        } catch (e: Exception) {
            throw RuntimeException("Bad Token", e)
        }
    }
}
