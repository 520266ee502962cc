/*
 * Declares the Retrofit HTTP API for invitations, lock and updater reads and patches, system and
 * site listings, credential issuing, credential status, and revocation. Relative paths resolve
 * against the base URL of the Retrofit instance that creates this interface. Methods that return
 * Response let callers check the status and read headers. Suspend methods that return a model type
 * throw HttpException on a non-2xx status. Several endpoints set a vendor media type through
 * @Headers.
 */
package com.welvivo.multifamconftool.service

import com.welvivo.multifamconftool.model.AccentraCredential
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.AccentraSite
import com.welvivo.multifamconftool.model.AccentraUpdater
import com.welvivo.multifamconftool.model.EndpointInvitation
import com.welvivo.multifamconftool.model.IssueCredentialParamsV2
import com.welvivo.multifamconftool.model.RevocationStatus
import com.welvivo.multifamconftool.model.RevokeCredentialParams
import com.welvivo.multifamconftool.model.SitesResponse
import com.welvivo.multifamconftool.model.SystemsResponse
import com.welvivo.multifamconftool.model.patch.PatchParams
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface MultiFamilyService {
    /**
     * Returns Response<Object> because the caller needs the Location header, not the body.
     */
    @Headers("Content-Type: application/vnd.assaabloy.multifamily.configuration-0.1+json")
    @POST("seos/request-invitation")
    suspend fun requestInvitation(@Body body: Object): Response<Object>

    @GET("seos/request-invitation/{request-id}")
    suspend fun getInvitation(@Path("request-id") requestId: String): EndpointInvitation

    @GET("system/{system-id}/site/{site-id}/lock/{lock-id}")
    suspend fun getLock(
        @Path("system-id") systemId: String,
        @Path("site-id") siteId: String,
        @Path("lock-id") lockId: String,
    ): AccentraLock

    /**
     * The patch media type, together with the If-Match eTag, governs how the server applies the
     * PatchParams list; a stale eTag gets an error status in the Response.
     */
    @Headers("Content-Type: application/vnd.assaabloy.multifamily.configuration-json-patch-0.1+json")
    @PATCH("system/{system-id}/site/{site-id}/lock/{lock-id}")
    suspend fun updateLock(
        @Header("If-Match") etag: String,
        @Path("system-id") systemId: String,
        @Path("site-id") siteId: String,
        @Path("lock-id") lockId: String,
        @Body patchParams: List<PatchParams>,
    ): Response<Unit>

    @GET("system/{system-id}/site/{site-id}/updater/{updater-id}")
    suspend fun getUpdater(
        @Path("system-id") systemId: String,
        @Path("site-id") siteId: String,
        @Path("updater-id") updaterId: String,
    ): AccentraUpdater

    /**
     * Matches updateLock but targets the updater path, and its patch list is the same PatchParams
     * type.
     */
    @Headers("Content-Type: application/vnd.assaabloy.multifamily.configuration-json-patch-0.1+json")
    @PATCH("system/{system-id}/site/{site-id}/updater/{updater-id}")
    suspend fun updateUpdater(
        @Header("If-Match") etag: String,
        @Path("system-id") systemId: String,
        @Path("site-id") siteId: String,
        @Path("updater-id") updaterId: String,
        @Body patchParams: List<PatchParams>,
    ): Response<Unit>

    @GET("system")
    suspend fun getSystems(): SystemsResponse

    @GET("system/{system-id}/site")
    suspend fun getSites(@Path("system-id") systemId: String): SitesResponse

    @GET("system/{system-id}/site/{site-id}")
    suspend fun getSite(@Path("system-id") systemId: String, @Path("site-id") siteId: String): AccentraSite

    /**
     * This endpoint takes the 2.0 media type and the V2 params body, unlike the 0.1 types
     * elsewhere; Response<*> leaves the body unread.
     */
    @Headers("Content-Type: application/vnd.assaabloy.multifamily.configuration-2.0+json")
    @POST("system/{system-id}/site/{site-id}/device/{device-id}/configuration-card")
    suspend fun issueCredential(
        @Body params: IssueCredentialParamsV2,
        @Path("system-id") systemId: String,
        @Path("site-id") siteId: String,
        @Path("device-id") deviceId: String,
    ): Response<*>

    @GET
    suspend fun getSetupCardInformation(@Url statusUrl: String): AccentraCredential

    /**
     * Revocation starts a request; its outcome is read separately with getRevokeCredentialStatus
     * using a request id.
     */
    @Headers("Content-Type: application/vnd.assaabloy.multifamily.configuration-0.1+json")
    @POST("seos/revoke-setupcard")
    suspend fun revokeCredential(@Body params: RevokeCredentialParams): Response<*>

    @GET("seos/revoke-setupcard/{request-id}")
    suspend fun getRevokeCredentialStatus(@Path("request-id") requestId: String): RevocationStatus

    companion object {
        const val SN_CREDENTIAL_ID = "cardId"
    }
}
