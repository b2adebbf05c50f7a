/*
 * Shared integer layout sizes for padding, cell width, height and gap, column count and table
 * height.
 */
package org.zennevik.modeling;

public class ApplicaitonConstant {

	public static final int PADDING = 10;
	public static final int CELL_WIDTH = 210;
	public static final int CELL_GAP = 12;
	public static final int CELL_HEIGHT = 25;
	public static final int MAX_COLS = 4;
	public static final int TABLE_HEIGHT = 85;
}
