/*
 * Runs the program twice over one prepared home. main is the first run, which the test starts in a
 * child JVM because closing the window ends the process; the second run happens in the test's own
 * JVM to check what was restored. The child opens notes.txt, expands the shop folder, types at the
 * start of the file and closes the window, answering the exit and save confirmations. An exit
 * value of 0 shows the close ended the child, while 3 means the 60-second sleep ran out first.
 */
package org.zennevik.autostudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.zennevik.Gui.onEdt;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JTextPane;
import javax.swing.tree.TreePath;

import org.junit.Test;
import org.zennevik.Gui;

/** Closing the window saves the editors, the tabs and the expanded folders for the next start. */
public class ExitTest {

    /** The first run, in a JVM of its own because exit() ends it. */
    public static void main(String[] args) throws Exception {
        // args[0] is the user home the test passes, whose properties file names the prepared home.
        AIDeveloperMain main = Gui.start(new File(args[0]));
        File notes = new File(AIDeveloperConstant.HOME_PATH + "Projects/shop/notes.txt");
        TreePath shop = ExplorerTest.path(main.aIFolderExplorer.tree, "shop");
        onEdt(() -> {
            main.openFile(notes.getPath(), "notes.txt");
            main.aIFolderExplorer.tree.expandPath(shop);
            return null;
        });
        JTextPane pane = Gui.field(main.rightTabPane.getSelectedComponent(), "jTextPane");
        onEdt(() -> {
            pane.setCaretPosition(0);
            return null;
        });
        // The typing starts at offset 0, so the file becomes "saved text\n".
        Gui.type(pane, "saved ");
        Gui.later(() -> main.dispatchEvent(new WindowEvent(main, WindowEvent.WINDOW_CLOSING)));
        Gui.answer("Confirm exit", null, "OK");
        Gui.answer("Confirm save of", null, "Yes");
        // If closing the window does not end the JVM, this sleep and exit(3) make the parent's
        // exit-value check fail.
        Thread.sleep(60000);
        System.exit(3);
    }

    @Test
    public void closingTheWindowSavesAllAndTheNextStartReopensTabsAndFolders() throws Exception {
        File userHome = Gui.tempDir();
        File home = new File(userHome, "h");
        new File(home, "developerstudio/Projects/shop").mkdirs();
        File notes = new File(home, "developerstudio/Projects/shop/notes.txt");
        Files.writeString(notes.toPath(), "text\n");
        // The properties file in the user home names the home, so neither run asks for one.
        Files.writeString(new File(userHome, "developerstudio.properties").toPath(), "DnLabs_HOME=" + home + "\n");

        // The child uses the same java binary and class path, with ExitTest as its main class and
        // the user home as its argument.
        Process first = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), ExitTest.class.getName(), userHome.getPath())
                .inheritIO().start();
        // Allowing 120 seconds leaves room beyond the child's 60-second sleep.
        assertTrue(first.waitFor(120, TimeUnit.SECONDS));
        assertEquals(0, first.exitValue());
        assertEquals("saved text\n", Files.readString(notes.toPath()));

        AIDeveloperMain main = Gui.start(userHome);
        // Welcome comes back first and the reopened file second, and the file's tab is selected.
        assertEquals("Welcome", main.rightTabPane.getTitleAt(0));
        assertEquals("notes.txt", main.rightTabPane.getTitleAt(1));
        assertEquals(1, (int) onEdt(() -> main.rightTabPane.getSelectedIndex()));
        TreePath shop = ExplorerTest.path(main.aIFolderExplorer.tree, "shop");
        assertTrue(onEdt(() -> main.aIFolderExplorer.tree.isExpanded(shop)));
    }
}
