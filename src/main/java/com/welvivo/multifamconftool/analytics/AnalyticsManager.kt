/*
 * Sends app analytics to Firebase Analytics and timing data to Firebase Performance for login,
 * endpoint setup, device operations and firmware upgrades. Each timed activity needs a start call
 * before its record or stop call. The start call creates a PerformanceTrace, which pairs a
 * Firebase trace with a wall-clock Stopwatch, and keeps it in a nullable field. The record call
 * stops it and logs an event with the elapsed milliseconds. Sub-step traces, such as credential
 * preparation, connection, download and scan, are only stopped by their own methods; their times
 * are read and cleared when the enclosing operation or firmware upload is recorded. The device
 * properties set here become default event parameters for events logged afterwards, and attributes
 * on traces created afterwards.
 */
package com.welvivo.multifamconftool.analytics

import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.welvivo.multifamconftool.android.BuildWrapper
import com.welvivo.multifamconftool.android.DefaultBuildWrapper
import com.welvivo.multifamconftool.firmware.nordic.DfuException
import com.welvivo.multifamconftool.model.ConfigurationType
import timber.log.Timber
import java.util.Calendar
import java.util.Locale

/**
 * Event, trace and parameter names as they reach Firebase, holding the same values as the string
 * literals passed by the methods below.
 */
const val TOKEN_EXPIRED_EVENT = "token_expired"
const val TOKEN_REFRESHED_EVENT = "token_refreshed"
const val LOGIN_TRACE = "login"
const val LOGIN_FAILED_EVENT = "login_failed"
const val LOGOUT_EVENT = "logout"
const val ENDPOINT_SETUP_TRACE = "endpoint_setup"
const val ENDPOINT_SETUP_EVENT = "endpoint_personalized"
const val ENDPOINT_SETUP_FAILURE_EVENT = "endpoint_setup_failure"
const val FIRMWARE_UPGRADE_EVENT = "lock_firmware_upgrade"
const val LOCK_FIRMWARE_UPGRADED_OPERATION = "lock_firmware_upgraded"
const val LOCK_GET_CURRENT_INFO_OPERATION = "lock_info_retrieved"
const val LOCK_AUDIT_OPERATION = "lock_audited"
const val READER_FAILURE_WITH_SODA_RESULT_EVENT = "reader_failure_with_soda_result"
const val FIRMWARE_UPGRADE_SLOPPY_TRANSACTION =
  "lock_firmware_upgrade_sloppy_transaction"
const val LOCK_CONFIGURED_OPERATION = "lock_configured"
const val LOCK_UPDATED_OPERATION = "lock_updated"
const val UPDATER_CONFIGURED_OPERATION = "updater_configured"
const val OPERATION_TIMEOUT_EVENT = "operation_timeout"
const val OPERATION_CANCELED_EVENT = "operation_canceled"
const val LOCK_RESET_OPERATION = "lock_reset"
const val UPDATER_RESET_OPERATION = "updater_reset"
const val HARDWARE_VERSION_ATTRIBUTE = "hardware_version"
const val FIRMWARE_VERSION_ATTRIBUTE = "firmware_version"
const val TO_VERSION_ATTRIBUTE = "to_version"
const val FROM_VERSION_ATTRIBUTE = "from_version"
const val PRODUCT_ID_ATTRIBUTE = "product_id"
const val CONNECTION_TYPE_ATTRIBUTE = "connection_type"
const val REASON_ATTRIBUTE = "reason"
const val OPERATION_ATTRIBUTE = "operation"
const val PHONE_MODEL_NUMBER_ATTRIBUTE = "phone_model"
const val DEVICE_ID_ATTRIBUTE = "device_id"
const val ENVIRONMENT_ATTRIBUTE = "environment"
const val DEV_BUILD_ATTRIBUTE = "dev_build"
const val EMAIL_ATTRIBUTE = "email"
const val DEVICE_CONNECTION_TIME_ATTRIBUTE = "device_connection_time"
const val CREDENTIAL_PREP_TIME_ATTRIBUTE = "credential_prep_time"
const val CREDENTIAL_PRESENTATION_TIME_ATTRIBUTE = "credential_presentation_time"
const val ACCENTRA_REPORT_TIME_ATTRIBUTE = "accentra_report_time"
const val OPERATION_TIME_ATTRIBUTE = "operation_time"
const val NFC_AVAILABLE_ATTRIBUTE = "nfc_available"
const val FIRMWARE_UPLOAD_TIME_ATTRIBUTE = "device_upload_time"
const val FIRMWARE_UPLOAD_TRACE = "firmware_upload"
const val FIRMWARE_DOWNLOAD_TRACE = "firmware_download"
const val FIRMWARE_DOWNLOAD_TIME_ATTRIBUTE = "firmware_download_time"
const val FIRMWARE_UPGRADE_SCAN_TRACE = "firmware_upgrade_scan"
const val FIRMWARE_UPGRADE_SCAN_TIME_ATTRIBUTE = "device_search_time"
const val CREDENTIAL_PRESENTATION_TRACE = "credential_presentation"
const val CREDENTIAL_PREP_TRACE = "credential_prep"
const val DEVICE_CONNECTION_TRACE = "device_connection"
const val ACCENTRA_REPORT_TRACE = "accentra_report"

/**
 * buildWrapper supplies the phone model for timeout and firmware-upgrade events. It defaults to
 * DefaultBuildWrapper, so callers only need to pass the two Firebase clients.
 */
class AnalyticsManager(
  private val firebaseAnalytics: FirebaseAnalytics,
  private val firebasePerformance: FirebasePerformance,
  private val buildWrapper: BuildWrapper = DefaultBuildWrapper
) {

  /**
   * Holds at most one running device operation. Starting another one replaces it, and
   * recordOperation stops whichever trace is held at that moment.
   */
  private var operationTrace: PerformanceTrace? = null
  /**
   * Sub-step traces of an operation. Their stop methods only stop them; recordOperation reads
   * their elapsed times and then nulls all four.
   */
  private var credentialPrepTrace: PerformanceTrace? = null
  private var credentialPresentationTrace: PerformanceTrace? = null
  private var deviceConnectionTrace: PerformanceTrace? = null
  private var accentraReportTrace: PerformanceTrace? = null
  private var loginTrace: PerformanceTrace? = null
  /**
   * Firmware-upgrade traces, read together and nulled by recordFirmwareUpload.
   */
  private var firmwareDownloadTrace: PerformanceTrace? = null
  private var firmwareUpgradeScanTrace: PerformanceTrace? = null
  private var firmwareUploadTrace: PerformanceTrace? = null
  private var endpointSetupTrace: PerformanceTrace? = null

  var environment: String? = null
    set(value) {
      field = value
      // Stored as a user property, not as a default event parameter, so it is not part of the
      // bundle built by getDefaultEventParams.
      firebaseAnalytics.setUserProperty("environment", value)
    }

  /**
   * Each of these three setters rebuilds the whole default-parameter bundle from all three fields,
   * so setting one of them keeps the values of the other two.
   */
  var nfcAvailable: Boolean? = null
    set(value) {
      field = value
      firebaseAnalytics.setDefaultEventParameters(getDefaultEventParams())
    }

  var connectionType: ConnectionType? = null
    set(value) {
      field = value
      firebaseAnalytics.setDefaultEventParameters(getDefaultEventParams())
    }

  var deviceId: String? = null
    set(value) {
      field = value
      firebaseAnalytics.setDefaultEventParameters(getDefaultEventParams())
    }

  /**
   * Null fields go into the bundle as null values. The connection type is lowercased with
   * Locale.ROOT, so for example BLE becomes "ble" whatever the device locale is.
   */
  private fun getDefaultEventParams(): Bundle = bundleOf(
    "nfc_available" to nfcAvailable,
    "connection_type" to connectionType?.name?.lowercase(Locale.ROOT),
    "device_id" to deviceId
  )

  fun markLoginStart() {
    loginTrace = newTrace("login")
    loginTrace?.start()
  }

  /**
   * Stops the login trace and logs "login" with its duration and method "email". Without an
   * earlier markLoginStart it only writes a warning, and no event is sent.
   */
  fun recordLogin() {
    loginTrace?.let {
      it.stop()
      firebaseAnalytics.logEvent(
        "login", bundleOf(
          "operation_time" to it.stopwatch.elapsedMillis,
          "method" to "email"
        )
      )
    } ?: Timber.w("Did not find expected trace '%s'", "login")
  }

  /**
   * The email is logged exactly as given. The reason is null when no throwable is passed or the
   * throwable has no message.
   */
  fun recordLoginFailure(email: String, e: Throwable? = null) {
    firebaseAnalytics.logEvent(
      "login_failed", bundleOf(
        "email" to email,
        "reason" to e?.message
      )
    )
  }

  fun markEndpointSetupStart() {
    endpointSetupTrace = newTrace("endpoint_setup")
    endpointSetupTrace?.start()
  }

  /**
   * Works like recordLogin: it sends nothing and only warns if markEndpointSetupStart was never
   * called.
   */
  fun recordEndpointSetup() {
    endpointSetupTrace?.let {
      it.stop()
      firebaseAnalytics.logEvent(
        "endpoint_personalized", bundleOf(
          "operation_time" to it.stopwatch.elapsedMillis
        )
      )
    } ?: Timber.w("Did not find expected trace '%s'", "endpoint_setup")
  }

  fun recordEndpointSetupFailure(e: Throwable? = null) {
    firebaseAnalytics.logEvent(
      "endpoint_setup_failure", bundleOf(
        "reason" to e?.message
      )
    )
  }

  fun recordLogout() = firebaseAnalytics.logEvent("logout", null)

  fun recordTokenExpired() = firebaseAnalytics.logEvent("token_expired", null)

  /**
   * Maps the type to an event name and records it, for example LOCK_SETUP to "lock_configured".
   * Types missing from operationNameMap only produce an error log.
   */
  fun recordOperation(configurationType: ConfigurationType) =
    operationNameMap[configurationType]?.let { recordOperation(it) }
      ?: Timber.e("No operation name mapping for configuration type '%s'", configurationType)

  fun recordOperationTimeout(
    configurationType: ConfigurationType,
    firmwareVersion: String,
    throwable: Throwable? = null
  ) {
    // The operation value is null for an unmapped type, but the event is still sent.
    firebaseAnalytics.logEvent(
      "operation_timeout",
      bundleOf(
        "operation" to operationNameMap[configurationType],
        "reason" to throwable?.message,
        "firmware_version" to firmwareVersion,
        "phone_model" to buildWrapper.model
      )
    )
  }

  fun recordOperationCanceled(configurationType: ConfigurationType, throwable: Throwable? = null) =
    firebaseAnalytics.logEvent(
      "operation_canceled", bundleOf(
        "operation" to operationNameMap[configurationType],
        "reason" to throwable?.message
      )
    )

  /**
   * Does nothing for unmapped types, so a later recordOperation for the same type logs an error
   * instead of an event.
   */
  fun markOperationStart(configurationType: ConfigurationType) {
    operationNameMap[configurationType]?.let { markOperationStart(it) }
  }

  fun recordReaderFailureWithSodaResult() =
    firebaseAnalytics.logEvent("reader_failure_with_soda_result", null)

  fun recordFirmwareUpgradeSloppyTransaction(
    dfuException: DfuException,
    productId: String?,
    hardwareVersion: String?,
    fromVersion: String?,
    toVersion: String?
  ) {
    // Null ids and versions go into the bundle as nulls. Unlike recordFirmwareUpload, it does not
    // replace them with "unknown".
    firebaseAnalytics.logEvent(
      "lock_firmware_upgrade_sloppy_transaction", bundleOf(
        "product_id" to productId,
        "hardware_version" to hardwareVersion,
        "from_version" to fromVersion,
        "to_version" to toVersion,
        "phone_model" to buildWrapper.model,
        "reason" to dfuException.message
      )
    )
  }

  fun markCredentialPrepStart() {
    // The NOT_APPLICABLE override makes the trace report "not_applicable" whatever connectionType
    // currently holds, because preparation does not involve the device link.
    credentialPrepTrace = newTrace("credential_prep", overrideConnectionType = ConnectionType.NOT_APPLICABLE)
    credentialPrepTrace?.start()
  }

  /**
   * Only stops the trace. recordOperation reads the elapsed time and clears the field later.
   */
  fun markCredentialPrepStop() {
    credentialPrepTrace?.stop() ?: Timber.w("Did not find expected trace '%s'", "credential_prep")
  }

  fun markPresentationStart() {
    credentialPresentationTrace = newTrace("credential_presentation")
    credentialPresentationTrace?.start()
  }

  fun markPresentationStop() {
    credentialPresentationTrace?.stop()
      ?: Timber.w("Did not find expected trace '%s'", "credential_presentation")
  }

  fun markConnectionStart() {
    deviceConnectionTrace = newTrace("device_connection")
    deviceConnectionTrace?.start()
  }

  fun markConnectionStop() {
    deviceConnectionTrace?.stop()
      ?: Timber.w("Did not find expected trace '%s'", "device_connection")
  }

  fun markAccentraReportStart() {
    accentraReportTrace = newTrace("accentra_report", overrideConnectionType = ConnectionType.NOT_APPLICABLE)
    accentraReportTrace?.start()
  }

  fun markAccentraReportStop() {
    accentraReportTrace?.stop() ?: Timber.w("Did not find expected trace '%s'", "accentra_report")
  }

  fun markFirmwareDownloadStart(productId: String?, hardwareVersion: String?) {
    // Trace attributes take non-null strings, so a missing id or version becomes "unknown".
    val productIdParam = productId ?: "unknown"
    val hardwareVersionParam = hardwareVersion ?: "unknown"

    // The attributes are attached before start(), while the trace is still being set up.
    firmwareDownloadTrace = newTrace("firmware_download", overrideConnectionType = ConnectionType.NOT_APPLICABLE).apply {
      putAttribute("product_id", productIdParam)
      putAttribute("hardware_version", hardwareVersionParam)
      start()
    }
  }

  fun recordFirmwareDownload() {
    firmwareDownloadTrace?.stop() ?: Timber.w("Did not find expected trace '%s'", "firmware_download")
  }

  fun markFirmwareUploadStart() {
    // Forces "ble" as the connection attribute, whatever connectionType holds.
    firmwareUploadTrace = newTrace("firmware_upload", overrideConnectionType = ConnectionType.BLE)
    firmwareUploadTrace?.start()
  }

  /**
   * Ends the upgrade sequence of download, scan and upload. It stops the upload trace and logs one
   * event holding all three durations.
   */
  fun recordFirmwareUpload(productId: String?, hardwareVersion: String?, fromVersion: String?, toVersion: String?) {
    val productIdParam = productId ?: "unknown"
    val hardwareVersionParam = hardwareVersion ?: "unknown"
    val fromVersionParam = fromVersion ?: "unknown"
    val toVersionParam = toVersion ?: "unknown"

    // If markFirmwareUploadStart was never called, it warns but still logs the upgrade event, with
    // a null upload time.
    firmwareUploadTrace?.let {
      it.putAttribute("product_id", productIdParam)
      it.putAttribute("hardware_version", hardwareVersionParam)
      it.putAttribute("from_version", fromVersionParam)
      it.putAttribute("to_version", toVersionParam)
      it.stop()
    } ?: Timber.w("Did not find expected trace '%s'", "firmware_upload")

    // A duration is null when its trace was never started in this sequence or was already cleared.
    firebaseAnalytics.logEvent(
      "lock_firmware_upgrade", bundleOf(
        "product_id" to productIdParam,
        "hardware_version" to hardwareVersionParam,
        "from_version" to fromVersionParam,
        "to_version" to toVersionParam,
        "firmware_download_time" to firmwareDownloadTrace?.stopwatch?.elapsedMillis,
        "device_search_time" to firmwareUpgradeScanTrace?.stopwatch?.elapsedMillis,
        "device_upload_time" to firmwareUploadTrace?.stopwatch?.elapsedMillis
      )
    )
    // Clearing all three keeps the next upgrade from reusing this upgrade's download or scan
    // times.
    firmwareDownloadTrace = null
    firmwareUpgradeScanTrace = null
    firmwareUploadTrace = null
  }

  fun recordTokenRefreshed() = firebaseAnalytics.logEvent("token_refreshed", null)

  fun markFirmwareUpgradeScanStart() {
    firmwareUpgradeScanTrace = newTrace("firmware_upgrade_scan")
    firmwareUpgradeScanTrace?.start()
  }

  fun recordFirmwareUpgradeScan() {
    firmwareUpgradeScanTrace?.stop() ?: Timber.w("Did not find expected trace '%s'", "firmware_upgrade_scan")
  }

  /**
   * Shares the operationTrace slot with the public overload, so only one operation is timed at a
   * time.
   */
  private fun markOperationStart(operationName: String) {
    operationTrace = newTrace(operationName)
    operationTrace?.start()
  }

  private fun recordOperation(operationName: String) {
    operationTrace?.let {
      it.stop()
      // The self-assignment runs the setter, which re-sends the default event parameters before
      // this event is logged.
      connectionType = connectionType // Force recalculation of default params
      Timber.d("AnalyticsManager recorded %s with parameters: %s", operationName, getDefaultEventParams())
      // The event name is the mapped operation name, for example "lock_audited". Sub-step times
      // are null for steps that were not started.
      firebaseAnalytics.logEvent(
        operationName, bundleOf(
          "operation_time" to it.stopwatch.elapsedMillis,
          "credential_prep_time" to credentialPrepTrace?.stopwatch?.elapsedMillis,
          "credential_presentation_time" to credentialPresentationTrace?.stopwatch?.elapsedMillis,
          "device_connection_time" to deviceConnectionTrace?.stopwatch?.elapsedMillis,
          "accentra_report_time" to accentraReportTrace?.stopwatch?.elapsedMillis
        )
      )
      // Nulling these makes sure the next operation's event carries no durations from this one.
      operationTrace = null
      credentialPrepTrace = null
      credentialPresentationTrace = null
      deviceConnectionTrace = null
      accentraReportTrace = null
    } ?: Timber.w("Did not find expected existing operation performance trace '%s'", operationName)
  }

  /**
   * The override, if given, replaces the current connectionType. Attributes are copied once, at
   * creation, so later changes to deviceId or connectionType do not reach traces already created.
   * Null values add no attribute.
   */
  private fun newTrace(name: String, overrideConnectionType: ConnectionType? = null) =
    PerformanceTrace(name, overrideConnectionType ?: this.connectionType).also {
      it.trace.run {
        deviceId?.let { id -> putAttribute("device_id", id) }
        it.connectionType?.let { type -> putAttribute("connection_type", type.name.lowercase(Locale.ROOT)) }
      }
    }

  /**
   * An inner class, so it can use the outer firebasePerformance to create its Firebase trace.
   * start and stop drive the Firebase trace and the local stopwatch together, so the logged
   * durations follow the same calls as the Performance trace.
   */
  private inner class PerformanceTrace(
    label: String,
    var connectionType: ConnectionType?
  ) {
    /**
     * The Firebase trace is created when this object is built but is not started until start() is
     * called.
     */
    val trace: Trace = firebasePerformance.newTrace(label)
    val stopwatch: Stopwatch = Stopwatch()

    fun start() {
      trace.start()
      stopwatch.start()
    }

    fun stop() {
      trace.stop()
      stopwatch.stop()
    }

    fun putAttribute(attribute: String, value: String) = trace.putAttribute(attribute, value)
  }

  /**
   * Measures wall-clock time with Calendar, separately from the Firebase trace, so durations can
   * be put into Analytics events. For example, a start at 1000 and a stop at 1350 give
   * elapsedMillis 350. Before both calls, elapsedMillis is 0.
   */
  private class Stopwatch {
    private var startTime = 0L
    private var stopTime = 0L
    val elapsedMillis get() = stopTime - startTime

    fun start() {
      startTime = Calendar.getInstance().timeInMillis
    }

    fun stop() {
      stopTime = Calendar.getInstance().timeInMillis
    }
  }

  companion object {
    /**
     * Public, so callers can read the event name for a configuration type. Types not listed here
     * get no operation event or trace.
     */
    val operationNameMap: Map<ConfigurationType, String> = mapOf(
      ConfigurationType.UPDATER_SETUP to "updater_configured",
      ConfigurationType.UPDATER_RESET to "updater_reset",
      ConfigurationType.LOCK_SETUP to "lock_configured",
      ConfigurationType.LOCK_UPDATE to "lock_updated",
      ConfigurationType.LOCK_READ_CONFIG to "lock_info_retrieved",
      ConfigurationType.LOCK_READ_ALL to "lock_audited",
      ConfigurationType.LOCK_UPGRADE_FIRMWARE to "lock_firmware_upgraded",
      ConfigurationType.LOCK_RESET to "lock_reset"
    )
  }
}
