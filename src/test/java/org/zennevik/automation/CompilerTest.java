/*
 * JUnit tests that run task scripts through Compiler in a fresh temporary folder and check its
 * refusals and messages. An unknown keyword returns an error string, a missing variable throws,
 * and an export that cannot be written throws with its path in the message. A separate test checks
 * that CoreLib.getCSVLine quotes values.
 */
package org.zennevik.automation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Test;
import org.zennevik.Gui;
import org.zennevik.automation.spla.Compiler;
import org.zennevik.automation.spla.CoreLib;

/** The task script rules that the engine's runs rest on. */
public class CompilerTest {

    @Test
    public void unknownKeywordAndMissingVariableAreRefused() throws Exception {
        File home = Gui.tempDir();
        // The same temporary folder serves as both constructor paths, each given with a trailing
        // separator.
        Compiler compiler = new Compiler(home.getPath() + File.separator, home.getPath() + File.separator);
        assertEquals("Invalid keyword #Fetch(\"x\")#", compiler.execute("#Start(\"t\")#\n#Fetch(\"x\")#\n"));
        try {
            compiler.execute("#rs=ExecuteQuery(conn,\"select 1\")#\n");
            fail("a missing variable runs");
        } catch (Exception e) {
            assertEquals("Variable conn not found.", e.getMessage());
        }
        // A script of known keywords runs.
        assertEquals("Task has been executed successfully", compiler.execute("#ExportFilePath(\"x\")#\n#End#\n"));
    }

    @Test
    public void anExportThatCannotBeWrittenStopsTheScript() throws Exception {
        File home = Gui.tempDir();
        Compiler compiler = new Compiler(home.getPath() + File.separator, home.getPath() + File.separator);
        // The folder named missing is never created, so opening this CSV file for the export must
        // fail.
        File csv = new File(home, "missing/out.csv");
        try {
            compiler.execute("#ExportFilePath(\"" + csv + "\")#\n#StartExport(\"CSV\")#\n#ExportFileHeader(\"id,name\")#\n");
            fail("an export that cannot be written runs");
        } catch (Exception e) {
            // Checks only that the message names the file path, not its exact wording.
            assertTrue(e.getMessage(), e.getMessage().contains(csv.getPath()));
        }
    }

    @Test
    public void csvLinePutsTheSeparatorBetweenValuesAndQuotesValuesHoldingIt() {
        CoreLib coreLib = new CoreLib("");
        // A value holding the separator, a quote or a newline is wrapped in quotes, and inner
        // quotes are doubled. For example, say "hi",\n becomes "say ""hi"",\n".
        assertEquals("a,\"b,c\",\"say \"\"hi\"\",\n\"", coreLib.getCSVLine(new String[] {"a", "b,c", "say \"hi\",\n"}, ","));
        // A single plain value comes back unquoted, with no separator added.
        assertEquals("a", coreLib.getCSVLine(new String[] {"a"}, ","));
    }
}
