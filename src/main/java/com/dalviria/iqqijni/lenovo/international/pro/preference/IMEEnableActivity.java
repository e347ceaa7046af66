/*
 * Shows a preference screen inflated from XML and keeps references to its root screen and to the
 * handwriting and zhuyin checkboxes, found by their string-resource keys. The theme is fixed to
 * the platform's black theme whatever id is requested.
 */
package com.dalviria.iqqijni.lenovo.international.pro.preference;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.dalviria.iqqijni.lenovo.international.pro.R;

public class IMEEnableActivity extends PreferenceActivity {

    private PreferenceScreen ime_enable_preferencescreen_root;
    private CheckBoxPreference mHandwriting;
    private CheckBoxPreference mZhuyin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.com_dalviria_iqqijni_imeenablepreference);
        ime_enable_preferencescreen_root = (PreferenceScreen) super.findPreference(
                this.getResources().getString(R.string.com_dalviria_iqqijni_key_ime_enable_preferencescreen_root));

        String  keyHw = this.getString(R.string.com_dalviria_iqqijni_key_handwriting_input),
                keyZhuyin = this.getString(R.string.com_dalviria_iqqijni_key_zhuyin_input);
        // findPreference returns null for an absent key, and the cast throws ClassCastException if
        // that key is not a CheckBoxPreference.
        mHandwriting = (CheckBoxPreference) super.findPreference(keyHw);
        mZhuyin = (CheckBoxPreference) super.findPreference(keyZhuyin);

        checkImeList();
    }

    private void checkImeList() {
    }

    @Override
    public void setTheme(int resid) {
        // Ignores resid, so every theme request, including the platform's own, gets Theme_Black.
        super.setTheme(android.R.style.Theme_Black);
    }
}
