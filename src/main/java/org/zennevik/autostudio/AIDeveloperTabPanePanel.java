/*
 * Builds a tab header with an icon, a title and a small close button for a JTabbedPane. Pressing
 * the button first lets the listener close its editor and then removes the tab that holds this
 * header. The tab is found with indexOfTabComponent at click time, not from the stored index, so
 * the right tab is removed even after other tabs have moved.
 */
package org.zennevik.autostudio;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class AIDeveloperTabPanePanel extends JPanel {

  private static final long serialVersionUID = 1L;

  AIDeveloperSubEditorListner aIDeveloperSubEditorListner;
  JTabbedPane formTabPane;
  /**
   * Position of the tab in formTabPane when the header is built; the close button removes the tab
   * that this header stands on now.
   */
  int index;

  public AIDeveloperTabPanePanel(JTabbedPane formTabPane, int index, String title, ImageIcon icon,
      AIDeveloperSubEditorListner aIDeveloperSubEditorListner) {
    this.aIDeveloperSubEditorListner = aIDeveloperSubEditorListner;
    this.formTabPane = formTabPane;
    this.index = index;
    init(title, icon);
  }

  public void init(String title, ImageIcon icon) {
    // Loaded from a fixed classpath location, not from Utility.IMAGE_PATH.
    ImageIcon closeIcon = new ImageIcon(getClass().getResource("/org/zennevik/modeling/images/close.png"));
    this.add(new JLabel(icon));
    this.add(new JLabel(title));
    JButton closeButton = new JButton(closeIcon);
    closeButton.setPreferredSize(new Dimension(10, 10));
    this.add(closeButton);
    closeButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // The listener runs before the tab is removed, so the editor can still do its own cleanup
        // while it is in the pane.
        aIDeveloperSubEditorListner.close();
        formTabPane.remove(formTabPane.indexOfTabComponent(AIDeveloperTabPanePanel.this));
      }
    });
    // Keeps the width worked out from the icon, the title and the button, but fixes the height at
    // 10.
    this.setPreferredSize(new Dimension((int) this.getPreferredSize().getWidth(), 10));
  }
}
