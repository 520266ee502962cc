/*
 * Declares the Retrofit calls for firmware: a filtered query of the package list and a streamed
 * download from a full URL.
 */
package com.welvivo.multifamconftool.service.firmware

import com.welvivo.multifamconftool.firmware.FirmwarePackage
import com.welvivo.multifamconftool.model.SemanticVersion
import okhttp3.HttpUrl
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FirmwareService {

    /**
     * Both filters skip Retrofit's percent-encoding; the defaults request page 1, one entry,
     * sorted by number descending.
     */
    @Headers("Content-Type: application/json")
    @GET("/api/packages")
    suspend fun getLatestFirmwarePackage(
        @Query(
            value = "q[models_type_eq]",
            encoded = true
        ) hexProductId: String,
        @Query(
            value = "q[models_hardware_version_eq]",
            encoded = true
        ) fromHwSemanticVersion: SemanticVersion,
        @Query(value = "q[s]") sort: String = "number desc",
        @Query(value = "page") offset: Int = 1,
        @Query(value = "per") limit: Int = 1
    ): List<FirmwarePackage>

    /**
     * Body stays unbuffered, so the caller must read and close it.
     */
    @Streaming
    @GET
    suspend fun downloadFirmware(@Url url: HttpUrl): ResponseBody
}
