/*
 * Wraps the multi-family and firmware services in one-value coroutine flows that first check
 * network connectivity and then make a single service call. The flows begin at
 * networkConnectedFlow, which throws NetworkUnavailableException when the device is offline, and
 * each is collected with single(), so exactly one emission is expected. The firmware path looks up
 * the lock's package metadata and tags each firmware with the lock's product id and hardware
 * version. It then downloads the first firmware image into the app cache directory and returns
 * that firmware with its local Uri set.
 */
package com.welvivo.multifamconftool.manager

import android.content.Context
import android.net.Uri
import com.welvivo.multifamconftool.firmware.Firmware
import com.welvivo.multifamconftool.firmware.FirmwarePackage
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.service.MultiFamilyService
import com.welvivo.multifamconftool.service.NetworkUnavailableException
import com.welvivo.multifamconftool.service.firmware.FirmwareNotAvailableException
import com.welvivo.multifamconftool.service.firmware.FirmwareService
import com.welvivo.multifamconftool.service.firmware.FirmwareUpgradeException
import com.welvivo.multifamconftool.util.NetworkUtil
import dispatch.core.flowOnIO
import dispatch.core.withIO
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.Channels
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.single
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.ResponseBody
import org.apache.commons.lang3.builder.ReflectionToStringBuilder
import timber.log.Timber

class AsyncRequestsManager(
    private val mMultiFamilyService: MultiFamilyService,
    private val mFirmwareService: FirmwareService,
    private val mNetworkUtil: NetworkUtil
) {

    /**
     * A null systems list from the service becomes an empty list, while being offline throws
     * instead.
     */
    suspend fun loadSystems() =
        networkConnectedFlow()
            .map { mMultiFamilyService.getSystems() }
            .map { it.systems }
            .flowOnIO()
            .single() ?: emptyList()

    /**
     * Both a null response and a null sites field end up as an empty list.
     */
    suspend fun loadSites(systemId: Long) =
        networkConnectedFlow()
            .map { mMultiFamilyService.getSites(systemId.toString()) }
            .map { it?.sites }
            .flowOnIO()
            .single() ?: emptyList()

    /**
     * Unlike the list loaders, this returns the service result unchanged, with no empty fallback.
     */
    suspend fun loadSite(systemId: Long, siteId: Long) =
        networkConnectedFlow()
            .map { mMultiFamilyService.getSite(systemId.toString(), siteId.toString()) }
            .flowOnIO()
            .single()

    private suspend fun loadLatestFirmwarePackageMetadata(lock: AccentraLock): Flow<FirmwarePackage> {
        Timber.v("loadLatestFirmwarePackageMetadata")

        return networkConnectedFlow()
            .map {
                val hexProductId = lock.hexProductId
                val hardwareVersion = lock.hardwareVersion

                // Sorting by number descending with limit 1 means the returned list holds at most
                // one package.
                val firmwarePackages = mFirmwareService.getLatestFirmwarePackage(
                    hexProductId = hexProductId,
                    fromHwSemanticVersion = hardwareVersion,
                    sort = "number desc",
                    offset = 1,
                    limit = 1
                )

                // The null-or-empty check here is what makes the later it!![0] non-null and in
                // bounds.
                if (firmwarePackages.isNullOrEmpty())
                    throw FirmwareNotAvailableException("No firmware packages were found for productId '$hexProductId' and hardwareVersion '$hardwareVersion'")

                // Add more metadata to the package and the firmware files
                firmwarePackages.forEach { firmwarePackage ->
                    firmwarePackage.firmwares.forEach { it.apply {
                        // Every firmware in the package gets the lock's product id and hardware
                        // version alongside its own fields.
                        this.hexProductId = hexProductId
                        this.hardwareSemanticVersion = hardwareVersion
                    } }
                }
                firmwarePackages
            }
            .map { it!![0] }
    }

    suspend fun downloadLatestFirmwarePackage(context: Context, lock: AccentraLock): Firmware {
        Timber.v("downloadLatestFirmwarePackage")

        // Retrieves most recent firmware package matching the hardware version of the provided lock
        return loadLatestFirmwarePackageMetadata(lock)
            .map { firmwarePackage ->
                for (firmware in firmwarePackage.firmwares) {
                    Timber.d("Downloading firmware package '%s' component '%s:%s' from path '%s'",
                        firmwarePackage.number, firmware.target.name, firmware.version, firmware.url)

                    // flowOf evaluates its argument eagerly, so the download request finishes
                    // before the map that writes the body to disk runs.
                    val uri = flowOf(mFirmwareService.downloadFirmware(firmware.url.toHttpUrl()))
                        .map { response ->
                            Timber.d("Received responseBody: %s", ReflectionToStringBuilder.toString(response))
                            val startTime = System.currentTimeMillis()
                            val fileUri = writeResponseBodyToDisk(context = context, body = response, metadata = firmware)
                            Timber.d("Wrote file in %dms", System.currentTimeMillis() - startTime)
                            fileUri
                        }
                        .single()
                    Timber.d("Successfully downloaded firmware to '%s'", uri)
                    firmware.localUri = uri
                    // The map returns on the first pass of the loop, so only the first firmware in
                    // the package is downloaded and returned.
                    return@map firmware
                }

                // This is reached only when the package's firmware list is empty.
                throw FirmwareUpgradeException("Firmware package unexpectedly did not contain any firmware images.")
            }
            .single()
    }

    private fun networkConnectedFlow(): Flow<Boolean> {
        // Connectivity is read once, when the flow is built, and the flow emits true or throws
        // NetworkUnavailableException during collection.
        return flowOf(mNetworkUtil.isNetworkConnected)
            .onEach {
                if (!it)
                    throw NetworkUnavailableException()
            }

    }

    /**
     * Utility method to write contents to disk
     */
    private suspend fun writeResponseBodyToDisk(context: Context, body: ResponseBody, metadata: Firmware): Uri {
        return withIO {
            val imageFile = File(context.cacheDir.toString() + File.separator + metadata.filename)
            val cacheDirPath = context.cacheDir.canonicalFile.toPath()
            val imageFilePath = imageFile.canonicalFile.toPath()
            // Canonical paths resolve ".." segments and symlinks, so a filename that escapes the
            // cache directory is rejected. A name that resolves to the cache directory itself is
            // rejected as well.
            if (!imageFilePath.startsWith(cacheDirPath) || imageFilePath == cacheDirPath)
                throw FirmwareUpgradeException("Firmware file name '${metadata.filename}' does not resolve to a file in the cache directory.")
            val readableByteChannel = Channels.newChannel(body.byteStream())
            val fileOutputStream = RandomAccessFile(imageFile, "rw")
            return@withIO try {
                // Copies up to contentLength bytes from the response stream into the file,
                // starting at offset 0.
                fileOutputStream.channel.transferFrom(readableByteChannel, 0, body.contentLength())
                Uri.fromFile(imageFile)
            } finally {
                // The finally block closes the response channel and the file whether the copy
                // succeeds or throws.
                readableByteChannel.close()
                fileOutputStream.close()
            }
        }
    }
}
