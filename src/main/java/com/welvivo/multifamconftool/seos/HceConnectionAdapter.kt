/*
 * Gives empty default bodies to the three HceConnectionListener callbacks, so an implementer
 * overrides only the ones it needs.
 */
package com.welvivo.multifamconftool.seos

import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType
import com.assaabloy.mobilekeys.api.hce.HceConnectionListener

interface HceConnectionAdapter: HceConnectionListener {
    override fun onHceSessionOpened(){}
    override fun onHceSessionClosed(reasons: Int){}
    override fun onHceSessionInfo(readerConnectionInfoType: ReaderConnectionInfoType?){}
}
