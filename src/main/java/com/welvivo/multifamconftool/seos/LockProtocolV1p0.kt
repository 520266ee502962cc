/*
 * Encodes lock setup for the unversioned v1.0 protocol and decodes the lock's current-information
 * reply, using DER objects from the BouncyCastle ASN.1 classes. Setup is made of four DER octet
 * strings in a fixed order: lock initialization, date-time, DST settings and PIN initialization.
 * The builders are open or public, so the v1.1 subclass reuses the date, DST and PIN parts and
 * supplies its own lock initialization. Reply parsing accepts either a bare octet string or a
 * versioned sequence, and records which version the lock actually spoke.
 */
package com.welvivo.multifamconftool.seos

import com.welvivo.multifamconftool.model.ConfigurationScheme
import com.welvivo.multifamconftool.model.CurrentLockInformation
import com.welvivo.multifamconftool.model.LockDSTSettings
import com.welvivo.multifamconftool.model.LockDateTime
import com.welvivo.multifamconftool.model.PinInitialization
import com.welvivo.multifamconftool.seos.exception.ProtocolMismatchException
import com.welvivo.multifamconftool.seos.exception.VerificationException
import com.welvivo.multifamconftool.util.TimeUtil

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer

import org.bouncycastle.asn1.ASN1Encodable
import org.bouncycastle.asn1.ASN1InputStream
import org.bouncycastle.asn1.ASN1OutputStream
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.asn1.DEROctetString
import org.bouncycastle.asn1.DERUTF8String

import timber.log.Timber

/**
 * The date-time and DST parts read the clock through timeUtil, so the TimeUtil passed in decides
 * the encoded time values.
 */
open class LockProtocolV1p0
constructor(
        val timeUtil: TimeUtil = TimeUtil())
    : LockProtocol {

    override fun getVersion(): String =
        VERSION

    override val isVersioned: Boolean
        get() = false

    // v1.0 has no structured setup object, so the setup bytes come only from buildRawSetupData.
    override fun getSetupData(configurationScheme: ConfigurationScheme): ASN1Encodable? {
        return null
    }

    @Throws(IOException::class)
    override fun buildRawSetupData(configurationScheme: ConfigurationScheme): ByteArray {
        val rawBytes: ByteArray

        // Each object is written as its own DER encoding with no enclosing sequence, so the result
        // is their plain concatenation in this order.
        val baos = ByteArrayOutputStream()
        val asn1Out = ASN1OutputStream(baos)
        asn1Out.writeObject(buildLockInitializationEncodable(configurationScheme))
        asn1Out.writeObject(buildLockDateTimeEncodable())
        asn1Out.writeObject(buildDSTSettings())
        asn1Out.writeObject(buildPinInitialization(configurationScheme))
        asn1Out.flush()
        asn1Out.close()
        rawBytes = baos.toByteArray()
        baos.close()

        return rawBytes
    }

    // A v1.0 lock reports no protocol version, so a null version means success with no setup data.
    // Any reported version means the lock speaks another protocol.
    override fun verifySetup(configurableResource: ConfigurableResource, response: SetupResponse): SetupData? {
        val actualProtocolVersion = response.protocolVersion
        if (actualProtocolVersion == null) {
            return null
        } else {
            throw ProtocolMismatchException(actualProtocolVersion, version)
        }
    }

    override fun parseCurrentLockInformation(rawDataStream: ByteArray?): CurrentLockInformation {
        // This starts as this instance's version, so a V1p1 instance starts with the v1.1 name
        // here.
        var protocolVersion = version
        if (rawDataStream == null || rawDataStream.size == 0) {
            throw VerificationException("No response from lock")
        }

        try {
            ASN1InputStream(rawDataStream).use { asn1In ->
                val currentLockInformation: CurrentLockInformation
                val encodableResponse = asn1In.readObject()
                when (encodableResponse) {
                    is DEROctetString -> {
                        //baseline protocol
                        currentLockInformation = CurrentLockInformation.fromOctetString(encodableResponse)
                        currentLockInformation.currentProtocolVersion = VERSION
                    }
                    is ASN1Sequence -> {
                        //versioned v1.1+ protocol
                        protocolVersion = LockProtocolV1p1.VERSION
                        // protocolVersion is set to v1.1 first, so a failed cast here reports
                        // v1.1; otherwise the header string replaces it. The reply is read as
                        // [UTF-8 version, [any, octet string]], and only the inner octet string is
                        // decoded.
                        val versionHeader = encodableResponse.getObjectAt(0) as DERUTF8String
                        protocolVersion = versionHeader.string
                        Timber.d("lock returned unexpected versioned header: %s", protocolVersion)
                        val seq = encodableResponse.getObjectAt(1) as ASN1Sequence
                        currentLockInformation = CurrentLockInformation.fromOctetString(seq.getObjectAt(1) as DEROctetString)
                        currentLockInformation.currentProtocolVersion = protocolVersion
                    }
                    else -> throw RuntimeException("Unknown response data")
                }

                return currentLockInformation
            }
        } catch (e: Exception) {
            // Every decoding failure, including an unknown reply type or a bad cast, is logged and
            // rethrown as a protocol mismatch with the last known version.
            Timber.e(e)
            throw ProtocolMismatchException(protocolVersion, version, e)
        }

    }

    open fun buildLockInitializationEncodable(
            configurationScheme: ConfigurationScheme): ASN1Encodable {
        Timber.v("buildLockInitializationEncodable v1p0")
        // 8 bytes: door id 2, group id 2, site id 2, card type 1, unlock time 1. With no group id,
        // the group id bytes are zero, as v1.1 leaves its unused group slots.
        val lockInitByteBuffer = ByteBuffer.allocate(8)
        // ByteBuffer writes big-endian, and toShort keeps only the low 16 bits, so an id of 70000
        // is stored as 4464.
        lockInitByteBuffer.putShort(configurationScheme.lock.doorId.toShort())
        // A single doorGroupId takes precedence over the doorGroupIds list.
        val groupId = configurationScheme.lock.doorGroupId
        if (groupId != null) {
            lockInitByteBuffer.putShort(groupId.toShort())
        } else {
            val groupIds = configurationScheme.lock.doorGroupIds
            if (!groupIds.isNullOrEmpty()) {
                // Only the first group id fits in v1.0; an empty list counts as no group id.
                lockInitByteBuffer.putShort(groupIds[0].toShort())
            } else {
                lockInitByteBuffer.putShort(0)
            }
        }
        lockInitByteBuffer.putShort(configurationScheme.siteId.toShort())
                .put(DEFAULT_COMPATIBLE_CARD_TYPE)
                .put(DEFAULT_EXTENDED_UNLOCK_TIME)

        return DEROctetString(lockInitByteBuffer.array())
    }

    fun buildLockDateTimeEncodable(): ASN1Encodable {
        return LockDateTime
                .buildForSetup(DEFAULT_TIME_OFFSET, timeUtil.dateTimeNow)
                .toDEROctetString()
    }

    fun buildDSTSettings(): ASN1Encodable {
        return LockDSTSettings(timeUtil.defaultDateTimeZone, timeUtil.dateTimeNow)
                .toDEROctetString()
    }

    // Falls back to DISABLED whenever the lock's PIN settings are not valid, so a PIN part is
    // always encoded.
    fun buildPinInitialization(configurationScheme: ConfigurationScheme): ASN1Encodable {
        return if (configurationScheme.lock.isPinInitializationValid) {
            configurationScheme.lock.toPinInitialization().toDEROctetString()
        } else {
            PinInitialization.DISABLED.toDEROctetString()
        }
    }

    companion object {
        const val VERSION = "YALE_LOCK_1.0"

        const val DEFAULT_COMPATIBLE_CARD_TYPE = 125.toByte()
        const val DEFAULT_EXTENDED_UNLOCK_TIME = 125.toByte()
        const val DEFAULT_TIME_OFFSET = 30
    }
}
