/*
 * Shared static settings: display strings, a single-backslash path separator, file and folder
 * names, and HOME_PATH, which is null until some caller assigns it.
 */
package org.zennevik.util;

public class AIOSConstant {
	public static String AIOS_NAME="AI OS ";
	public static String AIOS_VERSION="[Version 0.0.1]";
	public static String AIOS_COPYRIGHT="Copyright (c) 2014 AI.  All rights reserved.";
	
	public static String AIOS_SEPERATOR = "\\";		
	public static String AIOS_BACKGROUND = "background.jpg";
	
	
	public static String HOME_PATH;
	public static String HOME_FOLDER = "AIOS";
	public static String CONFIG_FILE="AIOSConfig.xml";
	public static final String AIOS_APP_PATH="com.dn.aios.application";
}
