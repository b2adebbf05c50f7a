/*
 * Lets a caller ask its window for the home path as a string.
 */
package org.zennevik.autostudio;

public interface AIDeveloperWindowListner {
  public String getHomePath();
}
