/*
 * Supplies the mobile keys BLE setup. It provides a tap opening trigger that only adds logging,
 * and a scan configuration built from those triggers. The scan configuration uses reader
 * connection parameters stored in Preferences and fixes RSSI sensitivity, scan mode and
 * foreground-only scanning. Callers are expected to build the triggers first and pass them to
 * buildScanConfiguration.
 */
package com.welvivo.multifamconftool.seos.trigger;

import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.OpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionParams;
import com.assaabloy.mobilekeys.api.ble.RssiSensitivity;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.ble.ScanMode;
import com.assaabloy.mobilekeys.api.ble.TapOpeningTrigger;
import com.welvivo.multifamconftool.util.Preferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

import timber.log.Timber;

public class BleConfigurationHelper {

    private static final RssiSensitivity RSSI_SENSITIVITY = RssiSensitivity.NORMAL;

    /**
     * A fixed set of connection timeouts filled in once when the class loads.
     * buildScanConfiguration takes its parameters from Preferences, not from this constant.
     */
    public static final ReaderConnectionParams READER_CONNECTION_PARAMS;

    static {
        READER_CONNECTION_PARAMS = new ReaderConnectionParams();
        READER_CONNECTION_PARAMS.setIdleTimeout(2000);
        READER_CONNECTION_PARAMS.setConnectionTimeout(7000);
        READER_CONNECTION_PARAMS.setDisconnectionTimeout(1000);
        READER_CONNECTION_PARAMS.setApduFragmentTimeout(5000);
        READER_CONNECTION_PARAMS.setApduTimeout(5000);
    }

    private final Context context;
    private final Preferences preferences;

    public BleConfigurationHelper(Context context, Preferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public List<OpeningTrigger> buildOpeningTriggers() {
        List<OpeningTrigger> openingTriggers = new ArrayList<>();

        Timber.v("building opening triggers...");

        // The anonymous subclass leaves the open decision to TapOpeningTrigger and only logs the
        // result.
        openingTriggers.add(new TapOpeningTrigger(context) {
            @Override
            public OpeningTriggerAction onScanReceived(Reader reader) {
                final OpeningTriggerAction openingTriggerAction = super.onScanReceived(reader);

                // Compares by reference with OpeningTriggerAction.noOpening(), so only results
                // that are not that instance are logged.
                if (OpeningTriggerAction.noOpening() != openingTriggerAction) {
                    Timber.d("OpeningTriggerAction: %s", openingTriggerAction);
                }

                return openingTriggerAction;
            }
        });

        return openingTriggers;
    }


    /**
     * Builds a ScanConfiguration object using all provided OpeningTriggers.
     */
    public ScanConfiguration buildScanConfiguration(List<OpeningTrigger> openingTriggers) {
        // Parameters come from Preferences on every call, so a change there applies to the next
        // configuration built.
        ReaderConnectionParams readerConnectionParams = preferences.getDevReaderConnectionParams();

        // Background scanning is off, so scans run only while the app is in the foreground.
        ScanConfiguration scanConfiguration = new ScanConfiguration.Builder(
                openingTriggers, 2, 3)
                .setRssiSensitivity(RSSI_SENSITIVITY)
                .setScanMode(ScanMode.OPTIMIZE_PERFORMANCE)
                .setReaderConnectionParams(readerConnectionParams)
                .setAllowBackgroundScanning(false)
                .build();

        // Logs every field of the parameters actually placed in the configuration, by reflection.
        Timber.d("reader connection params: %s", ReflectionToStringBuilder.toString(scanConfiguration.getReaderConnectionParams()));

        return scanConfiguration;
    }
}
