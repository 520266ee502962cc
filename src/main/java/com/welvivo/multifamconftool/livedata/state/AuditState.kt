/*
 * Base for audit states, carrying optional progress counts that subclasses report.
 */
package com.welvivo.multifamconftool.livedata.state

sealed class AuditState(
    val progressCurrent: Int? = null,
    val progressTotal: Int? = null
) {
    abstract fun hasProgress(): Boolean
}
