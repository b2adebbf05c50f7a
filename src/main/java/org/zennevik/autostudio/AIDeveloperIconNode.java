package org.zennevik.autostudio;

import javax.swing.ImageIcon;

/**
 * Holds the icon that AIDeveloperIconNodeRenderer picks for a tree node.
 */
public class AIDeveloperIconNode {
  private ImageIcon icon;

  public ImageIcon getIcon() {
    return icon;
  }

  public void setIcon(ImageIcon icon) {
    this.icon = icon;
  }
}
