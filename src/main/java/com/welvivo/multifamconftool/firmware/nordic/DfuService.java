package com.welvivo.multifamconftool.firmware.nordic;

import android.app.Activity;

import com.welvivo.multifamconftool.BuildConfig;
import com.welvivo.multifamconftool.ui.login.LoginActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * The service that runs a Nordic DFU upload. Its notification opens the app's launcher activity.
 */
public class DfuService extends DfuBaseService {

	@Override
	protected Class<? extends Activity> getNotificationTarget() {
		return LoginActivity.class;
	}

	@Override
	protected boolean isDebug() {
		return BuildConfig.DEBUG;
	}
}
