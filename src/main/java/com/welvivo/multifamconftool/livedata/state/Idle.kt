/*
 * An AuditState whose hasProgress always returns false.
 */
package com.welvivo.multifamconftool.livedata.state

class Idle : AuditState() {

    override fun hasProgress(): Boolean {
        return false
    }
}
