package iqt.iqqi.inputmethod.Resource.BaseClass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.CustomCandidateTextSize;
import iqt.iqqi.inputmethod.Resource.iqlog;

import java.util.ArrayList;
import java.util.List;

/**
 * The candidate strip: the candidates side by side, paged by the view's width. A candidate is
 * picked by touch, by keyDpadMotion(1, index) or by takeCandiFromIndex(index); every pick ends in
 * onCandidatePicked(), which the app routes to the current language.
 */
public abstract class CandidateViewFramework extends View {
	private static final String TAG = "===CandidateViewFramework";

	private static final int MAX_SUGGESTIONS = 50;
	private static final int BACKGROUND_COLOR = Color.rgb(0x30, 0x30, 0x30);
	private static final int TEXT_COLOR = Color.WHITE;
	private static final int FOCUS_COLOR = Color.rgb(0x33, 0x99, 0xff);
	private static final int TOUCH_COLOR = Color.rgb(0x60, 0x60, 0x60);
	private static final int DIVIDER_COLOR = Color.rgb(0x70, 0x70, 0x70);

	private final List<CharSequence> mSuggestions = new ArrayList<CharSequence>();
	private boolean mShowingCompletions;

	/* Position and width of each candidate in the strip, from Paint.measureText. */
	private int[] mWordX = new int[0];
	private int[] mWordWidth = new int[0];
	private int mTotalWidth;

	private int mFocusIndex = -1;
	private int mTouchIndex = -1;
	private boolean mLongPressed;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Times the long press; a handler of its own works whether or not the view is attached yet.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final int mWordPadding;

	private final Runnable mLongPressRunnable = new Runnable() {
		@Override
		public void run() {
			iqlog.i(TAG, "mLongPressRunnable.run()");
			if (mTouchIndex >= 0 && mTouchIndex < mSuggestions.size()) {
				mLongPressed = true;
				onCandidateLongPressed(mSuggestions.get(mTouchIndex), mTouchIndex);
			}
		}
	};

	public CandidateViewFramework(Context context) {
		this(context, null);
	}

	public CandidateViewFramework(Context context, AttributeSet attrs) {
		super(context, attrs);
		iqlog.i(TAG, "CandidateViewFramework()");
		mWordPadding = (int) (10 * getResources().getDisplayMetrics().density);
		mPaint.setColor(TEXT_COLOR);
		setHorizontalScrollBarEnabled(false);
	}

	/**
	 * Receives every picked candidate.
	 *
	 * @param word        the candidate
	 * @param index       its position in suggestions
	 * @param completions the list holds completions (associated phrases) rather than suggestions
	 * @param suggestions the list shown when the candidate was picked
	 */
	protected abstract void onCandidatePicked(CharSequence word, int index, boolean completions, List<CharSequence> suggestions);

	/**
	 * A candidate was held down; nothing happens here.
	 */
	protected void onCandidateLongPressed(CharSequence word, int index) {
		iqlog.i(TAG, "onCandidateLongPressed()");
	}

	public static int getMaxSuggest() {
		return MAX_SUGGESTIONS;
	}

	/**
	 * @param suggestions the candidates, null clears the strip
	 */
	public void setSuggestions(List<CharSequence> suggestions, boolean completions, boolean typedWordValid, boolean haveMinimalSuggestion) {
		iqlog.i(TAG, "setSuggestions()");
		mSuggestions.clear();
		if (suggestions != null) {
			for (CharSequence word : suggestions) {
				if (mSuggestions.size() >= MAX_SUGGESTIONS) {
					break;
				}
				if (word != null) {
					mSuggestions.add(word);
				}
			}
		}
		mShowingCompletions = completions;
		mFocusIndex = -1;
		resetTouch();
		scrollTo(0, 0);
		layoutCandidates();
	}

	public List<CharSequence> getSuggestions() {
		return mSuggestions;
	}

	public int getContentSize() {
		return mSuggestions.size();
	}

	/**
	 * @return the first candidate, or "" when there is none
	 */
	public String getFirstCandidate() {
		iqlog.i(TAG, "getFirstCandidate()");
		if (mSuggestions.isEmpty()) {
			return "";
		}
		return mSuggestions.get(0).toString();
	}

	/**
	 * Empties the strip and forgets the list's flags.
	 */
	public void clearCandidateView() {
		iqlog.i(TAG, "clearCandidateView()");
		setSuggestions(null, false, false, false);
	}

	/**
	 * Empties the strip.
	 */
	public void clear() {
		iqlog.i(TAG, "clear()");
		mSuggestions.clear();
		mFocusIndex = -1;
		resetTouch();
		scrollTo(0, 0);
		layoutCandidates();
	}

	/**
	 * @param action MotionEvent.ACTION_DOWN moves the focus to the candidate, MotionEvent.ACTION_UP
	 *               picks it
	 */
	public void keyDpadMotion(int action, int index) {
		iqlog.i(TAG, "keyDpadMotion() action=" + action + " index=" + index);
		if (index < 0 || index >= mSuggestions.size()) {
			return;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			mFocusIndex = index;
			showCandidate(index);
			invalidate();
		} else if (action == MotionEvent.ACTION_UP) {
			pickCandidate(index);
		}
	}

	/**
	 * Picks the candidate at index counted from the first candidate of the shown page.
	 *
	 * @return true if there was a candidate there
	 */
	public boolean takeCandiFromIndex(int index) {
		iqlog.i(TAG, "takeCandiFromIndex()=" + index);
		return pickCandidate(getPageStart() + index);
	}

	public void toNextPage() {
		iqlog.i(TAG, "toNextPage()");
		int width = getPageWidth();
		if (width <= 0 || getScrollX() + width >= mTotalWidth) {
			return;
		}
		for (int i = 0; i < mSuggestions.size(); i++) {
			if (mWordX[i] > getScrollX() && mWordX[i] + mWordWidth[i] > getScrollX() + width) {
				scrollToCandidate(i);
				return;
			}
		}
	}

	public void toPrePage() {
		iqlog.i(TAG, "toPrePage()");
		int width = getPageWidth();
		int start = getPageStart();
		if (width <= 0 || start == 0) {
			return;
		}
		int first = start;
		while (first > 0 && mWordX[start] - mWordX[first - 1] <= width) {
			first--;
		}
		scrollToCandidate(first);
	}

	@Override
	public int computeHorizontalScrollRange() {
		return mTotalWidth;
	}

	/**
	 * Measures every candidate with the candidate text size and lays them out from x = 0.
	 */
	private void layoutCandidates() {
		mPaint.setTextSize(CustomCandidateTextSize.getPixelTextSize());
		int count = mSuggestions.size();
		mWordX = new int[count];
		mWordWidth = new int[count];
		int x = 0;
		for (int i = 0; i < count; i++) {
			CharSequence word = mSuggestions.get(i);
			mWordX[i] = x;
			mWordWidth[i] = (int) Math.ceil(mPaint.measureText(word, 0, word.length())) + 2 * mWordPadding;
			x += mWordWidth[i];
		}
		mTotalWidth = x;
		invalidate();
		requestLayout();
	}

	private int getPageWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	/**
	 * Index of the first candidate shown from the current scroll position.
	 */
	private int getPageStart() {
		for (int i = 0; i < mSuggestions.size(); i++) {
			if (mWordX[i] >= getScrollX()) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Scrolls so that the candidate is on the page shown; a candidate beyond the page starts the
	 * next page.
	 */
	private void showCandidate(int index) {
		int width = getPageWidth();
		if (width <= 0) {
			return;
		}
		if (mWordX[index] < getScrollX()) {
			scrollToCandidate(index);
		} else if (mWordX[index] + mWordWidth[index] > getScrollX() + width) {
			scrollToCandidate(index);
		}
	}

	private void scrollToCandidate(int index) {
		scrollTo(mWordX[index], 0);
		invalidate();
		// the container shows its page arrows from the new scroll position
		requestLayout();
	}

	private boolean pickCandidate(int index) {
		iqlog.i(TAG, "pickCandidate()=" + index);
		if (index < 0 || index >= mSuggestions.size()) {
			return false;
		}
		List<CharSequence> suggestions = new ArrayList<CharSequence>(mSuggestions);
		onCandidatePicked(suggestions.get(index), index, mShowingCompletions, suggestions);
		return true;
	}

	private int getIndexAt(int x) {
		for (int i = 0; i < mSuggestions.size(); i++) {
			if (x >= mWordX[i] && x < mWordX[i] + mWordWidth[i]) {
				return i;
			}
		}
		return -1;
	}

	private void resetTouch() {
		mHandler.removeCallbacks(mLongPressRunnable);
		mTouchIndex = -1;
		mLongPressed = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX() - getPaddingLeft() + getScrollX();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				resetTouch();
				mTouchIndex = getIndexAt(x);
				if (mTouchIndex >= 0) {
					mHandler.postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
				}
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				if (mTouchIndex >= 0 && getIndexAt(x) != mTouchIndex) {
					resetTouch();
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				mHandler.removeCallbacks(mLongPressRunnable);
				int index = mTouchIndex;
				boolean longPressed = mLongPressed;
				resetTouch();
				invalidate();
				if (!longPressed && index >= 0 && getIndexAt(x) == index) {
					pickCandidate(index);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				resetTouch();
				invalidate();
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = CommonConfig.CANDIDATE_HEIGHT;
		if (height <= 0) {
			Paint.FontMetricsInt metrics = mPaint.getFontMetricsInt();
			height = (metrics.descent - metrics.ascent) * 2;
		}
		int width = (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED)
				? mTotalWidth + getPaddingLeft() + getPaddingRight() : MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mFocusIndex >= 0 && mFocusIndex < mSuggestions.size()) {
			showCandidate(mFocusIndex);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int left = getScrollX();
		int top = getPaddingTop();
		int bottom = getHeight() - getPaddingBottom();
		mPaint.setColor(BACKGROUND_COLOR);
		canvas.drawRect(left, 0, left + getWidth(), getHeight(), mPaint);

		Paint.FontMetrics metrics = mPaint.getFontMetrics();
		float baseline = top + (bottom - top - metrics.ascent - metrics.descent) / 2;
		int offset = getPaddingLeft();
		for (int i = 0; i < mSuggestions.size(); i++) {
			int x = offset + mWordX[i];
			if (x + mWordWidth[i] < left || x > left + getWidth()) {
				continue;
			}
			if (i == mFocusIndex || i == mTouchIndex) {
				mPaint.setColor(i == mFocusIndex ? FOCUS_COLOR : TOUCH_COLOR);
				canvas.drawRect(x, top, x + mWordWidth[i], bottom, mPaint);
			}
			mPaint.setColor(TEXT_COLOR);
			CharSequence word = mSuggestions.get(i);
			canvas.drawText(word, 0, word.length(), x + mWordPadding, baseline, mPaint);
			mPaint.setColor(DIVIDER_COLOR);
			canvas.drawLine(x + mWordWidth[i], top + (bottom - top) / 4, x + mWordWidth[i], bottom - (bottom - top) / 4, mPaint);
		}
	}
}
