package iqt.iqqi.inputmethod.Resource;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Key sounds: one raw sound per key code, loaded by ImportSound and played by
 * IMECommonOperator.playSound.
 */
public class KeySound {
	private static final String TAG = "===KeySound";
	private static final int MAX_STREAMS = 2;

	private static SoundPool mSoundPool;
	/** key code -> SoundPool sound id */
	private static final HashMap<Integer, Integer> mSoundIds = new HashMap<Integer, Integer>();

	/** Plays the sound loaded for code; a code without a sound is silent. */
	public static void play(int code) {
		iqlog.i(TAG, "play() " + code);
		Integer soundId = mSoundIds.get(code);
		if (mSoundPool != null && soundId != null) {
			mSoundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
		}
	}

	private static void load(Context context, int code, int rawResId) {
		Integer oldId = mSoundIds.put(code, mSoundPool.load(context, rawResId, 1));
		if (oldId != null) {
			mSoundPool.unload(oldId);
		}
	}

	/**
	 * Loads rawResIds[i] for key code firstKeyCode + i, and the special codes given to
	 * setSepcial. SoundPool decodes on its own thread, so execute() only queues the loads.
	 */
	public static class ImportSound {
		private final int mFirstKeyCode;
		private final int[] mRawResIds;
		private int[] mSpecialKeyCodes = new int[0];
		private int[] mSpecialRawResIds = new int[0];

		public ImportSound(int firstKeyCode, int[] rawResIds) {
			mFirstKeyCode = firstKeyCode;
			mRawResIds = rawResIds;
		}

		/** keyCodes[i] gets rawResIds[i]; codes without a matching sound stay silent. */
		public void setSepcial(int[] keyCodes, int[] rawResIds) {
			mSpecialKeyCodes = keyCodes;
			mSpecialRawResIds = rawResIds;
		}

		public void execute() {
			iqlog.i(TAG, "ImportSound.execute()");
			Context context = IMEServiceInfo.getService();
			if (context == null) {
				return;
			}
			if (mSoundPool == null) {
				mSoundPool = new SoundPool.Builder()
						.setMaxStreams(MAX_STREAMS)
						.setAudioAttributes(new AudioAttributes.Builder()
								.setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
								.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
								.build())
						.build();
			}
			for (int i = 0; i < mRawResIds.length; i++) {
				load(context, mFirstKeyCode + i, mRawResIds[i]);
			}
			for (int i = 0; i < mSpecialKeyCodes.length && i < mSpecialRawResIds.length; i++) {
				load(context, mSpecialKeyCodes[i], mSpecialRawResIds[i]);
			}
		}
	}
}
