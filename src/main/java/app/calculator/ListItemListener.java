package app.calculator;

import android.view.View;
import android.widget.ListView;

/**
 * Listener abstraction for ListView-driven UI interactions.
 *
 */
public interface ListItemListener {
	
	/**
	 * Called with a view of the list UI.
	 *
	 * @param view the view concerned.
	 */
	void onTap(View view);

	/**
	 * Called with a view of the list UI.
	 *
	 * @param view the view concerned.
	 */
	void onLongTap(View view);
	
	/**
	 * Called with two positions and the ListView concerned.
	 *
	 * @param firstVisibleItem first position value.
	 * @param currentNumber second position value.
	 * @param list the ListView instance.
	 */
	void onRowChanged(int firstVisibleItem, int currentNumber, ListView list);	
}
