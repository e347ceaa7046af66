package iqt.iqqi.inputmethod.Japan;

import iqt.iqqi.inputmethod.Resource.iqlog;

/**
 * Kana multi-tap of the 12-key panel. The keys are numbered as on a phone pad: 1 is the あ row,
 * 2 the か row, ... 9 the ら row and 0 the わ row. Pressing the same key again within the reaction
 * time gives the next kana of its row. Kana are given in hiragana; the engine turns them into
 * katakana on the katakana panel.
 */
public class TwelveKeyTrans {
	private static final String TAG = "===TwelveKeyTrans";
	private static final long mMilliSec = 1100;

	/**
	 * The kana each key cycles through, indexed by key number.
	 */
	private static final String[] mKeyCycle = {
			"\u308f\u3092\u3093\u30fc",                                     // わをんー
			"\u3042\u3044\u3046\u3048\u304a\u3041\u3043\u3045\u3047\u3049", // あいうえおぁぃぅぇぉ
			"\u304b\u304d\u304f\u3051\u3053",                               // かきくけこ
			"\u3055\u3057\u3059\u305b\u305d",                               // さしすせそ
			"\u305f\u3061\u3064\u3066\u3068\u3063",                         // たちつてとっ
			"\u306a\u306b\u306c\u306d\u306e",                               // なにぬねの
			"\u306f\u3072\u3075\u3078\u307b",                               // はひふへほ
			"\u307e\u307f\u3080\u3081\u3082",                               // まみむめも
			"\u3084\u3086\u3088\u3083\u3085\u3087",                         // やゆよゃゅょ
			"\u3089\u308a\u308b\u308c\u308d",                               // らりるれろ
	};

	/**
	 * Every kana that belongs to a key, including the voiced and small forms the trans key makes,
	 * so that a composed kana can be traced back to its key.
	 */
	private static final String[] mKeyMember = {
			"\u308f\u3092\u3093\u30fc\u308e",                                     // わをんーゎ
			"\u3042\u3044\u3046\u3048\u304a\u3041\u3043\u3045\u3047\u3049\u3094", // あいうえおぁぃぅぇぉゔ
			"\u304b\u304d\u304f\u3051\u3053\u304c\u304e\u3050\u3052\u3054",       // かきくけこがぎぐげご
			"\u3055\u3057\u3059\u305b\u305d\u3056\u3058\u305a\u305c\u305e",       // さしすせそざじずぜぞ
			"\u305f\u3061\u3064\u3066\u3068\u3063\u3060\u3062\u3065\u3067\u3069", // たちつてとっだぢづでど
			"\u306a\u306b\u306c\u306d\u306e",                                     // なにぬねの
			"\u306f\u3072\u3075\u3078\u307b\u3070\u3073\u3076\u3079\u307c\u3071\u3074\u3077\u307a\u307d", // はひふへほばびぶべぼぱぴぷぺぽ
			"\u307e\u307f\u3080\u3081\u3082",                                     // まみむめも
			"\u3084\u3086\u3088\u3083\u3085\u3087",                               // やゆよゃゅょ
			"\u3089\u308a\u308b\u308c\u308d",                                     // らりるれろ
	};

	private long mStartTime = 0;
	/**
	 * Position in the cycle of the key pressed last.
	 */
	private int mCycleIndex = 0;

	public TwelveKeyTrans() {
		iqlog.i(TAG, "TwelveKeyTrans()");
	}

	public void setStartTime(long time) {
		iqlog.i(TAG, "setStartTime()");
		mStartTime = time;
	}

	/**
	 * True while the last press is no older than the reaction time, and when no press has been
	 * timed yet.
	 */
	public boolean isReactionTime() {
		iqlog.i(TAG, "isReactionTime()");
		boolean ReactionTime = true;
		if (mStartTime != 0) {
			long spend_time = System.currentTimeMillis() - mStartTime;
			ReactionTime = (spend_time > mMilliSec) ? false : true;
		}
		return ReactionTime;
	}

	/**
	 * The key number 0-9 of a key code or a composed kana (hiragana or katakana), or -1.
	 */
	public int get0To9(int code) {
		iqlog.i(TAG, "get0To9() code= " + code);
		// Katakana lie 0x60 above their hiragana.
		if (code >= 0x30a1 && code <= 0x30f6)
			code -= 0x60;
		for (int i = 0; i < mKeyMember.length; i++) {
			if (mKeyMember[i].indexOf(code) >= 0)
				return i;
		}
		return -1;
	}

	/**
	 * The kana for a press of CurrentKey: the next one in its cycle when it repeats LastKey within
	 * the reaction time, otherwise the first one. An empty string when the key is not a kana key.
	 */
	public String getCompoTextFrom12KEY(int CurrentKey, int LastKey, boolean InTime) {
		iqlog.i(TAG, "getCompoTextFrom12KEY() " + CurrentKey + " " + LastKey + " " + InTime);
		if (CurrentKey < 0 || CurrentKey >= mKeyCycle.length)
			return "";
		if (CurrentKey == LastKey && InTime)
			mCycleIndex = (mCycleIndex + 1) % mKeyCycle[CurrentKey].length();
		else
			mCycleIndex = 0;
		return mKeyCycle[CurrentKey].substring(mCycleIndex, mCycleIndex + 1);
	}
}
