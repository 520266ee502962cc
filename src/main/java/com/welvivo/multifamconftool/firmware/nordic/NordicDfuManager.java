/*
 * Runs a BLE firmware update and reports it as a stream of DfuStatus values. update creates a
 * fresh BehaviorSubject and starts a scan filtered by the DFU service UUID. The first result found
 * stops the scan, registers the progress listener and starts the DFU service with the zip at the
 * given Uri. The listener then maps library callbacks onto the same subject. A handler timeout
 * ends a scan that finds nothing, and cancel stops the scan and aborts a running update through
 * the saved controller.
 */
package com.welvivo.multifamconftool.firmware.nordic;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelUuid;

import com.welvivo.multifamconftool.manager.Schedulers;
import com.welvivo.multifamconftool.model.AccentraLock;
import com.welvivo.multifamconftool.service.firmware.FirmwareUpgradeException;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceController;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

import timber.log.Timber;

public class NordicDfuManager {

	/**
	 * Passed to onScanFailed by the timeout runnable so the callback can tell its own timeout
	 * apart from errors reported by the scanner.
	 */
	private static final int SCAN_FAILED_TIMEOUT = -1;
	private static final ParcelUuid DFU_SERVICE_UUID = new ParcelUuid(UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb"));
	/**
	 * Scan timeout in milliseconds, 15 seconds.
	 */
	private static final int SCAN_DURATION = 15000;

	private final Context mContext;
	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so the timeout
	 * runnable runs there and the constructor needs a thread that has a Looper.
	 */
	private final Handler mHandler = new Handler();
	/**
	 * One callback instance is reused for every scan; each new subscription replaces the observer
	 * it stores.
	 */
	private final SingleSourceScanCallback mScanCallback = new SingleSourceScanCallback();

	private boolean mIsScanning;
	private DfuServiceController mDfuServiceController;
	/**
	 * Replaced on each update call; the listener always pushes to whichever subject is current.
	 */
	private BehaviorSubject<DfuStatus> mDfuProgressBehaviorSubject;
	private final DfuProgressListener mDfuProgressListener = new DfuProgressListenerAdapter() {
		@Override
		public void onDeviceConnecting(final String deviceAddress) {
			Timber.d("DFU device connecting for address %s", deviceAddress);
			mDfuProgressBehaviorSubject.onNext(DfuStatus.CONNECTING);
		}

		@Override
		public void onDfuProcessStarting(final String deviceAddress) {
			Timber.d("DFU process starting for address %s", deviceAddress);
			mDfuProgressBehaviorSubject.onNext(DfuStatus.STARTING);
		}

		@Override
		public void onProgressChanged(String deviceAddress, final int percent, final float speed, final float avgSpeed, int currentPart, int partsTotal) {
			Timber.d("DFU progress changed: %d", percent);
			// The percent is stored on the shared UPLOADING constant before it is emitted, so
			// subscribers read it with getProgress; 42 percent gives UPLOADING.getProgress() of
			// 42.
			DfuStatus.UPLOADING.setProgress(percent);
			mDfuProgressBehaviorSubject.onNext(DfuStatus.UPLOADING);
		}

		@Override
		public void onFirmwareValidating(String deviceAddress) {
			Timber.v("onFirmwareValidating: %s", deviceAddress);
			mDfuProgressBehaviorSubject.onNext(DfuStatus.VALIDATING);
		}

		@Override
		public void onDeviceDisconnecting(String deviceAddress) {
			Timber.v("onDeviceDisconnecting: %s", deviceAddress);
			mDfuProgressBehaviorSubject.onNext(DfuStatus.DISCONNECTING);
		}

		@Override
		public void onDfuCompleted(String deviceAddress) {
			Timber.v("onDfuCompleted: %s", deviceAddress);
			mDfuProgressBehaviorSubject.onNext(DfuStatus.COMPLETE);
			// The listener is unregistered before the subject completes, so later callbacks from
			// this run are not pushed to it.
			DfuServiceListenerHelper.unregisterProgressListener(mContext, this);
			mDfuProgressBehaviorSubject.onComplete();
		}

		@Override
		public void onDfuAborted(String deviceAddress) {
			Timber.v("onDfuAborted: %s", deviceAddress);
			mDfuProgressBehaviorSubject.onNext(DfuStatus.ABORTED);
			DfuServiceListenerHelper.unregisterProgressListener(mContext, this);
		}

		@Override
		public void onError(String deviceAddress, int error, int errorType, final String message) {
			Timber.e("onError[error=%s, errorType=%s, message=%s", error, errorType, message);
			DfuServiceListenerHelper.unregisterProgressListener(mContext, this);
			// Terminates the stream with a DfuException that carries the device address, error
			// code, error type and message.
			mDfuProgressBehaviorSubject.onError(new DfuException(deviceAddress, error, errorType, message));
		}
	};

	public NordicDfuManager(final Context context) {
		this.mContext = context;
	}

	public BehaviorSubject<DfuStatus> update(final AccentraLock accentraLock, final Uri firmwareUri) {
		Timber.d("Attempting to update firmware for lock %s", accentraLock);
		// A BehaviorSubject replays its latest value, so a subscriber that joins late still sees
		// the current stage, starting with SCANNING_FOR_DEVICE.
		mDfuProgressBehaviorSubject = BehaviorSubject.createDefault(DfuStatus.SCANNING_FOR_DEVICE);
		// startScan runs right away on the caller's thread; subscribeOn moves only the
		// subscription, which stores the observer in the scan callback, onto the IO scheduler.
		startScan().subscribeOn(Schedulers.ioScheduler()).subscribe(
				scanResult -> {
					NordicDfuManager.this.stopScan();
					// The listener is registered before the DFU service starts so that its
					// earliest callbacks are not missed.
					DfuServiceListenerHelper.registerProgressListener(mContext, mDfuProgressListener);
					mDfuProgressBehaviorSubject.onNext(DfuStatus.INITIALIZING);
					NordicDfuManager.this.startDfu(scanResult.getDevice().getAddress(), firmwareUri);
				},
				error -> {
					mDfuProgressBehaviorSubject.onError(error);
					Timber.e(error, "Failed to find suitable BLE target for DFU");
				});

		return mDfuProgressBehaviorSubject;
	}

	/**
	 * Before any DFU has started the controller is null, so only the scan stops; because stopScan
	 * clears mIsScanning, the pending timeout does nothing.
	 */
	public void cancel() {
		stopScan();
		if (this.mDfuServiceController != null) {
			this.mDfuServiceController.abort();
		}
	}

	private void startDfu(final String macAddress, final Uri firmwareUri) {
		final DfuServiceInitiator dfuServiceInitiator = new DfuServiceInitiator(macAddress)
				.setDeviceName("Yale Accentra Lock")
				.setPacketsReceiptNotificationsEnabled(false)
                .setForceDfu(true)
				.setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);

		// A null path leaves the Uri as the only source of the firmware zip.
		dfuServiceInitiator.setZip(firmwareUri, null);
		Timber.d("Starting DfuService: %s", new ReflectionToStringBuilder(dfuServiceInitiator));

		// The returned controller is kept so that cancel can abort this run.
		this.mDfuServiceController = dfuServiceInitiator.start(mContext, DfuService.class);
	}

	private Single<ScanResult> startScan() {
		Timber.i("Starting BLE scan for DFU service");
		final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
		// A report delay of 1000 ms makes the scanner deliver results in batches through
		// onBatchScanResults rather than one at a time.
		final ScanSettings settings = new ScanSettings.Builder()
				.setLegacy(false)
				.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
				.setReportDelay(1000L)
				.setUseHardwareBatchingIfSupported(false)
				.build();

		scanner.startScan(Collections.singletonList(new ScanFilter.Builder().setServiceUuid(DFU_SERVICE_UUID).build()), settings, mScanCallback);
		mIsScanning = true;
		// Clears any timeout left by an earlier scan so that only one is pending.
		mHandler.removeCallbacksAndMessages(null);
		mHandler.postDelayed(() -> {
			// Fires only if no result has stopped the scan within 15 seconds; it then reports
			// SCAN_FAILED_TIMEOUT to the callback.
			if (mIsScanning) {
				NordicDfuManager.this.stopScan();
				mScanCallback.onScanFailed(SCAN_FAILED_TIMEOUT);
			}
		}, SCAN_DURATION);

		return Single.wrap(mScanCallback);
	}

	/**
	 * Safe to call repeatedly; the flag makes a second call do nothing.
	 */
	private void stopScan() {
		if (mIsScanning) {
			Timber.i("Stopping BLE scan for DFU service");
			BluetoothLeScannerCompat.getScanner().stopScan(mScanCallback);
			mIsScanning = false;
		}
	}

	/**
	 * This acts as an adapter to allow the {@link ScanCallback} to provide a {@link SingleSource} that
	 * emits the appropriate {@link ScanResult}, 0 items, or an error.
	 */
	private static class SingleSourceScanCallback extends ScanCallback implements SingleSource<ScanResult> {

		/**
		 * Stays null until subscribe runs, and results or failures that arrive before then are not
		 * forwarded.
		 */
		private SingleObserver<? super ScanResult> observer;

		@Override
		public void subscribe(final SingleObserver<? super ScanResult> observer) {
			this.observer = observer;
		}

		@Override
		public void onScanResult(final int callbackType, final ScanResult result) {
			Timber.d("DFU scan result with callback type '%d': %s", callbackType, result);
			if (observer != null) {
				observer.onSuccess(result);
			}
		}

		@Override
		public void onBatchScanResults(final List<ScanResult> results) {
			Timber.d("DFU scan results: %s", results);
			if (observer != null) {
				// An empty batch is ignored; otherwise only the first result is passed on, which
				// completes the Single.
				if (results.size() > 0) {
					observer.onSuccess(results.get(0));
				}
			}
		}

		@Override
		public void onScanFailed(final int errorCode) {
			Timber.e("DFU BLE scan failed with error code: %d", errorCode);
			if (observer != null) {
				// The timeout sentinel becomes a TimeoutException; any real scanner code is
				// wrapped in a FirmwareUpgradeException that carries the code.
				if (errorCode != SCAN_FAILED_TIMEOUT) {
					observer.onError(new FirmwareUpgradeException("DFU BLE scan failed due to error code " + errorCode));
				} else {
					observer.onError(new TimeoutException());
				}
			}
		}
	}
}
