/*
 * Layout sizes for form cells and table cells; the names shared with ApplicaitonConstant hold a
 * different cell width and gap here.
 */
package org.zennevik.modeling;

public class Constant {

	public static final int PADDING = 10;
	public static final int CELL_WIDTH = 220;
	public static final int CELL_GAP = 3;
	public static final int CELL_HEIGHT = 25;
	public static final int MAX_COLS = 4;
	public static final int TABLE_HEIGHT = 85;
	
	public static final int TABLE_CELL_WIDTH = 104;
	public static final int TABLE_CELL_GAP = 4;
}
