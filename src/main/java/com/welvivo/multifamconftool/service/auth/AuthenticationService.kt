/*
 * Retrofit API for the authentication backend. login posts the request body with the client ID as
 * a query parameter, and refreshToken sends the refresh token as a query parameter and receives a
 * new Authentication.
 */
package com.welvivo.multifamconftool.service.auth

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthenticationService {
    @Headers("Content-Type: application/vnd.assaabloy.msfss.authentication-3.0+json")
    @POST("authentication/authentication-request")
    suspend fun login(
        @Body authenticationRequest: AuthenticationRequest,
        @Query("client-id") clientId: String
    ): AuthenticationResponse

    @Headers("Content-Type: application/vnd.assaabloy.msfss.authentication-3.0+json")
    @POST("authentication/token-generation")
    suspend fun refreshToken(@Query("refresh-token") refreshToken: String): Authentication
}
