/*
 * Abstract contract for a license check: an init taking a Context, a check trigger and a boolean
 * state query.
 */
package com.dalviria.iqqijni.lenovo.international.pro.googleLicense;

import android.content.Context;

public abstract class IMEFramework_GoogleLicense {
	
	public abstract void init(Context context);
	
	public abstract void doCheck();
	
	public abstract boolean getCheckState();
}
