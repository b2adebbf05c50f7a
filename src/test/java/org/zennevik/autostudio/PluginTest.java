/*
 * Drives the External Utility / Library dialog from the main window and checks the files and
 * config it leaves behind. pluginZip compiles a small Greeter class while the test runs, puts it
 * in a jar, with the plug-in config if asked, and puts that jar in a zip. The first test installs
 * that zip, calls its methods from a task through Compiler, then uninstalls it. The second test
 * adds, refuses and removes jars in ExternalLib. Each test starts the application in a fresh
 * temporary home, and installed files are looked for under AIDeveloperConstant.HOME_PATH once it
 * has started.
 */
package org.zennevik.autostudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.zennevik.Gui.answer;
import static org.zennevik.Gui.onEdt;
import static org.zennevik.Gui.press;
import static org.zennevik.Gui.waitFor;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JList;
import javax.swing.JTable;
import javax.tools.ToolProvider;

import org.junit.Test;
import org.zennevik.Gui;
import org.zennevik.automation.spla.Compiler;
import org.zennevik.util.AIOSUtil;

/** Tools > External Utility and External Library, as a user works them. */
public class PluginTest {

    /**
     * Plug-in config that names Greeter as the application and main file and greeter.jar as its
     * jar; the first table row is expected to show this name. The &amp; escape keeps the XML well
     * formed while the publisher holds an ampersand.
     */
    static final String CONFIG = "<?xml version=\"1.0\"?>\n<AIOS><AIOSApplications><AIOSApplication>"
            + "<ApplicationName>Greeter</ApplicationName><MainFileName>Greeter</MainFileName>"
            + "<ApplicationTitle>Greeter</ApplicationTitle><ApplicationPublisher>Tests &amp; Co</ApplicationPublisher>"
            + "<ApplicationInstalledOn>2026-12-16</ApplicationInstalledOn><ApplicationSize>1 KB</ApplicationSize>"
            + "<ApplicationVersion>1.0</ApplicationVersion><IsBuiltIn>No</IsBuiltIn>"
            + "<ApplicationJarFileName>greeter.jar</ApplicationJarFileName></AIOSApplication></AIOSApplications></AIOS>\n";

    /** A plug-in zip whose first entry is a jar with the config, if asked, and a class with public methods. */
    static File pluginZip(File dir, boolean withConfig) throws Exception {
        // Name hands back its argument and Note writes a followed by b to the given path, so a
        // task can pass values through Name and check the result in a file.
        File source = new File(dir, "Greeter.java");
        Files.writeString(source.toPath(), "public class Greeter {\n"
                + "    public String Name(String name) { return name; }\n"
                + "    public void Note(String path, String a, String b) throws java.io.IOException {\n"
                + "        java.nio.file.Files.writeString(java.nio.file.Path.of(path), a + b);\n    }\n}\n");
        // Null streams make the compiler use the standard streams, and 0 means the class compiled.
        // getSystemJavaCompiler returns null on a runtime without a compiler, so these tests need
        // a full JDK.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.getPath(), source.getPath()));
        File jar = new File(dir, "greeter.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            // Without this entry the jar holds only the class, which is the case the dialog must
            // refuse.
            if (withConfig) {
                out.putNextEntry(new JarEntry("config/ADSPluginConfig.xml"));
                out.write(CONFIG.getBytes());
            }
            // The class goes at the jar's root because the source declares no package.
            out.putNextEntry(new JarEntry("Greeter.class"));
            out.write(Files.readAllBytes(new File(dir, "Greeter.class").toPath()));
        }
        File zip = new File(dir, "greeter.zip");
        // The zip holds the jar as its only entry, and the jar keeps the name greeter.jar that the
        // config points to.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("greeter.jar"));
            out.write(Files.readAllBytes(jar.toPath()));
        }
        return zip;
    }

    @Test
    public void installedPluginGivesKeywordsATaskCanCallThenUninstalls() throws Exception {
        File userHome = Gui.tempDir();
        AIDeveloperMain main = Gui.start(userHome, new File(userHome, "h"));
        File zip = pluginZip(Gui.tempDir(), true);
        // Where a successful install leaves the jar and an uninstall deletes it.
        File jar = new File(AIDeveloperConstant.HOME_PATH + "Plugin/greeter.jar");

        press(main, "External Utility");
        Window dialog = Gui.window("External Utility / Library");
        // A jar without the plug-in config is refused and taken away again.
        press(dialog, "Install New External Utililty");
        Gui.pickFile(pluginZip(Gui.tempDir(), false));
        answer("AAS External utility install", null, "OK");
        assertFalse(jar.exists());

        press(dialog, "Install New External Utililty");
        Gui.pickFile(zip);
        answer("Add New External utility", null, "OK");
        assertTrue(jar.exists());
        // The first table in the dialog lists installed utilities, and its first column shows the
        // config's application name.
        JTable table = Gui.find(dialog, JTable.class).get(0);
        assertEquals("Greeter", onEdt(() -> table.getValueAt(0, 0)));
        // One AIOS config entry after the install; the uninstall brings it back to zero.
        assertEquals(1, AIOSUtil.getAIOSConfig().size());

        // The plug-in loads with an empty ExternalLib and with a jar in it.
        assertTrue(new Compiler(AIDeveloperConstant.HOME_PATH, null).getAllKeyWord().contains("|Note|"));
        // A second jar in ExternalLib makes the next keyword check run with a non-empty
        // ExternalLib.
        Files.copy(jar.toPath(), new File(AIDeveloperConstant.HOME_PATH + "ExternalLib/other.jar").toPath());
        assertTrue(new Compiler(AIDeveloperConstant.HOME_PATH, null).getAllKeyWord().contains("|Note|"));

        // A quoted argument, then two variables.
        File note = new File(userHome, "note");
        // Traced: Include loads Greeter, a becomes "ann" and b becomes "bob" through Name, and
        // Note writes a+b, so the file must read "annbob".
        assertEquals("Task has been executed successfully", new Compiler(AIDeveloperConstant.HOME_PATH, null)
                .execute("#Include(\"Greeter\")#\n#Start(\"t\")#\n#a=Name(\"ann\")#\n#b=Name(\"bob\")#\n"
                        + "#Note(\"" + note + "\",a,b)#\n#End#\n"));
        assertEquals("annbob", Files.readString(note.toPath()));

        // The selection is made on the event thread because the table is Swing state, and
        // Uninstall acts on the selected row.
        onEdt(() -> {
            table.setRowSelectionInterval(0, 0);
            return null;
        });
        // The button text, with its two spaces, has to match exactly for press to find it.
        press(dialog, "Uninstall  External Utililty");
        answer("Uninstall External utility", null, "Yes");
        assertFalse(jar.exists());
        // The cast to int makes assertEquals(long, long) the only match; with the Integer from
        // onEdt, the Object overload would also apply and the call would be ambiguous.
        assertEquals(0, (int) onEdt(() -> table.getRowCount()));
        assertEquals(0, AIOSUtil.getAIOSConfig().size());
    }

    @Test
    public void addLibraryCopiesAJarIntoExternalLibAndRemoveTakesItOffTheList() throws Exception {
        File userHome = Gui.tempDir();
        AIDeveloperMain main = Gui.start(userHome, new File(userHome, "h"));
        File dir = Gui.tempDir();
        File driver = new File(dir, "driver.jar");
        // The file holds only the text "jar" and is not an archive, so it is accepted on its .jar
        // name alone and copied byte for byte.
        Files.writeString(driver.toPath(), "jar");
        File text = new File(dir, "notes.txt");
        Files.writeString(text.toPath(), "text");

        press(main, "External Library");
        Window dialog = Gui.window("External Utility / Library");
        JList list = Gui.find(dialog, JList.class).get(0);
        press(dialog, "Add Library");
        Gui.pickFile(driver);
        // The list can update after press returns, so the test polls for it.
        waitFor("library listed", () -> list.getModel().getSize() == 1);
        assertEquals("driver.jar", list.getModel().getElementAt(0));
        assertEquals("jar", Files.readString(new File(AIDeveloperConstant.HOME_PATH + "ExternalLib/driver.jar").toPath()));

        press(dialog, "Add Library");
        Gui.pickFile(text);
        assertEquals("Please enter file name as jar format", Gui.message("External Library"));
        answer("External Library", null, "OK");

        // gone.jar is never created, so the copy fails, the message names the file, and the list
        // keeps its one entry.
        press(dialog, "Add Library");
        Gui.pickFile(new File(dir, "gone.jar"));
        assertEquals("Unable to copy gone.jar", Gui.message("External Library"));
        answer("External Library", null, "OK");
        assertEquals(1, (int) onEdt(() -> list.getModel().getSize()));

        onEdt(() -> {
            list.setSelectedIndex(0);
            return null;
        });
        // Removing the entry also deletes the copied jar from ExternalLib.
        press(dialog, "Remove Library");
        waitFor("library off the list", () -> list.getModel().getSize() == 0);
        assertFalse(new File(AIDeveloperConstant.HOME_PATH + "ExternalLib/driver.jar").exists());
    }
}
