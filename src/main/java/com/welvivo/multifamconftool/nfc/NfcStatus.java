/*
 * Source-only annotation grouping the int codes for NFC availability and state.
 */
package com.welvivo.multifamconftool.nfc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NfcStatus {
    int NFC_UNAVAILABLE = 0;
    int NFC_DISABLED = 1;
    int NFC_ENABLED = 2;
}
