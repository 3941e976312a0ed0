package view.dissolve;

import android.view.View;

public interface CellGrid {
	public interface CellListener{
		/**
		 * Despite its name, the MotionEvent parameter is a plain int.
		 */
		void onCellEvent(int MotionEvent, CellGrid cellGrid, View view);
	}

	public CellGrid rowOf(int index);
	public CellGrid columnOf(int index);
	public CellGrid setGravity(int gravity);
	public CellGrid setBadgeCount(int count);
	
}
