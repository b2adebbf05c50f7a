/*
 * Defines the contract for an editor panel: saving, with saveAs passed as a flag, closing, file
 * path, name and icon accessors, undo, redo and the last action, a flag for unsaved changes, and
 * access to the panel that does the editing.
 */
package org.zennevik.autostudio;

import java.io.Serializable;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public abstract class AIDeveloperEditor extends JPanel implements Serializable {
  public abstract boolean save(final boolean saveAs);

  public abstract boolean close();

  public abstract String getFilePath();

  public abstract void setFilePath(String filePath);

  public abstract String getFileName();

  public abstract void setFileName(String fileName);

  public abstract ImageIcon getIcon();

  public abstract void setIcon(ImageIcon icon);

  public abstract String getLastAction();

  public abstract boolean undoAtion();

  public abstract boolean redoAtion();

  public abstract boolean isSaveRequired();

  public abstract JPanel getEditor();
}
