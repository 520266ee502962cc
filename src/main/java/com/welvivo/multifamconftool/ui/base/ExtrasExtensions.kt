package com.welvivo.multifamconftool.ui.base

/**
 * @return the system id passed via bundle in an intent, throws an exception if the value is not present
 */
val BaseActivity.systemId: Long
    get() {
        // getLong returns 0 when the key is absent, so 0 is treated as missing and a real id of 0
        // is also rejected. With no extras at all, !! throws NullPointerException instead.
        val systemId = intent.extras!!.getLong("extra_system_id")
        if (systemId == 0L) {
            throw IllegalArgumentException("Missing required systemId extra")
        } else {
            return systemId
        }
    }

/**
 * @return the site id passed via bundle in an intent, throws an exception if the value is not present
 */
val BaseActivity.siteId: Long
    get() {
        // Same 0-as-missing rule as systemId.
        val siteId = intent.extras!!.getLong("extra_site_id")
        if (siteId == 0L) {
            throw IllegalArgumentException("Missing required siteId extra")
        } else {
            return siteId
        }
    }

/**
 * @return the lock id passed via bundle in an intent
 *
 * @throws IllegalArgumentException if null
 */
val BaseActivity.lockId: String
    get() {
        return intent.extras!!.getString("extra_lock_id")
            ?: throw IllegalArgumentException("Missing required lockId extra")
    }

/**
 * @return the system id passed via bundle to the fragment, throws an exception if the value is
 * not present
 */
val BaseFragment.systemId: Long
    get() {
        // requireArguments throws IllegalStateException when no arguments were set; otherwise an
        // absent key reads as 0 and is rejected.
        val systemId = requireArguments().getLong("extra_system_id")
        if (systemId == 0L) {
            throw IllegalArgumentException("Missing required systemId argument")
        } else {
            return systemId
        }
    }

/**
 * @return the site id passed via bundle to the fragment, throws an exception if the value is
 * not present
 */
val BaseFragment.siteId: Long
    get() {
        // Same 0-as-missing rule as the fragment systemId.
        val siteId = requireArguments().getLong("extra_site_id")
        if (siteId == 0L) {
            throw IllegalArgumentException("Missing required siteId argument")
        } else {
            return siteId
        }
    }

/**
 * @return the lock id passed via bundle
 *
 * @throws IllegalArgumentException if null
 */
val BaseFragment.lockId: String
    get() {
        return requireArguments().getString("extra_lock_id")
            ?: throw IllegalArgumentException("Missing required lockId argument")
    }

/**
 * @return the updater id passed via bundle to the fragment, throws an exception if the value is
 * not present
 */
val BaseFragment.updaterId: String
    get() {
        return requireArguments().getString("extra_updater_id")
            ?: throw IllegalArgumentException("Missing required updaterId argument")
    }
