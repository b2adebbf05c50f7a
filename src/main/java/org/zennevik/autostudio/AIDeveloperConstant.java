/*
 * Holds shared static settings: product name, version and folder strings, property file names, a
 * loading delay and table colours. HOME_PATH, HOME and COMPANY_NAME have no initial value and stay
 * null until something assigns them.
 */
package org.zennevik.autostudio;

import java.awt.Color;

public class AIDeveloperConstant {
  public static String HOME_PATH;
  public static String HOME;
  public static String COMPANY_NAME;
  /**
   * PRODUCT_NAME_FOLDER is a compile-time constant, so it is inlined here even though it is
   * declared lower down; DnLabs_PROP and DnLabs_REG both become "developerstudio.properties".
   */
  public static String DnLabs_PROP = AIDeveloperConstant.PRODUCT_NAME_FOLDER
      + ".properties";
  public static String DnLabs_REG = AIDeveloperConstant.PRODUCT_NAME_FOLDER
      + ".properties";
  public static String WELCOME_MESSAGE = "Welcome to n-labs IDE";

  public static final String REG_CODE = "REG_CODE";
  public static final String DnLabs_HOME = "DEVELOPER_STUDIO_HOME";
  public static final String PRODUCT_NAME_FOLDER = "developerstudio";
  public static final String PRODUCT_VERSION = "0.1.1.1 Beta";
  public static final String PRODUCT_NAME = "n-Labs IDE";
  public static String PRODUCT_LAST_UPDATE_DATE = "18-01-2019 00.10 AM";
  public static int LOADING_DELAY = 100;

  public static Color SELECTION_COLOR = new Color(213, 240, 247);
  public static Color CELL_BACKGROUND_COLOR = Color.WHITE;
  public static Color NEW_CELL_COLOR = Color.LIGHT_GRAY;

  public static Color TABLE_CELL_COLOR = new Color(255, 255, 255);
}
