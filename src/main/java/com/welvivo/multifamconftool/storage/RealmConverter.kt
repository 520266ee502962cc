/*
 * Maps stored Realm records to the app's model objects. The public site and system overloads load
 * their children, while the private overloads take a flag that stops at the parent link. A lock's
 * site therefore gets its system but no locks, and that system gets no sites, which stops the
 * site–system back-references from recursing without end.
 */
package com.welvivo.multifamconftool.storage

import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.AccentraSite
import com.welvivo.multifamconftool.model.AccentraSystem
import com.welvivo.multifamconftool.model.AccentraUpdater
import com.welvivo.multifamconftool.model.CurrentLockInformation
import com.welvivo.multifamconftool.model.LockGeneration
import com.welvivo.multifamconftool.model.SemanticVersion
import java.text.ParseException
import timber.log.Timber

object RealmConverter {
    fun convert(realmSite: RealmSite): AccentraSite = convert(realmSite, true)

    /**
     * With the flag false, only the id, the name and the parent system are set, and locks and
     * updaters keep the defaults from AccentraSite().
     */
    private fun convert(
        realmSite: RealmSite,
        loadDownstreamAssociations: Boolean
    ): AccentraSite = AccentraSite().also { site ->

        site.id = realmSite.id
        site.name = realmSite.name
        site.system = convert(realmSite.system, false)

        if (loadDownstreamAssociations) {
            // Each child's own overload converts its site again without children, so each child
            // holds a separate site instance.
            site.locks = realmSite.locks.map {
                convert(it)
            }.toList()
            site.updaters = realmSite.updaters
                .map {
                    convert(it)
                }.toList()
        }
    }

    fun convert(realmSystem: RealmSystem): AccentraSystem = convert(realmSystem, true)

    private fun convert(
        realmSystem: RealmSystem,
        loadDownstreamAssociations: Boolean
    ): AccentraSystem = AccentraSystem().also { system ->
        system.setName(realmSystem.name)
        system.id = realmSystem.id
        system.isMobileBleEnabled = realmSystem.isMobileBleEnabled

        if (loadDownstreamAssociations) {
            // Each site loads its children, but the system link inside each site is converted
            // without sites.
            system.sites = realmSystem.sites
                .map {
                    convert(it)
                }.toList()
        }
    }

    fun convert(realmLock: RealmLock): AccentraLock = AccentraLock().also { lock ->
        lock.id = realmLock.id
        lock.setName(realmLock.name)
        lock.site = convert(realmLock.realmSite, false)
        lock.description = realmLock.description
        lock.doorId = realmLock.doorId
        // Only a non-null stored value is assigned here and at the generation below; a null keeps
        // the model's default.
        realmLock.doorGroupId?.let { lock.doorGroupId = it }
        lock.lockType = realmLock.lockType
        lock.status = realmLock.status
        lock.pinSize = realmLock.pinSize
        lock.counter = realmLock.counter
        lock.maxFailedPinAttempts = realmLock.maxFailedPinAttempts
        lock.maxGeneratedPinAttempts = realmLock.maxGeneratedPinAttempts
        lock.seed = realmLock.seed
        lock.protocolVersion = realmLock.protocolVersion
        lock.productId = realmLock.productId
        lock.productType = realmLock.productType
        realmLock.lockGeneration?.let { lock.generation = LockGeneration.get(it) }

        // A version string that fails to parse is logged, and the field keeps its default, so the
        // rest of the lock still converts.
        try {
            lock.hardwareVersion =
                realmLock.hardwareVersion?.let { SemanticVersion.fromString(it) }
        } catch (e: ParseException) {
            Timber.e(e, "Error parsing hardware version for lock in local storage")
        }

        try {
            lock.firmwareSemanticVersion =
                realmLock.currentFirmwareVersion?.let { SemanticVersion.fromString(it) }
        } catch (e: ParseException) {
            Timber.e(e, "Error parsing firmware version for lock in local storage")
        }

        // Zero means there is no current information; any other id, e.g. 5, is paired with the
        // stored firmware string.
        if (realmLock.currentDoorId != 0.toShort()) {
            lock.currentLockInformation = CurrentLockInformation(
                realmLock.currentFirmwareVersion,
                realmLock.currentDoorId
            )
        }

        lock.doorGroupIds = realmLock.groupIds.map {
            it.convert()
        }.toList()
    }

    fun convert(realmUpdater: RealmUpdater): AccentraUpdater = AccentraUpdater().also { updater ->
        updater.id = realmUpdater.id
        updater.name = realmUpdater.name
        updater.site = convert(realmUpdater.realmSite, false)
        updater.description = realmUpdater.description
        updater.updaterType = realmUpdater.updaterType
        updater.isLock = realmUpdater.isLock
        updater.status = realmUpdater.status
        updater.firmwareVersion = realmUpdater.firmwareVersion
        updater.upstream = realmUpdater.upstream
        updater.downstream = realmUpdater.downstream
    }

    /**
     * Unwraps a stored RealmShort to the plain Short kept in doorGroupIds.
     */
    private fun RealmShort.convert(): Short = this.value
}
