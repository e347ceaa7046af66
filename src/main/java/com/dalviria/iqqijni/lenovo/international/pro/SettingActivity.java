package com.dalviria.iqqijni.lenovo.international.pro;

/**
 * The settings screen under the name the manifest, the input-method XML and DialogController use.
 */
public class SettingActivity extends com.dalviria.iqqijni.lenovo.international.pro.preference.SettingActivity {
}
