/*
 * Gives every reader connection callback an empty default body, so an implementer overrides only
 * the events it needs.
 */
package com.welvivo.multifamconftool.seos

import com.assaabloy.mobilekeys.api.ble.OpeningResult
import com.assaabloy.mobilekeys.api.ble.OpeningStatus
import com.assaabloy.mobilekeys.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.Reader
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener

/**
 * Opened, failed and closed events are all ignored unless overridden.
 */
interface ReaderConnectionAdapter : ReaderConnectionListener {

    override fun onReaderConnectionOpened(reader: Reader?, openingType: OpeningType?) {

    }

    override fun onReaderConnectionFailed(reader: Reader?, openingType: OpeningType?, openingStatus: OpeningStatus?) {

    }

    override fun onReaderConnectionClosed(reader: Reader?, openingResult: OpeningResult?) {

    }
}
