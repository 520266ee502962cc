/*
 * Event keys for SupportException: the message given to its constructor becomes the event name
 * FirebaseAnalyticsService logs, so these lowercase underscore strings arrive in Analytics
 * unchanged.
 */
package com.welvivo.multifamconftool.support;

public interface SupportEvents {
    String CREDENTIAL_NOT_ON_ENDPOINT = "credential_not_on_endpoint";
    String CREDENTIAL_NOT_OBTAINED = "credential_not_obtained";
    String PROTOCOL_MISMATCH = "protocol_mismatch";
    String CREDENTIAL_NOT_ISSUED = "credential_not_issued";
    String CREDENTIAL_NOT_REVOKED = "credential_not_revoked";
    String VERIFICATION_FAILED_BY_LOCK = "verification_failed_by_lock";
    String VERIFICATION_FAILED_BY_UPDATER = "verification_failed_by_updater";
    String VERIFICATION_FAILED_GENERIC = "verification_failed_generic";
}
