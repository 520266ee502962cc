package com.welvivo.multifamconftool.analytics

/**
 * Names ending in _EVENT, _TRACE and _OPERATION name things to report, and names ending in
 * _ATTRIBUTE are keys for values attached to them. Only the string value leaves the code, so
 * changing a value separates new data from earlier reports.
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
/**
 * The value does not follow the constant name. Keep the value if the constant is renamed.
 */
const val FIRMWARE_UPLOAD_TIME_ATTRIBUTE = "device_upload_time"
const val FIRMWARE_UPLOAD_TRACE = "firmware_upload"
const val FIRMWARE_DOWNLOAD_TRACE = "firmware_download"
const val FIRMWARE_DOWNLOAD_TIME_ATTRIBUTE = "firmware_download_time"
const val FIRMWARE_UPGRADE_SCAN_TRACE = "firmware_upgrade_scan"
/**
 * This is also keyed as a device search time, not a scan time.
 */
const val FIRMWARE_UPGRADE_SCAN_TIME_ATTRIBUTE = "device_search_time"
const val CREDENTIAL_PRESENTATION_TRACE = "credential_presentation"
const val CREDENTIAL_PREP_TRACE = "credential_prep"
const val DEVICE_CONNECTION_TRACE = "device_connection"
const val ACCENTRA_REPORT_TRACE = "accentra_report"
