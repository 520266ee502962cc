/*
 * Writes setup configuration onto a credential for lock or updater setup, and later reads the
 * credential back to check that the setup succeeded. Each public entry point stores the given
 * ConfigurationScheme in a shared lateinit field, and the private helpers read that field through
 * computed properties, so one of the entry points must run before any helper does. The protocol
 * version for both writing and verifying comes from getCompatibilityModeVersion, which can force a
 * legacy lock version from preferences. Verification takes the SODA path when the credential holds
 * a SODA result; that path marks the lock GEN_2 and uses the mapper, while the other path marks it
 * GEN_1 and lets the protocol parse the setup response. When lock verification succeeds, the lock
 * is updated and saved through databaseService.
 */
package com.welvivo.multifamconftool.manager

import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.AccentraUpdater
import com.welvivo.multifamconftool.model.ConfigurationScheme
import com.welvivo.multifamconftool.model.ConfigurationType
import com.welvivo.multifamconftool.model.LockGeneration
import com.welvivo.multifamconftool.seos.ConfigurableResource
import com.welvivo.multifamconftool.seos.Credential
import com.welvivo.multifamconftool.seos.LockProtocols
import com.welvivo.multifamconftool.seos.LockSetupData
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.seos.SodaSetupDataMapper
import com.welvivo.multifamconftool.seos.UpdaterProtocols
import com.welvivo.multifamconftool.seos.UpdaterSetupData
import com.welvivo.multifamconftool.seos.exception.VerificationException
import com.welvivo.multifamconftool.storage.DatabaseService
import com.welvivo.multifamconftool.util.Preferences
import com.pribeto.seos.core.TransactionException
import dispatch.core.withIO
import org.apache.commons.lang3.builder.MultilineRecursiveToStringStyle
import org.apache.commons.lang3.builder.ReflectionToStringBuilder
import timber.log.Timber
import java.text.ParseException

/**
 * Class responsible for writing configuration information to a Credential and verifying that the write was successful.
 */
class ConfigurationManager(
    private val seosUtil: SeosUtil,
    private val databaseService: DatabaseService,
    private val preferences: Preferences,
    private val sodaSetupDataMapper: SodaSetupDataMapper,
    private val lockProtocolProvider: LockProtocolProvider
) {
    /**
     * Replaced on every call to prepareCredential, verifyConfiguration or verifyLockConfiguration;
     * reading any property below before one of them has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var configurationScheme: ConfigurationScheme

    /**
     * These getters read the current scheme on each access, so they always reflect the scheme
     * passed in most recently rather than a captured copy.
     */
    private val lock: AccentraLock get() = configurationScheme.lock

    private val updater: AccentraUpdater get() = configurationScheme.updater

    /**
     * The scheme's credential; every SEOS read and write in this class targets it.
     */
    private val watchableKey: Credential get() = configurationScheme.credential

    private val configurableResource: ConfigurableResource get() = configurationScheme.configurableResource

    private val configurationType: ConfigurationType get() = configurationScheme.configurationType

    /**
     * UPDATER_RESET stores the scheme and writes nothing. Types not listed here, such as
     * UPDATER_UPDATE or LOCK_READ_CONFIG, throw IllegalStateException, even though
     * verifySuccessfulSetup accepts some of them.
     */
    suspend fun prepareCredential(configurationScheme: ConfigurationScheme) {
        Timber.v("prepareCredential")
        this.configurationScheme = configurationScheme
        when (configurationScheme.configurationType) {
            ConfigurationType.LOCK_UPDATE, ConfigurationType.LOCK_SETUP ->
                writeLockSetupConfiguration(getCompatibilityModeVersion(configurationScheme))
            ConfigurationType.UPDATER_SETUP ->
                writeUpdaterSetupConfiguration(getCompatibilityModeVersion(configurationScheme))
            ConfigurationType.UPDATER_RESET -> return
            else -> throw IllegalStateException("Unknown setup type")
        }
    }

    /**
     * The legacy override applies only when all three conditions hold. Example: LOCK_SETUP with
     * legacy mode on and no scheme version gives LEGACY_VERSION; the same with a scheme version
     * keeps that version; updater types pass their version through unchanged, which may be null.
     */
    private fun getCompatibilityModeVersion(scheme: ConfigurationScheme) = if (
        scheme.configurationType.isLock && preferences.isLegacyLockModeEnabled && scheme.compatibilityModeVersion == null
    ) {
        Timber.d("getCompatibilityModeVersion LEGACY_VERSION")
        LockProtocols.LEGACY_VERSION
    } else {
        Timber.d("getCompatibilityModeVersion %s", scheme.compatibilityModeVersion)
        scheme.compatibilityModeVersion
    }

    private suspend fun writeLockSetupConfiguration(compatibilityVersion: String?) {
        withIO {
            Timber.d("writeLockSetupConfiguration start")

            // Sets the shutdown time on the scheme's lock before the protocol builds setup data
            // from that same scheme.
            lock.setShutdownTime(preferences.devShutdownTime)

            // The !! throws NullPointerException when no mobile key identifier is found, which
            // stops the method before anything is written.
            val identifier = seosUtil.findMobileKeyIdentifier(watchableKey)!!

            val protocol = lockProtocolProvider.get(compatibilityVersion)

            // Versioned protocols produce structured setup data that is written along with the
            // version number; unversioned ones build raw bytes and use the legacy write.
            if (protocol.isVersioned) {
                // Here, we're constructing the setup data
                seosUtil.writeLockSetupData(
                    identifier, protocol.version, protocol.getSetupData(configurationScheme),
                    configurationType
                )
            } else {
                seosUtil.writeLegacyLockSetupData(
                    identifier, protocol.buildRawSetupData(configurationScheme),
                    configurationType
                )
            }

            // SODA cards also receive the time, written after the setup data.
            if (seosUtil.isSodaCard(watchableKey)) {
                seosUtil.writeSodaTimeOnKey(watchableKey)
            }
        }
    }

    private suspend fun writeUpdaterSetupConfiguration(compatibilityVersion: String?) {
        withIO {
            val identifier = seosUtil.findMobileKeyIdentifier(watchableKey)!!

            // A null version selects the current updater protocol. verifyNonSodaUpdaterSetup
            // repeats this same choice, so the two must stay in step for verification to read what
            // was written.
            val currentProtocol = if (compatibilityVersion == null) {
                UpdaterProtocols.getCurrentProtocol()
            } else {
                UpdaterProtocols.getProtocol(compatibilityVersion)
            }

            val setupData = currentProtocol.getSetupData(configurationScheme)
            seosUtil.writeUpdaterSetupDataToSetupCard(identifier, currentProtocol.version, setupData)

            // clear verification tag
            seosUtil.clearSetupVerificationTag(identifier)
        }
    }

    /**
     * Returns nothing. A failed check surfaces only as an exception thrown from the verify path.
     */
    suspend fun verifyConfiguration(configurationScheme: ConfigurationScheme) {
        this.configurationScheme = configurationScheme
        verifySuccessfulSetup(getCompatibilityModeVersion(configurationScheme))
    }

    private suspend fun verifySuccessfulSetup(compatibilityVersion: String?) = withIO {
        when (configurationType) {
            ConfigurationType.UPDATER_UPDATE -> {
            }
            ConfigurationType.UPDATER_SETUP -> {
                verifyUpdaterSetup(compatibilityVersion)
            }
            // LOCK_READ_CONFIG and LOCK_UPGRADE_FIRMWARE also go to verifyLockSetup. On the
            // non-SODA path they reach its else branch and throw IllegalStateException, because
            // that path handles only LOCK_SETUP and LOCK_UPDATE.
            ConfigurationType.LOCK_SETUP, ConfigurationType.LOCK_UPDATE, ConfigurationType.LOCK_READ_CONFIG,
            ConfigurationType.LOCK_UPGRADE_FIRMWARE -> {
                verifyLockSetup(compatibilityVersion)
            }
            else -> {
                throw IllegalStateException("Unknown Configuration Type: $configurationType")
            }
        }
    }

    private suspend fun verifyUpdaterSetup(compatibilityVersion: String?) {
        // The path is chosen by whether the credential holds a SODA result, not by configuration
        // type.
        if (isSodaResponse()) {
            verifySodaUpdaterSetup()
        } else {
            verifyNonSodaUpdaterSetup(compatibilityVersion)
        }
    }

    private suspend fun verifyNonSodaUpdaterSetup(compatibilityVersion: String?) {
        withIO {
            val protocol = if (compatibilityVersion == null) {
                UpdaterProtocols.getCurrentProtocol()
            } else {
                UpdaterProtocols.getProtocol(compatibilityVersion)
            }

            val nonSodaSetupResponse = seosUtil.getNonSodaSetupResponse(watchableKey)
            // The result is only logged, so a null here does not raise an error; failure has to
            // come from verifySetup itself throwing.
            val data = protocol.verifySetup(updater, nonSodaSetupResponse) as UpdaterSetupData?
            Timber.d("Verified updater setup with firmware version %s", data?.firmwareVersion)
        }
    }

    private suspend fun verifySodaUpdaterSetup() {
        withIO {
            val sodaResult = seosUtil.getSodaResult(watchableKey)!!
            // The mapping runs before the result flag is checked, so it executes even when
            // verification then fails.
            val data = sodaSetupDataMapper.mapToUpdaterSetupData(sodaResult)
            if (!sodaResult.result()) {
                throw VerificationException("verification_failed_generic")
            } else {
                Timber.d("Verified updater setup with firmware version %s", data.firmwareVersion)
            }
        }
    }

    /**
     * Returns the verified setup data or null. As a side effect it changes the scheme's lock and
     * saves it.
     */
    suspend fun verifyLockConfiguration(configurationScheme: ConfigurationScheme): LockSetupData? {
        this.configurationScheme = configurationScheme
        // The AccentraLock object is modified by this step.
        return verifyLockSetup(getCompatibilityModeVersion(configurationScheme))
    }

    private suspend fun verifyLockSetup(compatibilityVersion: String?): LockSetupData? {
        return if (isSodaResponse()) {
            verifySodaLockSetup()
        } else {
            verifyNonSodaLockSetup(compatibilityVersion)
        }
    }

    @Throws(TransactionException::class, ParseException::class)
    private suspend fun verifyNonSodaLockSetup(compatibilityVersion: String?) = withIO {
        val protocol = lockProtocolProvider.get(compatibilityVersion)

        // The generation and protocol version are set before verification, so the lock later saved
        // by updateLockFromSetupData carries them.
        lock.generation = LockGeneration.GEN_1
        lock.protocolVersion = protocol.version

        when (configurationType) {
            ConfigurationType.LOCK_SETUP -> {
                val data: LockSetupData?
                if (protocol.isVersioned) {
                    data = protocol.verifySetup(
                        lock, seosUtil.getNonSodaSetupResponse(watchableKey)
                    ) as LockSetupData?
                } else {
                    // Unversioned protocols: read the lock information off the key
                    val information = seosUtil.readCurrentLockInformationFromCredential(watchableKey, protocol)
                    // Unversioned protocols have no setup response to parse, so the data is
                    // assembled from lock information read off the credential, with null as the
                    // first argument.
                    data = LockSetupData(null, information)
                }
                // For LOCK_SETUP a null result is a failure: a VerificationException is thrown and
                // the lock is not saved.
                data?.let {
                    updateLockFromSetupData(it)
                } ?: throw VerificationException("verification_failed_generic")
                data
            }
            ConfigurationType.LOCK_UPDATE -> {
                val nonSodaSetupResponse = seosUtil.getNonSodaSetupResponse(watchableKey)
                // LOCK_UPDATE verifies against configurableResource instead of the lock. A null
                // result is returned without an exception and without saving.
                val data = protocol.verifySetup(configurableResource, nonSodaSetupResponse) as LockSetupData?
                data?.let { updateLockFromSetupData(it) }
                data
            }
            else -> {
                throw IllegalStateException("Expected configuration type to be ${ConfigurationType.LOCK_SETUP} or" +
                        " ${ConfigurationType.LOCK_UPDATE}; was $configurationType")
            }
        }
    }

    @Throws(TransactionException::class, ParseException::class)
    private suspend fun verifySodaLockSetup(): LockSetupData {
        // The !! throws if no SODA result can be read, even though isSodaResponse reported that
        // one exists.
        val sodaResult = seosUtil.getSodaResult(watchableKey)!!
        val sodaReadParameterResponse = seosUtil.getSodaReadParameterResponse(watchableKey)
        // Logs a multiline reflective dump of the entire read-parameter response at debug level.
        Timber.d(
            "ReadParameterResponse: %s",
            ReflectionToStringBuilder(sodaReadParameterResponse, MultilineRecursiveToStringStyle()).toString()
        )
        val data =
            sodaSetupDataMapper.mapToLockSetupData(sodaResult, sodaReadParameterResponse)
        // The check happens after mapping, but when it fails the exception is thrown before the
        // lock is touched. GEN_2 is set and the lock saved only on success.
        if (!sodaResult.result()) {
            throw VerificationException("verification_failed_generic")
        } else {
            lock.generation = LockGeneration.GEN_2
            updateLockFromSetupData(data)
        }
        return data
    }

    /**
     * The presence check runs on the IO dispatcher because it reads from the credential.
     */
    private suspend fun isSodaResponse(): Boolean = withIO {
        seosUtil.hasSodaResult(watchableKey)
    }

    @Throws(ParseException::class)
    private suspend fun updateLockFromSetupData(lockSetupData: LockSetupData) {
        lock.updateFromSetupData(lockSetupData)
        databaseService.saveLock(lock)
    }
}
