/*
 * Picks each tree node's icon from the node's toString text, after the superclass has set up the
 * usual label, colours and selection look. "Sources" and "Projects" get fixed images; names ending
 * in one of the listed extensions get an image named after the extension; any other name with a
 * dot gets spla.png, and a name without a dot gets folder.png. Each icon is loaded from the
 * classpath under Utility.IMAGE_PATH on every render call.
 */
package org.zennevik.autostudio;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.zennevik.util.Utility;

public class AIDeveloperIconNodeRenderer extends DefaultTreeCellRenderer {
  private static final long serialVersionUID = 444444444444444444L;

  @Override
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
      int row, boolean hasFocus) {
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    // The match is exact and case-sensitive, so "sources" falls through to the folder icon.
    if (value.toString().equals("Sources")) {
      AIDeveloperIconNode sourcesNode = new AIDeveloperIconNode();
      sourcesNode.setIcon(new ImageIcon(getClass().getResource(Utility.IMAGE_PATH + "/source.png")));
      setIcon(sourcesNode.getIcon());
    } else if (value.toString().equals("Projects")) {
      AIDeveloperIconNode projectssNode = new AIDeveloperIconNode();
      projectssNode.setIcon(new ImageIcon(getClass().getResource(Utility.IMAGE_PATH + "/project.png")));
      setIcon(projectssNode.getIcon());
    } 
    else if (value.toString().endsWith(".dncn") || value.toString().endsWith(".log")
        || value.toString().endsWith(".dnts") || value.toString().endsWith(".dnat")
        || value.toString().endsWith(".sql") || value.toString().endsWith(".dnt")
        || value.toString().endsWith(".properties") || value.toString().endsWith(".out")|| value.toString().endsWith(".java")|| value.toString().endsWith(".xml")) {
      AIDeveloperIconNode node = new AIDeveloperIconNode();
      // Takes the text after the last dot as the image name: "Main.java" gives IMAGE_PATH +
      // "/java.png".
      node.setIcon(new ImageIcon(
          getClass().getResource(Utility.IMAGE_PATH + "/" + value.toString().substring(value.toString().lastIndexOf(".") + 1) + ".png")));
      setIcon(node.getIcon());
    }else  {
      // Covers any other name with a dot, such as "notes.txt".
      if (value.toString().indexOf(".") != -1) {
        AIDeveloperIconNode node = new AIDeveloperIconNode();
        node.setIcon(new ImageIcon(getClass().getResource(Utility.IMAGE_PATH + "/spla.png")));
        setIcon(node.getIcon());
      } else {
        AIDeveloperIconNode node = new AIDeveloperIconNode();
        node.setIcon(new ImageIcon(getClass().getResource(Utility.IMAGE_PATH + "/folder.png")));
        setIcon(node.getIcon());
      }

    }
    // DefaultTreeCellRenderer is itself the label that is painted, so the renderer returns itself.
    return this;
  }
}
