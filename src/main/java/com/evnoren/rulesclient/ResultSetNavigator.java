package com.evnoren.rulesclient;

/**
 * Holds the current row of a result set. The position starts at 0, the first row, and moves
 * forward; a position equal to the row count is past the last row.
 */
public abstract class ResultSetNavigator {

	private int position = 0;

	public int getPosition() {
		return position;
	}

	public abstract int getRowCount();

	/**
	 * Moves one row forward, never past the row count.
	 * 
	 * @return whether the new position is still on a row
	 */
	public boolean next() {
		if(position < getRowCount()) {
			position++;
		}
		return position < getRowCount();
	}
}
