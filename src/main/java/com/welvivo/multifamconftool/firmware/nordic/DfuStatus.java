package com.welvivo.multifamconftool.firmware.nordic;

/**
 * Stages of a BLE firmware update. UPLOADING starts at progress 0 and every other constant at -1,
 * so hasProgress is false for them until setProgress is called.
 */
public enum DfuStatus {
	IDLE,
	SCANNING_FOR_DEVICE,
	INITIALIZING,
	CONNECTING,
	STARTING,
	UPLOADING(0),
	VALIDATING,
	DISCONNECTING,
	ABORTED,
	COMPLETE
	;

	private static final int PROGRESS_NOT_AVAILABLE = -1;
	/**
	 * Mutable state on an enum constant, so one value is shared by every user of that constant in
	 * the process.
	 */
	private int progress;

	DfuStatus(){
		this(PROGRESS_NOT_AVAILABLE);
	}

	DfuStatus(int i) {
		this.progress = i;
	}

	public boolean hasProgress() {
		return progress != PROGRESS_NOT_AVAILABLE;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress){
		this.progress = progress;
	}

}
