package com.pribeto.seos.core;

import com.assaabloy.mobilekeys.api.MobileKeysCallback;

/**
 * Creates {@link PendingTaskWithCallback}s that perform actions
 * against the MobileKeys API.
 */
interface PendingTaskFactory {
	/**
	 * Creates a new endpoint update task.
	 * 
	 * @param callback A callback observer for receiving status updates.
	 * @return {@link PendingTaskWithCallback}
	 */
	PendingTaskWithCallback createEndpointUpdateTask(MobileKeysCallback callback);

	/**
	 * Creates a new endpoint setup task.
	 * 
	 * @param activationCode The activation code used to activate this endpoint.
	 * @return {@link PendingTaskWithCallback}
	 */
	PendingTaskWithCallback createEndpointSetupTask(String activationCode);
}
