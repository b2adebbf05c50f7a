/*
 * Callbacks that let a tab header save or close an editor and read its file path.
 */
package org.zennevik.autostudio;

public interface AIDeveloperSubEditorListner {
  public void save();

  public void close();

  public String getFilePath();
}
