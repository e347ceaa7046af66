package com.dalviria.iqqijni.lenovo.international.pro.IQCloud;

/**
 * The products whose user data the cloud service keeps apart.
 */
public enum ProductName {
	IQQI_LENOVO_INTERNATIONAL_PRO
}
