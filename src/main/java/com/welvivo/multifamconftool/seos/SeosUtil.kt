/*
 * Declares the operations the tool performs on Seos mobile keys. These cover reading and writing
 * data at key tags, and writing lock and updater setup data, lock settings and single-byte lock
 * commands. They also cover reading SODA results, parameter responses and audit events, and
 * waiting for or polling key usage. Callers pass either a Credential or a MobileKeyIdentifier, and
 * findMobileKeyIdentifier converts the first into the second, with null allowed as the answer. The
 * companion holds the tag numbers and command bytes these calls share.
 */
package com.welvivo.multifamconftool.seos

import com.assaabloy.mobilekeys.api.MobileKey
import com.assaabloy.mobilekeys.api.MobileKeyIdentifier
import com.assaabloy.mobilekeys.api.MobileKeysException
import com.assaabloy.msf.eac.offline.api.internal.configuration.soda.DecodedEvent
import com.assaabloy.msf.eac.offline.api.internal.configuration.soda.ReadParameterRequest
import com.assaabloy.msf.eac.offline.api.internal.configuration.soda.ReadParameterResponse
import com.assaabloy.msf.eac.offline.api.internal.configuration.soda.Result
import com.assaabloy.seos.access.domain.SeosTag
import com.welvivo.multifamconftool.livedata.state.PresentationStep
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.model.CurrentLockInformation
import com.welvivo.multifamconftool.model.LockSetting
import com.welvivo.multifamconftool.model.LockSettings
import com.pribeto.seos.core.MobileKeyTransaction
import com.pribeto.seos.core.MobileKeyUsage
import com.pribeto.seos.core.TransactionException
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import org.bouncycastle.asn1.ASN1Encodable

interface SeosUtil {

    @Throws(TransactionException::class)
    fun isSodaCard(credential: Credential): Boolean

    @Throws(TransactionException::class)
    fun writeSodaTimeOnKey(credential: Credential)

    @Throws(TransactionException::class)
    fun writeSodaReadParameterRequestOnKey(credential: Credential, readParameterRequest: ReadParameterRequest)

    /**
     * The credential is nullable here, so implementations must give an answer even when no
     * credential is passed.
     */
    @Throws(TransactionException::class)
    fun hasSodaResult(credential: Credential?): Boolean

    @Throws(TransactionException::class)
    fun hasSodaFwUpgrade(credential: Credential?): Boolean

    @Throws(TransactionException::class)
    fun readCurrentLockInformationFromCredential(credential: Credential, lockProtocol: LockProtocol): CurrentLockInformation

    @Throws(TransactionException::class)
    fun clearSystemDataTag(identifier: MobileKeyIdentifier?)

    @Throws(TransactionException::class)
    fun clearSetupVerificationTag(identifier: MobileKeyIdentifier?)

    @Throws(TransactionException::class)
    fun startAudit(credential: Credential?)

    @Throws(Exception::class)
    suspend fun waitForKeyUsage(
        credential: Credential,
        timeout: Int,
        keyUsageCounter: Int,
        useReaderFailureWithSodaResult: Boolean = false
    ): Flow<PresentationStep>

    @Throws(MobileKeysException::class)
    fun processAllUpdatesSync(): Boolean

    @Throws(MobileKeysException::class)
    fun personalizeSync(invitationCode: String?)

    fun isPersonalizedSafe(): Boolean

    fun isHealthy(): Boolean

    val mobileKeysSessionUtil: MobileKeysSessionUtil?

    fun getSeosVersion(): String

    /**
     * A null return is allowed by the type, so callers must handle a credential that yields no
     * result.
     */
    @Throws(TransactionException::class)
    fun getSodaResult(credential: Credential): Result?

    @Throws(TransactionException::class)
    fun getSodaReadParameterResponse(credential: Credential): ReadParameterResponse?

    @Throws(TransactionException::class)
    fun getSodaAuditEvents(credential: Credential): List<DecodedEvent>?

    @Throws(TransactionException::class)
    fun getNonSodaSetupResponse(credential: Credential): SetupResponse

    @Throws(IOException::class, TransactionException::class)
    fun writeLegacyLockSetupData(
        mobileKeyIdentifier: MobileKeyIdentifier,
        setupData: ByteArray,
        configurationType: ConfigurationType
    )

    /**
     * Compares against a counter value the caller supplies and answers with a single Boolean, not
     * a Flow as waitForKeyUsage does.
     */
    fun pollForKeyUsage(baselineKeyUsageCounter: Int, credential: Credential?): Boolean

    @Throws(TransactionException::class, IOException::class)
    fun writeLockSettingsToPermanentKey(credential: Credential, lockSettings: List<LockSetting>)

    @Throws(IOException::class, TransactionException::class)
    fun writeLockSetupData(
        mobileKeyIdentifier: MobileKeyIdentifier?,
        version: String?,
        setupData: ASN1Encodable?,
        configurationType: ConfigurationType?
    )

    @Throws(TransactionException::class)
    fun writeSodaBleLockSettingsToPermanentKey(
        credential: Credential,
        lockSettings: LockSettings
    )

    @Throws(TransactionException::class)
    fun writeSimpleLockCommandOnKey(credential: Credential, command: Byte)

    @Throws(IOException::class, TransactionException::class)
    fun writeUpdaterSetupDataToSetupCard(
        mobileKeyIdentifier: MobileKeyIdentifier,
        version: String?,
        setupData: ASN1Encodable?
    )

    fun findMobileKeyIdentifier(credential: Credential): MobileKeyIdentifier?

    @Throws(TransactionException::class)
    fun getDataOnMobileKeyTag(mobileKey: MobileKey, tag: SeosTag): ByteArray

    /**
     * Unlike the MobileKey overload, which returns a non-null array, this overload may return
     * null.
     */
    @Throws(TransactionException::class)
    fun getDataOnMobileKeyTag(
        mobileKeyIdentifier: MobileKeyIdentifier,
        tag: SeosTag
    ): ByteArray?

    @Throws(TransactionException::class)
    fun putDataOnMobileKeyTag(
        mobileKeyIdentifier: MobileKeyIdentifier,
        tag: SeosTag?,
        data: ByteArray
    )

    fun getListOfKeys(): List<MobileKey>?

    @get:Throws(Exception::class)
    val lastKeyUsage: MobileKeyUsage

    val seosDataHelper: SeosDataHelper

    /**
     * Generic over the transaction's result type, so the caller gets back whatever the transaction
     * produces.
     */
    @Throws(TransactionException::class)
    fun <T> executeTransaction(transaction: MobileKeyTransaction<T>): T

    fun logEndpointInfo()

    companion object {
        @JvmField val SEOS = "Mobile_Keys_API"
        @JvmField
        val COMMAND_TAG = SeosTag(65298)
        @JvmField
        val RESPONSE_DATA_TAG = SeosTag(65296)
        // Command codes are Byte values, the type writeSimpleLockCommandOnKey takes. The values
        // are not contiguous, because 0x03 and 0x05 are skipped.
        @JvmField val COMMAND_INITIALIZE_BLACKLIST: Byte = 0x01
        @JvmField val COMMAND_INITIALIZE_EVENT_LIST: Byte = 0x02
        @JvmField val COMMAND_FACTORY_RESET: Byte = 0x04
        @JvmField val COMMAND_RESET_LOCK: Byte = 0x06
        @JvmField val COMMAND_START_AUDIT: Byte = 0x07
        @JvmField val COMMAND_READ_EVENTS: Byte = 0x08
        @JvmField val COMMAND_FINISH_AUDIT: Byte = 0x09
        @JvmField val COMMAND_LOCK_SETTINGS: Byte = 0x0A
        @JvmField val COMMAND_GET_CURRENT_LOCK_INFO: Byte = 0x0B
        @JvmField
        val NON_INITIALIZATION_INFO_TAG = SeosTag(65283)
        @JvmField
        val NON_SODA_SETUP_VERIFICATION_TAG = SeosTag(65282)
        @JvmField
        val SODA_INDEX_TAG = SeosTag(65312)
    }
}
