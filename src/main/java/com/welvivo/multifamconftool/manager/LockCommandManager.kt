/*
 * Writes commands, settings and time onto a Seos credential, and reads current lock information
 * back from one. Each card operation goes through SeosUtil inside withIO, so callers suspend while
 * the card work runs on the IO dispatcher. Soda cards and other cards take different write paths,
 * chosen by isSodaCard for lock settings. A successful read of lock information also updates the
 * given AccentraLock and saves it through DatabaseService.
 */
package com.welvivo.multifamconftool.manager

import com.assaabloy.msf.eac.offline.api.internal.configuration.soda.ReadParameterRequest
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.CurrentLockInformation
import com.welvivo.multifamconftool.model.LockSettingUtil
import com.welvivo.multifamconftool.model.LockSettings
import com.welvivo.multifamconftool.model.SemanticVersion
import com.welvivo.multifamconftool.seos.Credential
import com.welvivo.multifamconftool.seos.LockCommand
import com.welvivo.multifamconftool.seos.LockProtocol
import com.welvivo.multifamconftool.seos.SeosUtil
import com.welvivo.multifamconftool.storage.DatabaseService
import dispatch.core.withIO
import timber.log.Timber

class LockCommandManager(
    private val seosUtil: SeosUtil,
    private val databaseService: DatabaseService
) {
    /**
     * Maps a lock's protocolVersion to the LockProtocol that readCurrentLockInformation passes to
     * SeosUtil.
     */
    private val lockProtocolProvider = LockProtocolProvider()
    suspend fun prepareKeyWithCommand(credential: Credential, command: LockCommand) {
        withIO {
            seosUtil.writeSimpleLockCommandOnKey(credential, command.command)
        }
        Timber.d("prepared key with command: %s", command.name)
    }

    suspend fun prepareSodaKeyWithCommand(credential: Credential, command: LockCommand) {
        // Only GET_CURRENT_LOCK_INFO is accepted for soda keys; any other command throws
        // IllegalArgumentException before anything is written or logged.
        when (command) {
            LockCommand.GET_CURRENT_LOCK_INFO -> withIO {
                seosUtil.writeSodaReadParameterRequestOnKey(credential,
                    ReadParameterRequest.allParams())
            }
            else -> throw IllegalArgumentException("Unexpected lock command: ${command.name}")
        }
        Timber.d("prepared soda key with command: %s", command.name)
    }

    suspend fun prepareKeyWithLockSettings(credential: Credential, lockSettings: LockSettings): Unit =
        withIO {
            // Soda cards receive the whole LockSettings object, other cards only the list built by
            // generateBasicSettingsList.
            if (seosUtil.isSodaCard(credential)) seosUtil.writeSodaBleLockSettingsToPermanentKey(
                credential,
                lockSettings)
            else seosUtil.writeLockSettingsToPermanentKey(credential,
                lockSettings.generateBasicSettingsList())
        }

    suspend fun readCurrentLockInformation(
        lock: AccentraLock,
        credential: Credential
    ): CurrentLockInformation? =
        withIO {
            val currentLockInformation =
                seosUtil.readCurrentLockInformationFromCredential(credential,
                    getLockProtocol(lock))
            currentLockInformation.run {
                // A null result returns null and leaves the lock and database unchanged.
                if (this == null) return@withIO null
                lock.apply {
                    // Inside apply, this is the lock, so this@run is needed to reach the read
                    // information.
                    this.currentLockInformation = this@run
                    protocolVersion = this@run.currentProtocolVersion
                    firmwareSemanticVersion =
                        SemanticVersion.fromString(this@run.currentFirmwareVersion)
                }
                // The saved lock carries the new information, protocol version and parsed firmware
                // version.
                databaseService.saveLock(lock)
            }
            return@withIO currentLockInformation
        }

    suspend fun prepareCredentialForFirmwareUpgrade(credential: Credential): Unit =
        withIO {
            // Only logged; the request written next is the same whether or not an upgrade object
            // is present.
            Timber.d("credential has firmware upgrade object: %b", seosUtil.hasSodaFwUpgrade(
                credential))
            seosUtil.writeSodaReadParameterRequestOnKey(credential,
                ReadParameterRequest.allParams())
        }

    suspend fun prepareKeyWithSodaTime(credential: Credential): Unit = withIO {
        seosUtil.writeSodaTimeOnKey(credential)
    }

    suspend fun prepareKeyWithRTC(credential: Credential): Unit =
        withIO {
            // Writes a one-element list on the basic-settings path, with no soda check.
            seosUtil.writeLockSettingsToPermanentKey(credential,
                listOf(LockSettingUtil.buildRTCSetting()))
        }

    private fun getLockProtocol(lock: AccentraLock): LockProtocol =
        lockProtocolProvider.get(lock.protocolVersion)
}
