/*
 * Wraps a throwable as an unchecked exception for credential preparation failures.
 */
package com.welvivo.multifamconftool.seos.exception

class CredentialPreparationException(throwable: Throwable) : RuntimeException(throwable)
