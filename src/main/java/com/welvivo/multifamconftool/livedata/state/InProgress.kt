/*
 * Audit state with required progress counts that always reports progress; equality compares only
 * current and total.
 */
package com.welvivo.multifamconftool.livedata.state

data class InProgress(val current: Int, val total: Int) : AuditState(current, total) {

    /**
     * Equal only for the same runtime class with matching current and total.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InProgress

        if (current != other.current) return false
        return total == other.total
    }

    override fun hashCode(): Int {
        var result = current
        result = 31 * result + total
        return result
    }

    override fun hasProgress(): Boolean {
        return true
    }
}
