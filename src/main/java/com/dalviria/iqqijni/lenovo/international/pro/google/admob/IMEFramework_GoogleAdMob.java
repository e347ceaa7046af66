/*
 * Abstract contract for an ad component giving a view resource id and a destroy hook.
 */
package com.dalviria.iqqijni.lenovo.international.pro.google.admob;

public abstract class IMEFramework_GoogleAdMob {

	public abstract int getViewResource();

	public abstract void onDestroy();
}
