/*
 * Text tokens of the script syntax and the keys of the map perseParamater returns. START_CHAR and
 * END_CHAR are both "#", so statements are found by pairing consecutive "#" characters.
 */
package org.zennevik.automation.spla;

public class Constant {
	public static final String FIRST_BRACKET_CLOSE = ")";
	public static final String FIRST_BRACKET_OPEN = "(";
	public static final String START_CHAR = "#";
	public static final String END_CHAR = "#";
	public static final String EQUAL = "=";
	public static final String DOUBLE_COTE = "\"";
	public static final String SUCCESS_MESSAGE = "Task has been executed successfully";
	public static final String COMMA = ",";
	public static final String VARIABLE_NAME = "VARIABLE_NAME";
	public static final String PARAM_LIST = "PARAM_LIST";
}
