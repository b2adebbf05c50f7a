/*
 * Runs a file of a new application through Run, Stop and the Console, checking what the program's
 * console shows and whether the Run and Stop buttons are enabled. open writes app.properties,
 * which names SPLA_HOME and SPLA_EXE, and opens the file in the editor. Most tests set these to
 * /bin and sh, so the file's text runs as a shell script. The other test runs SPLA from a stubs
 * folder in the working directory.
 */
package org.zennevik.autostudio;

import static org.zennevik.Gui.onEdt;
import static org.zennevik.Gui.press;
import static org.zennevik.Gui.waitFor;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;

import org.junit.Test;
import org.zennevik.Gui;

/** Run, Stop and the Console's input, on a .spla file of an application. */
public class RunTest {

    /** Opens Source/<name> of a new application whose app.properties runs SPLA_HOME/SPLA_EXE. */
    private static AIDeveloperMain open(String splaHome, String splaExe, String name, String content) throws Exception {
        File userHome = Gui.tempDir();
        AIDeveloperMain main = Gui.start(userHome, new File(userHome, "h"));
        // The application sits at Projects/shop/billing; files to run go in its Source folder.
        File application = new File(AIDeveloperConstant.HOME_PATH + "Projects/shop/billing");
        new File(application, "Source").mkdirs();
        Files.writeString(new File(application, "app.properties").toPath(),
                "SPLA_HOME=" + splaHome + "\nSPLA_EXE=" + splaExe + "\nSPLA_ARGUMENTS=\n");
        File file = new File(application, "Source/" + name);
        Files.writeString(file.toPath(), content);
        // openFile is called on the event thread, as it changes Swing components.
        onEdt(() -> {
            main.openFile(file.getPath(), name);
            return null;
        });
        return main;
    }

    /**
     * Reads the first button in the content pane with this text; false also when no such button is
     * there, so a check of !enabled passes if the button is missing.
     */
    private static boolean enabled(AIDeveloperMain main, String text) {
        for (AbstractButton b : Gui.find(main.getContentPane(), AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b.isEnabled();
            }
        }
        return false;
    }

    @Test
    public void runShowsTheProgramsOutputInTheConsole() throws Exception {
        // The whole console text must equal the single greeting line, so any extra output fails
        // the wait.
        AIDeveloperMain main = open(new File("stubs").getAbsolutePath(), "SPLA", "hello.spla",
                "*** $hello:\n\t#start<str arg[]>:\n\t\t<<'Welcome to SPLA. The newest programming language.';\n");
        press(main.getContentPane(), "Run");
        waitFor("console output", () -> main.getProgramConsole().jTextArea.getText()
                .equals("Welcome to SPLA. The newest programming language.\n"));
    }

    @Test
    public void muchOutputOnTheErrorStreamDoesNotStopTheRun() throws Exception {
        // 100000 bytes on the error stream, well above a usual pipe buffer, so the program only
        // reaches "done" if that stream is read while it runs.
        AIDeveloperMain main = open("/bin", "sh", "noisy.spla", "head -c 100000 /dev/zero | tr '\\0' e >&2\necho done\n");
        press(main.getContentPane(), "Run");
        waitFor("the run's end", () -> main.getProgramConsole().jTextArea.getText().contains("done\n"));
    }

    @Test
    public void aFileOutsideSourceGivesRunBack() throws Exception {
        AIDeveloperMain main = open("/bin", "sh", "hello.spla", "echo hello\n");
        // This file sits beside Source, not inside it.
        File loose = new File(AIDeveloperConstant.HOME_PATH + "Projects/shop/billing/loose.spla");
        Files.writeString(loose.toPath(), "echo loose\n");
        onEdt(() -> {
            main.openFile(loose.getPath(), "loose.spla");
            return null;
        });
        press(main.getContentPane(), "Run");
        // The failure shows in the IDE console, the private aiConsole field, not in the program
        // console.
        AIConsole console = Gui.field(main, "aiConsole");
        waitFor("the failed run", () -> console.jTextArea.getText().contains("StringIndexOutOfBoundsException"));
        waitFor("Run back", () -> enabled(main, "Run") && !enabled(main, "Stop"));
    }

    @Test
    public void stopEndsTheRunningProgram() throws Exception {
        // sleep 600 keeps the program running, so only Stop can end it; "late" is never awaited.
        AIDeveloperMain main = open("/bin", "sh", "wait.spla", "echo started\nsleep 600\necho late\n");
        press(main.getContentPane(), "Run");
        // Waiting for "started" makes sure the program is running before Stop is pressed.
        waitFor("program start", () -> main.getProgramConsole().jTextArea.getText().equals("started\n"));
        press(main.getContentPane(), "Stop");
        waitFor("run to end", () -> enabled(main, "Run") && !enabled(main, "Stop"));
    }

    @Test
    public void aLineTypedIntoTheConsoleReachesTheProgram() throws Exception {
        answerTheConsole(false);
    }

    /** Project > Run leaves the window free while the program waits for its input. */
    @Test(timeout = 120000)
    public void projectRunAlsoTakesTypedLines() throws Exception {
        // Same dialogue as above, but Run is pressed from the menu bar, and the timeout ends the
        // test if that path leaves the window blocked.
        answerTheConsole(true);
    }

    private static void answerTheConsole(boolean fromMenu) throws Exception {
        // The script prints a prompt, reads one line and echoes it back as "hello <line>".
        AIDeveloperMain main = open("/bin", "sh", "ask.spla", "echo name?\nread name\necho hello $name\n");
        press(fromMenu ? main.getJMenuBar() : main.getContentPane(), "Run");
        AIConsole console = main.getProgramConsole();
        waitFor("prompt", () -> console.jTextArea.getText().equals("name?\n"));
        onEdt(() -> {
            // The caret is moved to the end so the typed line follows the prompt.
            console.jTextArea.setCaretPosition(console.jTextArea.getText().length());
            return null;
        });
        // The newline sends the line, so the program's echo "hello ann" should end the console
        // text.
        Gui.type(console.jTextArea, "ann\n");
        waitFor("answer", () -> console.jTextArea.getText().endsWith("hello ann\n"));
    }
}
