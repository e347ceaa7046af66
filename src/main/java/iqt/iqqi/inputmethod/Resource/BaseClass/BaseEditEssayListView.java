package iqt.iqqi.inputmethod.Resource.BaseClass;

/**
 * The essay (ready phrase) list's listener, told once a phrase has been committed.
 */
public class BaseEditEssayListView {

	public interface OnFinishListener {
		void onClick();
	}
}
