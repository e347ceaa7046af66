/*
 * Sets the shared static feature flags in CommonConfig for this build and copies the user's saved
 * preferences into them. shareConfig writes fixed values and then calls customConfig, which
 * derives further flags from the ones just written, so the order of those writes matters.
 * updateSettings keeps the preference map as CommonConfig.USER_SETTINGS and overwrites a
 * CommonConfig field only when its key is present; any other field keeps its previous value. The
 * keys are string resources, so a Context is needed to look them up and to read the screen size
 * used for the keyboard height.
 */
package com.dalviria.iqqijni.lenovo.international.pro.globalconfig;

import android.content.Context;
import android.content.res.Configuration;

import com.dalviria.iqqijni.lenovo.international.pro.R;

import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;

import java.util.HashMap;

public class IMEServiceCommonConfig {
	
	public static void shareConfig() {
        CommonConfig.SUPPORT_HISENSE = false;
        CommonConfig.SUPPORT_QUANTA_REQUIREMENT = false;
        CommonConfig.SUPPORT_LENOVO = true;
        CommonConfig.SUPPORT_PANASONIC_AIR = false;
        CommonConfig.SUPPORT_GEMTEKS_HARDKEYBOARD = false;
        CommonConfig.SUPPORT_HARD_KEYBOARD = true;
        // Copies whatever RegisterItems.ENABLE_HARDKEYBOARD holds at call time (initialized
        // false), so direction-key support follows that switch only if it is set before
        // shareConfig runs.
        CommonConfig.SUPPORT_DIRECTION_KEY = RegisterItems.ENABLE_HARDKEYBOARD;
        CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT = false; 

        CommonConfig.SUPPORT_KEYBOARD_ZOOM = true;
        CommonConfig.SUPPORT_KEYBOARD_SIMPLE_ZOOM = false;

        CommonConfig.SUPPORT_LEARN_NEW_WORDS_BY_SPACE_AND_ENTER = false;
        CommonConfig.SUPPORT_FIRST_CANDIDATE_IS_TYPING = true;
        CommonConfig.SUPPORT_LOG_RECORD = false;
        
        CommonConfig.SUPPORT_CHANGE_IQQI_INPUTMETHOD = true;
        
        CommonConfig.SUPPORT_CANDIDATAVIEW_ATTACH_FUNCTION = true;
        CommonConfig.SUPPORT_KEYBOARD_TEXT_TOOLBOX = true;
        CommonConfig.SUPPORT_KEYBOARD_EDIT_ESSAY = false;
        CommonConfig.SUPPORT_IME_SETTINGS_SHORTCUT = true;
        CommonConfig.SUPPORT_SYMBOL_TAB_SHORTCUT = true;
        CommonConfig.SUPPORT_GOOGLE_VOICE_RECOGNITION = false;
        CommonConfig.SUPPORT_SWITCH_TO_HANDWRITING = false;
        CommonConfig.SUPPORT_CHANGE_KEYBOARD_MODEL = true;
        CommonConfig.SUPPORT_CH_TRAD_SIMP_TOGGLE = true;
        // Must come after the assignments above, because customConfig branches on SUPPORT_HISENSE
        // and FOR_SMART_TV_KEYBOARD_LAYOUT.
        customConfig();
    }


    @SuppressWarnings("deprecation")
	private static void customConfig() {
        // With the values shareConfig sets, both conditions in this method are false, so neither
        // branch runs and FIRST_ITEM_HIGHLIGHT keeps its prior value.
        if (CommonConfig.SUPPORT_HISENSE) {
            CommonConfig.FIRST_ITEM_HIGHLIGHT = true;
            CommonConfig.SUPPORT_KEYBOARD_CUSTOME_ONLY = true;
        }

        // Set with no condition, so this flag ends up true whether or not the branch above ran.
        CommonConfig.SUPPORT_KEYBOARD_CUSTOME_ONLY = true;

        if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
            CommonConfig.FIRST_ITEM_HIGHLIGHT = true;
        }
    }

    /**
     * Update all user settings
     */
    @SuppressWarnings("deprecation")
	public static void updateSettings(Context context,
            HashMap<String, String> settings) {
        // Stores the map reference itself, so later changes to the caller's map show through;
        // ContactNameImport reads the candidate view height from it.
        CommonConfig.USER_SETTINGS = settings;
        if (settings.containsKey(context
                .getString(R.string.com_dalviria_iqqijni_key_autospace))) {
            // Boolean.parseBoolean returns true only for "true" in any letter case; any other
            // text, including null, gives false without throwing.
            CommonConfig.AUTO_SPACE = Boolean.parseBoolean(settings
                    .get(context
                            .getString(R.string.com_dalviria_iqqijni_key_autospace)));
        }
        if (settings.containsKey(context
                .getString(R.string.com_dalviria_iqqijni_key_autocaps_on_first_letter))) {
            CommonConfig.AUTO_CAPS_ON_FIRST_LETTER = Boolean
                    .parseBoolean(
                            settings.get(context.getString(R.string.com_dalviria_iqqijni_key_autocaps_on_first_letter)));
        }
        if (settings.containsKey(context
                .getString(R.string.com_dalviria_iqqijni_key_key_skin_effect))) {
            // Integer.parseInt throws NumberFormatException on non-numeric or null text, which
            // ends this method early and leaves every later field at its old value.
            CommonConfig.KEYBOARD_SKIN_VALUE = Integer.parseInt(settings
                    .get(context
                            .getString(R.string.com_dalviria_iqqijni_key_key_skin_effect)));
        }
        if (settings.containsKey(context
                .getString(R.string.com_dalviria_iqqijni_key_key_sounds_effect))) {
            CommonConfig.KEYBOARD_SOUND_VALUE = Integer.parseInt(settings
                    .get(context
                            .getString(R.string.com_dalviria_iqqijni_key_key_sounds_effect)));
        }

        if (settings.containsKey(context
                .getString(R.string.com_dalviria_iqqijni_key_key_vibrate_effect))) {
            CommonConfig.KEYBOARD_VIBRATE = Boolean
                    .parseBoolean(settings.get(context.getString(R.string.com_dalviria_iqqijni_key_key_vibrate_effect)));
        }

        if (settings.containsKey(context
                .getString(R.string.com_dalviria_iqqijni_key_key_preview_effect))) {
            CommonConfig.KEYBOARD_PREVIEW = Boolean.parseBoolean(settings
                    .get(context
                            .getString(R.string.com_dalviria_iqqijni_key_key_preview_effect)));
        }
        if (settings
                .containsKey(context
                        .getString(R.string.com_dalviria_iqqijni_key_candidate_showing_select))) {
            CommonConfig.CANDIDATE_SHOWING_SELECT = Integer.parseInt(settings
                    .get(context
                            .getString(R.string.com_dalviria_iqqijni_key_candidate_showing_select)));
        }
        if (settings.containsKey(context
                .getString(R.string.com_dalviria_iqqijni_key_composing_buffer_mode))) {
            CommonConfig.COMPOSING_BUFFER_MODE = Integer.parseInt(settings
                    .get(context
                            .getString(R.string.com_dalviria_iqqijni_key_composing_buffer_mode)));
        }
        if (settings.containsKey(context
                .getString(R.string.com_dalviria_iqqijni_key_candidate_ct2cs))) {
            CommonConfig.CANDIDATE_TC_TO_SC_OUTPUT = Boolean
                    .parseBoolean(settings.get(context.getString(
                            R.string.com_dalviria_iqqijni_key_candidate_ct2cs)));
        }
		if (settings.containsKey(context
				.getString(R.string.iqqi_preference_key_separetion))) {
			CommonConfig.KEYBOARD_SEPARATED = Boolean
					.parseBoolean(settings.get(context.getString(R.string.iqqi_preference_key_separetion)));
		}

        // Read before the keyboard height, which subtracts CANDIDATE_HEIGHT; doing it later would
        // subtract the previous height.
        if (settings.containsKey(context
                .getString(R.string.com_dalviria_iqqijni_para_candidateview_height))) {
            CommonConfig.CANDIDATE_HEIGHT = Integer.parseInt(settings.get(
                    context.getString(R.string.com_dalviria_iqqijni_para_candidateview_height)));
        }

        if (settings.containsKey(context
                .getString(R.string.com_dalviria_iqqijni_key_2d_candidate))) {
            CommonConfig.SUPPORT_2D_CANDIDATE_TEXT = Boolean
                    .parseBoolean(settings.get(context.getString(R.string.com_dalviria_iqqijni_key_2d_candidate)));
        }

        // Only the current orientation's setting is applied, so KEYBOARD_HEIGHT is refreshed only
        // when this method runs again after a rotation.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (settings
                    .containsKey(context.getString(R.string.com_dalviria_iqqijni_para_keyboard_height_portrait))) {
                double keyboard_height = Double
                        .parseDouble(settings
                                .get(context.getString(R.string.com_dalviria_iqqijni_para_keyboard_height_portrait)));
                // The setting is a percentage of screen height with the candidate strip taken out:
                // heightPixels 1920, "40" and CANDIDATE_HEIGHT 100 give 1920 * 0.40 - 100 = 668.
                // The cast truncates, and a small percentage can give a negative result.
                CommonConfig.KEYBOARD_HEIGHT = (int) (context.getResources()
                        .getDisplayMetrics().heightPixels * (keyboard_height / 100)
                        - CommonConfig.CANDIDATE_HEIGHT);
            }

        } else {
            if (settings
                    .containsKey(context
                            .getString(R.string.com_dalviria_iqqijni_para_keyboard_height_landscape))) {
                double keyboard_height = Double
                        .parseDouble(settings
                                .get(context.getString(R.string.com_dalviria_iqqijni_para_keyboard_height_landscape)));
                // Same formula with the landscape key, for example 1080 px, "50" and 100 give 440.
                CommonConfig.KEYBOARD_HEIGHT = (int) (context.getResources()
                        .getDisplayMetrics().heightPixels * (keyboard_height / 100)
                        - CommonConfig.CANDIDATE_HEIGHT);
            }
        }
    }
}
