/*
 * Drives a lock audit screen: it loads a lock, runs the audit use case that matches the lock's
 * generation and exports the collected entries to a file, reporting each step through LiveData
 * fields. auditDevice reads the systemId and siteId that loadDevice stores, so loadDevice must run
 * first. The generation-1 use case posts state and entries straight into this view model's
 * LiveData, which init hands to it. For other generations, entries are copied over only when the
 * job started in present completes normally.
 */
package com.welvivo.multifamconftool.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.welvivo.multifamconftool.accentra.device.LoadLockUseCase
import com.welvivo.multifamconftool.livedata.state.AuditState
import com.welvivo.multifamconftool.livedata.state.FileExportState
import com.welvivo.multifamconftool.livedata.state.LoadingState
import com.welvivo.multifamconftool.model.AccentraLock
import com.welvivo.multifamconftool.model.AuditEntry
import com.welvivo.multifamconftool.model.LockGeneration
import com.welvivo.multifamconftool.seos.lock.AuditLockUseCase
import com.welvivo.multifamconftool.seos.lock.ExportAuditEntriesUseCase
import com.welvivo.multifamconftool.seos.lock.legacy.Gen1AuditLockUseCase
import com.welvivo.multifamconftool.service.ScanningController
import java.io.File
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

class AuditViewModel
    (
    val fileExportState: MutableLiveData<FileExportState>,
    private val auditLockUseCase: AuditLockUseCase,
    private val gen1AuditLockUseCase: Gen1AuditLockUseCase,
    private val exportAuditEntriesUseCase: ExportAuditEntriesUseCase,
    private val loadLockUseCase: LoadLockUseCase,
    private val scanningController: ScanningController,
) : PresentableViewModel<AccentraLock>() {
    val auditExportFile = MutableLiveData<File>()
    val auditEntries = MutableLiveData<List<AuditEntry>>()
    val auditState = MutableLiveData<AuditState>()
    val loadingState = MutableLiveData(LoadingState.IDLE)

    init {
        // The same LiveData instances are shared, so whatever the generation-1 use case posts
        // reaches this screen's observers directly.
        gen1AuditLockUseCase.auditState = auditState
        gen1AuditLockUseCase.auditEntries = auditEntries
    }

    fun loadDevice(systemId: Long, siteId: Long, deviceId: String) {
        this.systemId = systemId
        this.siteId = siteId
        viewModelScope.launch {
            try {
                loadingState.postValue(LoadingState.LOADING)
                // Every lock the flow emits is posted, so the observed device can change more than
                // once for a single load.
                loadLockUseCase.load(systemId, siteId, deviceId).collect { lock ->
                    _observableDevice.postValue(lock)
                }
            } catch (ex: Exception) {
                loadingState.postValue(LoadingState.ERROR.withException(ex))
            } finally {
                // The finally block also runs after the catch, so an ERROR post is always followed
                // by IDLE.
                loadingState.postValue(LoadingState.IDLE)
            }
        }
    }

    fun auditDevice() {
        checkState()

        // GEN_1 locks take the legacy use case, and every other generation takes the current one.
        if(device.generation == LockGeneration.GEN_1) {
            runUseCase(gen1AuditLockUseCase) {
                gen1AuditLockUseCase.initialize(systemId, siteId, device)
            }
        } else{
            runUseCase(auditLockUseCase) {
                auditLockUseCase.initialize(systemId, siteId, device)
            }
        }
    }

    fun exportAuditEntries() {
        viewModelScope.launch {
            // With no entries, the export stops here without posting any FileExportState.
            if (auditEntries.value.isNullOrEmpty()) return@launch

            try {
                fileExportState.postValue(FileExportState.PROCESSING)
                val auditExportFile = exportAuditEntriesUseCase.export(auditEntries.value!!)
                fileExportState.postValue(FileExportState.COMPLETED)
                // The qualified name is needed because the local val above shadows the property.
                this@AuditViewModel.auditExportFile.postValue(auditExportFile)
            } catch (ex: Exception) {
                fileExportState.postValue(FileExportState.ERROR)
                Timber.e(ex, "Error while attempting to export audit file")
            }
        }
    }

    fun startScanning() {
        scanningController.startForegroundScanning()
    }

    fun stopScanning() {
        scanningController.stopScanning()
    }

    override fun present() {
        super.present()

        // The completion cause is null only on normal completion, so a failed or cancelled job
        // leaves auditEntries unchanged.
        activeUseCaseJob?.invokeOnCompletion {
            if (it == null) {
                if (activeUseCase == auditLockUseCase) {
                    auditEntries.postValue(auditLockUseCase.auditEntries)
                }
            }
        }
    }
}
