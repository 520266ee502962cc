/*
 * Wraps a throwable as an unchecked exception for credential issuance failures.
 */
package com.welvivo.multifamconftool.seos.exception

class CredentialIssuanceException(throwable: Throwable) : RuntimeException(throwable)
