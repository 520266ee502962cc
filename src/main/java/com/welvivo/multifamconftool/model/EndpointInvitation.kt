/*
 * Holds one invitation record. Its requestId getter fills itself from the link's href through
 * StringUtils.getRequestIdForInvitation, and any exception, including a missing link, gives an
 * empty string. Moshi maps endpointToken to and from the JSON key endpointId.
 */
package com.welvivo.multifamconftool.model

import com.squareup.moshi.Json
import com.welvivo.multifamconftool.util.StringUtils

class EndpointInvitation() {
    var invitationCode: String? = null
    var requestStatus: String? = null
    var link: Link? = null
    var requestId: String? = null
        get() {
            // Fall back to the id carried in the link when none is set
            if (field?.isEmpty() != false) {
                // A non-empty result is stored, so later reads skip the lookup. An empty one is
                // looked up again on every read.
                field = requestIdFromLink
            }
            return field
        }
    @Json(name = "endpointId")
    var endpointToken: String? = null

    constructor(invitationCode: String?, requestStatus: String?) : this() {
        this.invitationCode = invitationCode
        this.requestStatus = requestStatus
    }

    override fun toString(): String {
        // Reading requestId here runs its getter, so printing can set the field from the link.
        return "MFInvitation{" +
                " invitationCode= '" + invitationCode + '\'' +
                ", requestStatus= '" + requestStatus + '\'' +
                ", requestId= '" + requestId + '\'' +
                ", endpointToken= '" + endpointToken + '\'' +
                " }"
    }

    private val requestIdFromLink: String
        private get() = try {
            StringUtils.getRequestIdForInvitation(link!!.href)
        } catch (e: Exception) {
            ""
        }

}
