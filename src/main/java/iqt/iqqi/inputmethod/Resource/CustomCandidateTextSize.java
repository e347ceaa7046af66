package iqt.iqqi.inputmethod.Resource;

import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;

/**
 * Candidate text size, a fixed share of the candidate bar height the user chose.
 */
public class CustomCandidateTextSize {
	private static final String TAG = "===CustomCandidateTextSize";
	private static final float TEXT_SIZE_PER_BAR_HEIGHT = 0.5f;

	/** Text size in pixels; for example a 120 px candidate bar gives 60. */
	public static float getPixelTextSize() {
		iqlog.i(TAG, "getPixelTextSize()");
		return CommonConfig.CANDIDATE_HEIGHT * TEXT_SIZE_PER_BAR_HEIGHT;
	}
}
