/*
 * Runs the main window as a user would, through Start.main or Gui.start. The tests check it
 * through tab titles, editor state, files on disk and the properties file in the user home. The
 * tests share static state: the user.home property, AIDeveloperConstant.HOME_PATH and
 * COMPANY_NAME. The AIDeveloperMain instance is also shared, so Gui.newMainWindow is given the
 * instance from before a start or restart. tabTitles reads every tab title on the event thread
 * into one string. clocks finds the threads running the status bar's Watch, so a restart can be
 * checked for clocks left behind.
 */
package org.zennevik.autostudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.zennevik.Gui.answer;
import static org.zennevik.Gui.onEdt;
import static org.zennevik.Gui.press;
import static org.zennevik.Gui.waitFor;

import java.awt.Color;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import org.junit.Test;
import org.zennevik.Gui;
import org.zennevik.modeling.AITextEditor;
import org.zennevik.modeling.FormEditor;
import org.zennevik.textEditor.DnLabsTextEditor;

/** Start, the editor tabs, Help, Restart, Change Home and the System Console, through the main window. */
public class MainWindowTest {

    /**
     * Every title is followed by "|", so a single Welcome tab gives "Welcome|" and no tabs give
     * "".
     */
    private static String tabTitles(AIDeveloperMain main) {
        return onEdt(() -> {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < main.rightTabPane.getTabCount(); i++) {
                sb.append(main.rightTabPane.getTitleAt(i)).append("|");
            }
            return sb.toString();
        });
    }

    /** The threads that run the status bars' clocks. */
    private static List<Thread> clocks() {
        // A thread counts as a clock only while its current stack mentions AIStatusBar$Watch, so a
        // thread that has ended is not counted.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> Arrays.toString(t.getStackTrace()).contains("AIStatusBar$Watch")).collect(Collectors.toList());
    }

    @Test
    public void firstStartAsksTheHomeThenOpensTheMainWindowWithTheWelcomeTab() throws Exception {
        File userHome = Gui.tempDir();
        File home = new File(userHome, "home");
        // A fresh temp folder as user.home means no properties file exists yet, which is what
        // makes this a first start.
        System.setProperty("user.home", userHome.getPath());
        // As a new program finds it, with no company read yet.
        AIDeveloperConstant.COMPANY_NAME = null;
        AIDeveloperMain before = AIDeveloperMain.getInstance();
        // Start.main runs on a separate thread so that the test thread stays free to answer the
        // home dialog.
        new Thread(() -> Start.main(new String[] {"fast"})).start();
        answer("Please set Developer Studio Home", home.getPath(), "OK");
        AIDeveloperMain main = Gui.newMainWindow(before);

        String properties = Files.readString(new File(userHome, "developerstudio.properties").toPath());
        assertTrue(properties, properties.contains("DnLabs_HOME=" + home.getPath()));
        // A company name is written to the properties file even though COMPANY_NAME was cleared
        // beforehand.
        assertTrue(properties, properties.contains("COMPANY_NAME=n-labs"));
        // Each of the four folders is created under home/developerstudio.
        for (String folder : new String[] {"Projects", "ExternalLib", "Plugin", "Config"}) {
            assertTrue(folder, new File(home, "developerstudio" + File.separator + folder).isDirectory());
        }
        assertEquals("Projects", main.aIFolderExplorer.tree.getModel().getRoot().toString());
        assertEquals("Welcome|", tabTitles(main));
        assertTrue(main.rightTabPane.getComponentAt(0) instanceof FormEditor);
    }

    @Test
    public void aBlankHomeIsRefusedWithAMessageAndAskedAgain() throws Exception {
        File userHome = Gui.tempDir();
        System.setProperty("user.home", userHome.getPath());
        AIDeveloperMain before = AIDeveloperMain.getInstance();
        new Thread(() -> Start.main(new String[] {"fast"})).start();
        // An empty answer brings up a refusal message and then the home question again. Nothing is
        // written to the user home until a usable path is given.
        answer("Please set Developer Studio Home", "", "OK");
        answer("Newe Project", null, "OK");
        assertFalse(new File(userHome, "developerstudio.properties").exists());
        answer("Please set Developer Studio Home", new File(userHome, "home").getPath(), "OK");
        Gui.newMainWindow(before);
    }

    @Test
    public void laterStartReadsThePropertiesFile() throws Exception {
        File userHome = Gui.tempDir();
        AIDeveloperMain main = Gui.start(userHome, new File(userHome, "h"));
        // HOME_PATH ends with the separator, which the string joins below, such as HOME_PATH +
        // "Projects/notes.txt", depend on.
        assertEquals(new File(userHome, "h").getPath() + File.separator + "developerstudio" + File.separator,
                AIDeveloperConstant.HOME_PATH);
        assertTrue(new File(userHome, "h/developerstudio/Projects").isDirectory());
        assertEquals("Welcome|", tabTitles(main));
    }

    @Test
    public void textFileOpensHighlightsKeywordsAndSavesWhatIsTyped() throws Exception {
        File userHome = Gui.tempDir();
        AIDeveloperMain main = Gui.start(userHome, new File(userHome, "h"));
        File file = new File(AIDeveloperConstant.HOME_PATH + "Projects/notes.txt");
        // 300 repeats make a 3000-character line, wide enough to need horizontal scrolling.
        String content = "hello\n" + "long line ".repeat(300) + "\n";
        Files.writeString(file.toPath(), content);
        onEdt(() -> {
            main.openFile(file.getPath(), "notes.txt");
            return null;
        });
        DnLabsTextEditor editor = (DnLabsTextEditor) main.rightTabPane.getSelectedComponent();
        JTextPane pane = Gui.field(editor, "jTextPane");
        assertEquals(content, pane.getText());
        assertFalse(editor.isSaveRequired());
        // The long line is not wrapped: the pane is wider than its view and scrolls.
        waitFor("unwrapped line", () -> pane.getWidth() > pane.getParent().getWidth() && pane.getParent().getWidth() > 0);

        onEdt(() -> {
            pane.setCaretPosition(0);
            return null;
        });
        // Typing at offset 0 puts "OpenConnection" at offsets 0 to 13, the space at 14, and the
        // old "hello" from 15.
        Gui.type(pane, "OpenConnection ");
        assertTrue(editor.isSaveRequired());
        // The compiler's keywords are drawn in green.
        assertEquals(new Color(0, 128, 0),
                StyleConstants.getForeground(pane.getStyledDocument().getCharacterElement(2).getAttributes()));
        // Offset 17 is the first "l" of "hello", ordinary text, so it stays black, while offset 2
        // lies inside the keyword.
        assertEquals(Color.BLACK,
                StyleConstants.getForeground(pane.getStyledDocument().getCharacterElement(17).getAttributes()));

        press(main.getContentPane(), "Save");
        answer("Confirm save of", null, "Yes");
        // The save puts the typed text ahead of the old content, and the editor is no longer
        // marked changed.
        assertEquals("OpenConnection " + content, Files.readString(file.toPath()));
        assertFalse(editor.isSaveRequired());
    }

    @Test
    public void formFileOpensInAFormEditorAndCloses() throws Exception {
        File userHome = Gui.tempDir();
        AIDeveloperMain main = Gui.start(userHome, new File(userHome, "h"));
        File form = new File(AIDeveloperConstant.HOME_PATH + "Projects/order.dnm");
        // An empty .dnm file is enough to open a FormEditor tab.
        Files.writeString(form.toPath(), "");
        onEdt(() -> {
            main.openFile(form.getPath(), "order.dnm");
            return null;
        });
        assertEquals("Welcome|order.dnm|", tabTitles(main));
        assertTrue(main.rightTabPane.getSelectedComponent() instanceof FormEditor);
        onEdt(() -> {
            // The form tab is closed by the path it was opened with and Welcome by its title. With
            // both gone, the title string is empty.
            main.closeFileByTitle(form.getPath());
            main.closeFileByTitle("Welcome");
            return null;
        });
        assertEquals("", tabTitles(main));
    }

    @Test
    public void formTabsShowInTheFormEditorAndCloseByTheirOwnButtons() throws Exception {
        FormEditor editor = onEdt(() -> {
            // The editor is built on the event thread without any main window, with three text
            // tabs titled a, b and c.
            FormEditor form = new FormEditor("order.dnm", "order");
            for (String title : new String[] {"a", "b", "c"}) {
                form.addNewTab(title, null, new AITextEditor(), title);
            }
            return form;
        });
        JTabbedPane tabs = Gui.field(editor, "formTabPane");
        assertTrue(onEdt(() -> SwingUtilities.isDescendingFrom(tabs, editor)));
        // The close button at index 0 removes "a" and leaves "b" and "c". The button at index 1
        // then removes "c", leaving only "b".
        for (int tab : new int[] {0, 1}) {
            onEdt(() -> {
                Gui.find(tabs.getTabComponentAt(tab), JButton.class).get(0).doClick();
                return null;
            });
        }
        assertEquals(1, (int) onEdt(() -> tabs.getTabCount()));
        assertEquals("b", onEdt(() -> tabs.getTitleAt(0)));
    }

    @Test
    public void cutAndPasteFromTheEditorsMenuMarkTheFileChanged() throws Exception {
        File userHome = Gui.tempDir();
        AIDeveloperMain main = Gui.start(userHome, new File(userHome, "h"));
        File file = new File(AIDeveloperConstant.HOME_PATH + "Projects/notes.txt");
        Files.writeString(file.toPath(), "hello world\n");
        onEdt(() -> {
            main.openFile(file.getPath(), "notes.txt");
            return null;
        });
        DnLabsTextEditor editor = (DnLabsTextEditor) main.rightTabPane.getSelectedComponent();
        JTextPane pane = Gui.field(editor, "jTextPane");
        JMenuItem cut = Gui.field(editor, "cutMenuItem");
        JMenuItem paste = Gui.field(editor, "pasteMenuItem");
        // Cut with nothing selected does nothing.
        onEdt(() -> {
            pane.setCaretPosition(0);
            // With the caret at 0 and nothing selected, Cut leaves both the text and the changed
            // flag as they were.
            cut.doClick();
            return null;
        });
        assertFalse(editor.isSaveRequired());
        // A selection dragged backwards.
        onEdt(() -> {
            // setCaretPosition(6) followed by moveCaretPosition(0) selects "hello " with the caret
            // before the mark, the backward case.
            pane.setCaretPosition(6);
            pane.moveCaretPosition(0);
            cut.doClick();
            return null;
        });
        assertEquals("world\n", pane.getText());
        assertTrue(editor.isSaveRequired());
        // The save clears the changed flag, so that only the paste below can set it again.
        press(main.getContentPane(), "Save");
        answer("Confirm save of", null, "Yes");
        assertEquals("world\n", Files.readString(file.toPath()));
        assertFalse(editor.isSaveRequired());
        onEdt(() -> {
            // Paste puts the cut "hello " back at the caret, which is at 0 after the cut.
            paste.doClick();
            return null;
        });
        assertEquals("hello world\n", pane.getText());
        assertTrue(editor.isSaveRequired());
    }

    @Test
    public void systemConsoleShowsWhatIsPrinted() throws Exception {
        File userHome = Gui.tempDir();
        AIDeveloperMain main = Gui.start(userHome, new File(userHome, "h"));
        AIConsole console = Gui.field(main, "aiConsole");
        // Lines are printed to both streams, and the console must show both.
        System.out.println("printed to out");
        System.err.println("printed to err");
        waitFor("System Console", () -> console.jTextArea.getText().contains("printed to out\n")
                && console.jTextArea.getText().contains("printed to err\n"));
        // Its menu's Clear empties it, and is set up once however much is printed.
        JMenuItem clear = Gui.field(console, "clearMenuItem");
        // Exactly one listener on Clear shows it was attached once, not once per printed line.
        assertEquals(1, clear.getActionListeners().length);
        onEdt(() -> {
            clear.doClick();
            return null;
        });
        assertEquals("", console.jTextArea.getText());
    }

    @Test
    public void helpShowsTheHelpText() throws Exception {
        File userHome = Gui.tempDir();
        AIDeveloperMain main = Gui.start(userHome, new File(userHome, "h"));
        press(main, "Help");
        Window help = Gui.window("Help");
        String text = onEdt(() -> Gui.find(help, JTextArea.class).get(0).getText());
        // The help text is identified by its first line and by one mention of app.properties.
        assertTrue(text, text.startsWith("Nide help\n") && text.contains("app.properties"));
        press(help, "Close");
        press(main, "About");
        press(Gui.window("About Nide"), "Ok");
    }

    @Test
    public void restartAndChangeHomeOpenANewMainWindow() throws Exception {
        File userHome = Gui.tempDir();
        AIDeveloperMain first = Gui.start(userHome, new File(userHome, "h"));
        // The count is taken before the restart so the wait below can tell when the first window's
        // clock has ended.
        int clocksBefore = clocks().size();
        press(first, "Restart");
        AIDeveloperMain second = Gui.newMainWindow(first);
        // The restart hides the first window while the second opens.
        assertFalse(first.isVisible());
        // The first window's status bar clock has ended, and no clock keeps the program running.
        waitFor("the first clock to end", () -> clocks().size() == clocksBefore);
        // Any clocks still running must be daemon threads, so they alone cannot keep the JVM
        // alive.
        assertTrue(clocks().stream().allMatch(Thread::isDaemon));

        File newHome = new File(userHome, "other");
        press(second, "Change Home");
        // The answer must move HOME_PATH to the new home, create its folders and rewrite the
        // properties file, as the asserts after the new window check.
        answer("Please set Developer Studio Home", newHome.getPath(), "OK");
        Gui.newMainWindow(second);
        assertEquals(newHome.getPath() + File.separator + "developerstudio" + File.separator, AIDeveloperConstant.HOME_PATH);
        assertTrue(new File(newHome, "developerstudio/Config").isDirectory());
        assertTrue(Files.readString(new File(userHome, "developerstudio.properties").toPath())
                .contains("DnLabs_HOME=" + newHome.getPath()));
    }
}
