/*
 * Token data returned by the authentication API and stored by AuthenticationStatusController.
 */
package com.welvivo.multifamconftool.service.auth

import org.apache.commons.lang3.StringUtils

data class Authentication(
    val accessToken: String,
    val accessTokenType: String,
    val accessTokenAliveDuration: String,
    val refreshToken: String?
) {
    /**
     * abbreviate with width 6 turns a long token into its first three characters plus "...";
     * tokens of six characters or fewer print whole.
     */
    override fun toString(): String {
        return "Authentication{ " +
            "accessToken= '${StringUtils.abbreviate(this.accessToken, 6)}', " +
            "refreshToken= '${StringUtils.abbreviate(this.refreshToken, 6)}', " +
            "accessTokenType= '$accessTokenType', " +
            "accessTokenAliveDuration= '$accessTokenAliveDuration' " +
            "}"
    }
}
