/*
 * Decides whether this phone can work with a given lock by checking the device model against a
 * remotely configured list of models that are incompatible with 2p2 locks. Only locks whose
 * firmware version reports 2p2 are restricted.
 */
package com.welvivo.multifamconftool.service

import com.welvivo.multifamconftool.android.BuildWrapper
import com.welvivo.multifamconftool.android.DefaultBuildWrapper
import com.welvivo.multifamconftool.configuration.RemoteConfiguration
import com.welvivo.multifamconftool.model.AccentraLock

class PhoneCompatibilityService(
    private val remoteConfiguration: RemoteConfiguration,
    private val buildWrapper: BuildWrapper = DefaultBuildWrapper,
) {

    // Phones reporting the given model identifiers are not compatible with 2p2 locks.
    val supports2p2Locks: Boolean by lazy {
        // lazy evaluates this once per instance, so later remote configuration changes do not
        // affect it.
        !remoteConfiguration.getPhoneModelsIncompatibleWith2p2Locks().contains(buildWrapper.model)
    }

    /**
     * A pending configuration allows the lock first; a null firmware version also allows it. A
     * non-pending 2p2 lock on a listed model gives false.
     */
    fun phoneSupportsLock(lock: AccentraLock) =
        if (lock.isConfigurationPending) {
            true
        } else {
            lock.firmwareSemanticVersion?.let {
                when {
                    it.is2p2 -> supports2p2Locks
                    else -> true
                }
            } ?: true
        }
}
