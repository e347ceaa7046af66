package com.dalviria.iqqijni.lenovo.international.pro.globalconfig;

/**
 * 
 * 文件名称: RegisterItems.java <br>
 * 内容摘要: 开关IQQI中某功能的全局开关<br>
 */
public class RegisterItems {
	
	/** 是否启用硬键盘 */
	public static boolean ENABLE_HARDKEYBOARD = false;
	
	/** 是否容许客户定制键盘背景 */
	public static boolean ENABLE_KEYBOARD_BACKGROUNG_CUSTOMIZE = false;
	
	/** 是否检查In app特性是否过期 */
	public static boolean ENABLE_INAPP_EXPIRE_CHECK = true;
	
	/** 是否集成AdMob广告 */
	public static boolean ENABLE_AD_AdMob = true;
	
	/** 是否引入google的Licensing检查 */
	public static boolean ENABLE_GOOGLE_LICENSE_CANDIDATE_VIEW = true;
}
