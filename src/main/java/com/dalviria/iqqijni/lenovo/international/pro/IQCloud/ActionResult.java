package com.dalviria.iqqijni.lenovo.international.pro.IQCloud;

/**
 * Outcome of a cloud action, sent as the Message.what of the handler given to BaseIQCloud.
 */
public enum ActionResult {
	RESTORE_SUCCESS(1),
	SERVICE_FAILURE(2);

	private final int mValue;

	private ActionResult(int value) {
		mValue = value;
	}

	public int value() {
		return mValue;
	}
}
