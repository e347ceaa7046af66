package com.dalviria.iqqijni.lenovo.international.pro.InApp;

/**
 * The response code of an in-app billing call and its text; the message carries both.
 */
public class InappResult {
	private int mResponse;

	private String mMessage;

	public InappResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public String getMessage() {
		return mMessage + " (response: " + mResponse + ")";
	}
}
