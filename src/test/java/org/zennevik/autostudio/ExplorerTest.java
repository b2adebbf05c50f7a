/*
 * Drives the Project Explorer tree with synthetic mouse clicks. path resolves node labels to a
 * TreePath on the event thread, and click posts a click inside that node's bounds. The tests then
 * press the pop-up menu items and answer the input dialogs by their titles. The first test builds
 * a project, an application and a .spla file through the menu, checks folders and file contents on
 * disk, and double-clicks the file to open an editor tab. The second saves the tree state with the
 * root collapsed and reads the stored list back.
 */
package org.zennevik.autostudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.zennevik.Gui.answer;
import static org.zennevik.Gui.onEdt;
import static org.zennevik.Gui.press;
import static org.zennevik.Gui.waitFor;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.Test;
import org.zennevik.Gui;
import org.zennevik.util.Utility;

/** The Project Explorer's menu, through clicks on the tree. */
public class ExplorerTest {

    /** The tree path of the named nodes under the root, expanded down to its parent. */
    static TreePath path(JTree tree, String... names) {
        // Each name is looked up among the children of the path built so far, and that parent is
        // expanded first. If no child matches, the path stays where it is; if several match, the
        // last one wins.
        return onEdt(() -> {
            TreeModel model = tree.getModel();
            TreePath path = new TreePath(model.getRoot());
            for (String name : names) {
                tree.expandPath(path);
                Object parent = path.getLastPathComponent();
                for (int i = 0; i < model.getChildCount(parent); i++) {
                    if (model.getChild(parent, i).toString().equals(name)) {
                        path = path.pathByAddingChild(model.getChild(parent, i));
                    }
                }
            }
            return path;
        });
    }

    /**
     * The click is posted with later so that dispatch happens on the event thread.
     * scrollPathToVisible runs first so the node is viewable and getPathBounds gives its
     * rectangle; the click lands 5 pixels inside that rectangle.
     */
    static void click(JTree tree, TreePath path, int button, int count) {
        Gui.later(() -> {
            tree.scrollPathToVisible(path);
            Rectangle r = tree.getPathBounds(path);
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    r.x + 5, r.y + 5, count, false, button));
        });
    }

    @Test
    public void newProjectApplicationAndSplaFileThenDoubleClickOpensIt() throws Exception {
        File userHome = Gui.tempDir();
        AIDeveloperMain main = Gui.start(userHome, new File(userHome, "h"));
        JTree tree = main.aIFolderExplorer.tree;
        File projects = new File(AIDeveloperConstant.HOME_PATH + "Projects");

        // path(tree) with no names is the root. BUTTON3 with a count of 1 is a single right click.
        click(tree, path(tree), MouseEvent.BUTTON3, 1);
        press(null, "New Project");
        answer("New Project", "shop", "OK");
        waitFor("project folder", () -> new File(projects, "shop").isDirectory());

        click(tree, path(tree, "shop"), MouseEvent.BUTTON3, 1);
        press(null, "New Application");
        answer("New Application", "billing", "OK");
        // Creating the application also asks for a home path, which app.properties records as
        // SPLA_HOME.
        answer("Spla Home", "/opt/spla", "OK");
        File application = new File(projects, "shop/billing");
        waitFor("app.properties", () -> new File(application, "app.properties").exists());
        for (String folder : new String[] {"Source", "Connections", "Schedulers"}) {
            assertTrue(folder, new File(application, folder).isDirectory());
        }
        // The whole file is compared, so key order, empty SPLA_ARGUMENTS and line endings are all
        // fixed.
        assertEquals("SPLA_HOME=/opt/spla\nSPLA_EXE=SPLA\nSPLA_ARGUMENTS=\n",
                Files.readString(new File(application, "app.properties").toPath()));

        click(tree, path(tree, "shop", "billing", "Source"), MouseEvent.BUTTON3, 1);
        press(null, "Spla file");
        answer("New Spla file", "hello", "OK");
        File spla = new File(application, "Source/hello.spla");
        waitFor("spla file", spla::exists);
        assertTrue(Files.readString(spla.toPath()).contains("<<'Welcome to SPLA. The newest programming language.';"));

        // A double left click on the file opens it, and the selected tab's title confirms which
        // file opened.
        click(tree, path(tree, "shop", "billing", "Source", "hello.spla"), MouseEvent.BUTTON1, 2);
        waitFor("editor tab", () -> main.rightTabPane.getTitleAt(main.rightTabPane.getSelectedIndex()).equals("hello.spla"));
    }

    @Test
    public void savingWithTheRootCollapsedWritesNoExpandedFolder() throws Exception {
        File userHome = Gui.tempDir();
        AIDeveloperMain main = Gui.start(userHome, new File(userHome, "h"));
        onEdt(() -> {
            // Row 0 is the root, so collapsing it leaves no folder expanded, and the model stored
            // in Config/tmodel.dno is an empty list.
            main.aIFolderExplorer.tree.collapseRow(0);
            main.aIFolderExplorer.save();
            return null;
        });
        assertEquals(new ArrayList(), Utility.readObject(AIDeveloperConstant.HOME_PATH + "Config/tmodel.dno"));
    }
}
