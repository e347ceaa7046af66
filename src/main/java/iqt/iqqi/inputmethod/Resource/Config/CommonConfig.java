/*
 * Process-wide static switches and values that turn keyboard features, hardware support and layout
 * variants on or off; other classes read and write them directly, for example KeyboardSwitcher
 * reads FOR_SMART_TV_KEYBOARD_LAYOUT, SUPPORT_LENOVO and SUPPORT_HISENSE when it picks a layout.
 * Nothing synchronizes these fields, and those without an initializer start as false, 0 or null
 * until some caller assigns them. The nested SkinStyle enum maps skin numbers 0 to 17 to named
 * constants and back.
 */
package iqt.iqqi.inputmethod.Resource.Config;

import java.util.HashMap;

public class CommonConfig
{
	public static boolean FIRST_ITEM_HIGHLIGHT = false;
	
	public static boolean AUTO_CAPS_ON_FIRST_LETTER;
	public static boolean AUTO_SPACE;

	
	public static boolean KEYBOARD_LISTENER_ENABLE = true;

	// for tool textbox selected flag
	public static boolean TOOL_TEXT_BOX_SELECTED=false;
	

	public static boolean KEYBOARD_SEPARATED;
	
	// for hardkeyboard
	public static boolean SUPPORT_HARD_KEYBOARD;
	public static boolean SUPPORT_DIRECTION_KEY;
	
	public static boolean SUPPORT_KEYBOARD_CUSTOME_ONLY = false;
	
	public static boolean SUPPORT_LEARN_NEW_WORDS_BY_SPACE_AND_ENTER = false;
	public static boolean SUPPORT_FIRST_CANDIDATE_IS_TYPING = true;
	
	public static boolean SUPPORT_QUANTA_REQUIREMENT;
	public static boolean SUPPORT_LOG_RECORD = false;
	
	public static boolean SUPPORT_2D_CANDIDATE_TEXT = true; 
	public static boolean SUPPORT_CHANGE_IQQI_INPUTMETHOD = true; 
	public static boolean SUPPORT_CANDIDATAVIEW_ATTACH_FUNCTION = true; 
	
	public static boolean SUPPORT_KEYBOARD_TEXT_TOOLBOX = true; 
	public static boolean SUPPORT_KEYBOARD_EDIT_ESSAY = true; 
	public static boolean SUPPORT_IME_SETTINGS_SHORTCUT = true;
	public static boolean SUPPORT_SYMBOL_TAB_SHORTCUT = true;
	
	public static boolean KEYBOARD_PREVIEW;
	public static boolean KEYBOARD_VIBRATE; 
	
	// for googlevoiceRecognition
	public static boolean SUPPORT_GOOGLE_VOICE_RECOGNITION = true;
	
	public static boolean SUPPORT_LENOVO;

	// for gemteks 
	public static boolean SUPPORT_GEMTEKS_HARDKEYBOARD;
	
	public static boolean FOR_SMART_TV_KEYBOARD_LAYOUT;

	// for PANASONIC_AIR
	public static boolean SUPPORT_PANASONIC_AIR;
	
	public static boolean SUPPORT_SWITCH_TO_HANDWRITING = false;
	
	public static boolean SUPPORT_CHANGE_KEYBOARD_MODEL = false;
	
	//Iqqi Ch Trad/Simp Toggle
	public static boolean CANDIDATE_TC_TO_SC_OUTPUT;
	
	public static boolean SUPPORT_CH_TRAD_SIMP_TOGGLE = true;
	
	/**
	 * Starts at 0 until assigned, like every other int here without an initializer.
	 */
	public static int CANDIDATE_HEIGHT;
	public static int CANDIDATE_SHOWING_SELECT;
	
	//Iqqi keyboard zoom
	public static boolean SUPPORT_KEYBOARD_ZOOM = false;
	public static boolean SUPPORT_KEYBOARD_SIMPLE_ZOOM = false;
	/**
	 * Defaults to 0, so any code that sizes from it needs it to be assigned first.
	 */
	public static int     KEYBOARD_HEIGHT;
	
	// for Hisense TV 
	public static boolean SUPPORT_HISENSE;
	
	public static enum SkinStyle
	{
		BLACK(0),
		GRAY(1),
		PINK(2),
		BLUE(3),
		USER_IMAGE(4),
		USER_COLOR(5),
		SPCEIAL_TOPIC(6),
		YELLOW(7),
		AWFUL(8),
		HALLOWEEN(9),
		TAIPEI_101(10),
		PURPLE(11),
		XIAOMI(12),
		ROYAL_BLUE(13),
		COWBOY(14),
		PRETTY_PINK(15),
		ANDROID_L(16),
		HONEY_PINK(17);		
		
		/**
		 * Each constant's value equals its position in the declaration, which is what lets the
		 * switch in valueOf(int) line up with value().
		 */
		private int value = 0;
		private SkinStyle(int value) {
			this.value = value;
		}
		/**
		 * Overloads the enum's built-in valueOf(String); ids 0 to 17 return their constant, and
		 * any other int, including negatives or 18 and up, falls back to BLACK, so round-tripping
		 * value() through here is exact only inside that range.
		 */
		public static SkinStyle valueOf(int value) {    //    手写的从int到enum的转换函数
			switch (value) {
			case 0:
				return BLACK;
			case 1:
				return GRAY;
			case 2:
				return PINK;
			case 3:
				return BLUE;
			case 4:
				return USER_IMAGE;
			case 5:
				return USER_COLOR;
			case 6:
				return SPCEIAL_TOPIC;
			case 7:
				return YELLOW;
			case 8:
				return AWFUL;
			case 9:
				return HALLOWEEN;
			case 10:
				return TAIPEI_101;
			case 11:
				return PURPLE;
			case 12:
				return XIAOMI;
			case 13:
				return ROYAL_BLUE;
			case 14:
				return COWBOY;
			case 15:
				return PRETTY_PINK;
			case 16:
				return ANDROID_L;
			case 17:
				return HONEY_PINK;
			
			default:
				return BLACK;
			}
		}
		public int value() {
			return this.value;
		}
	};

	public static int  KEYBOARD_SKIN_VALUE;
	public static int  KEYBOARD_SOUND_VALUE;

	/**
	 * Null until some caller creates the map, so readers must expect null.
	 */
	public static HashMap<String, String> USER_SETTINGS;
	public static int COMPOSING_BUFFER_MODE;
}
