/*
 * Declares a chainable contract: each lookup and setter returns a Badge, and a listener receives
 * cell events.
 */
package view.dissolve;

import android.view.View;

public interface Badge {
	public interface CellListener{
		void onCellEvent(int MotionEvent, Badge cellGrid, View view);
	}

	public Badge rowOf(int index);
	public Badge columnOf(int index);
	public Badge setGravity(int gravity);
	public Badge setBadgeCount(int count);
	
}
