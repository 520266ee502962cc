/*
 * Extends the v1.0 encoder for v1.1, which wraps the same four setup parts in one DER sequence and
 * widens lock initialization to sixteen door group ids. Setup verification checks the reported
 * protocol version before handing the reply to LockSetupVerification.
 */
package com.welvivo.multifamconftool.seos

import com.welvivo.multifamconftool.model.ConfigurationScheme
import com.welvivo.multifamconftool.seos.exception.ProtocolMismatchException
import com.welvivo.multifamconftool.seos.exception.VerificationException
import com.welvivo.multifamconftool.util.TimeUtil

import java.nio.ByteBuffer

import org.bouncycastle.asn1.ASN1Encodable
import org.bouncycastle.asn1.DEROctetString
import org.bouncycastle.asn1.DERSequence

import timber.log.Timber

class LockProtocolV1p1
constructor(timeUtil: TimeUtil = TimeUtil()) : LockProtocolV1p0(timeUtil) {

    override fun getVersion(): String =
        VERSION

    override val isVersioned: Boolean
        get() = true

    override fun getSetupData(configurationScheme: ConfigurationScheme): ASN1Encodable {
        return DERSequence(arrayOf(
                buildLockInitializationEncodable(configurationScheme),
                buildLockDateTimeEncodable(),
                buildDSTSettings(),
                buildPinInitialization(configurationScheme))
        )
    }

    // A missing version means the lock answered as v1.0. A matching version with no reply body
    // counts as a failure by the updater. Anything else must match exactly before the reply is
    // decoded.
    override fun verifySetup(configurableResource: ConfigurableResource, response: SetupResponse): LockSetupData {
        if (response.protocolVersion == null) {
            throw ProtocolMismatchException(LockProtocolV1p0.VERSION, version)
        } else if (response.response == null && version == response.protocolVersion) {
            throw VerificationException("verification_failed_by_updater")
        } else {
            ProtocolVerification(version).verify(response)
            return LockSetupVerification().verify(configurableResource, response)
        }
    }

    public override fun buildLockInitializationEncodable(configurationScheme: ConfigurationScheme): ASN1Encodable {
        Timber.v("buildLockInitializationEncodable v1p1")
        // 38 bytes: door id 2, sixteen group ids at 2 each, site id 2, card type 1 and unlock time
        // 1. Only doorGroupIds is read here, not doorGroupId.
        val lockInitByteBuffer = ByteBuffer.allocate(38)
        lockInitByteBuffer.putShort(configurationScheme.lock.doorId.toShort())
        val groupIds = configurationScheme.lock.doorGroupIds
        val doorGroupArray = ShortArray(16)
        // Slots past the end of the list stay zero. The list must hold at most 16 ids, since a
        // 17th would index past the array and throw.
        if (groupIds != null && groupIds.isNotEmpty()) {
            for (i in groupIds.indices) {
                doorGroupArray[i] = groupIds[i].toShort()
            }
        }
        for (i in 0..15) {
            lockInitByteBuffer.putShort(doorGroupArray[i])
        }
        lockInitByteBuffer.putShort(configurationScheme.siteId.toShort())
                .put(DEFAULT_COMPATIBLE_CARD_TYPE)
                .put(DEFAULT_EXTENDED_UNLOCK_TIME)

        return DEROctetString(lockInitByteBuffer.array())
    }

    companion object {
        const val VERSION = "YALE_LOCK_1.1"
    }
}
