/*
 * Builds engine homes on disk and runs AutomationEngine against a local database. homeWithDriver
 * copies the jar that holds the loaded MySQL driver class into a fresh ExternalLib and points the
 * static AIDeveloperConstant.HOME_PATH at that home. base lays out Projects, and connectionXml and
 * schedulerXml produce the .dncn and .dnts files the engine is given. The first test starts the
 * engine directly with a scheduler that is already due and checks the CSV and the log. The second
 * reaches the same start and stop through the main window's toolbar, with a scheduler that is not
 * due yet.
 */
package org.zennevik.automation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.zennevik.Gui.waitFor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Date;

import javax.swing.JButton;

import org.junit.Test;
import org.zennevik.Gui;
import org.zennevik.autostudio.AIDeveloperConstant;
import org.zennevik.autostudio.AIDeveloperMain;

/** The engine's schedulers running task scripts against MariaDB. */
public class EngineTest {

    /**
     * This uses the host, port and database that connectionXml writes, so the table seeded here is
     * the one the task script later queries.
     */
    static final String URL = "jdbc:mysql://127.0.0.1:3306/test";

    /** A new home whose ExternalLib holds the driver jar, as a user puts it there. */
    static File homeWithDriver() throws Exception {
        File home = Gui.tempDir();
        new File(home, "ExternalLib").mkdirs();
        // The jar is located from where the loaded driver class came from, so the copy is the
        // driver already on the test class path.
        File driver = new File(com.mysql.cj.jdbc.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Files.copy(driver.toPath(), new File(home, "ExternalLib/" + driver.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // HOME_PATH is a static shared by every test in the JVM, so each call points it somewhere
        // new. It ends with a separator because code such as HOME_PATH + "Projects/..." appends to
        // it directly.
        AIDeveloperConstant.HOME_PATH = home.getPath() + File.separator;
        return home;
    }

    /**
     * The name and password are pasted into the XML as given, with no escaping.
     */
    static String connectionXml(String name, String password) {
        return "<?xml version=\"1.0\"?>\n<ConnectionDetails><name>" + name + "</name><type>MySql Database Conneciotn</type>"
                + "<databasename>test</databasename><driver>com.mysql.jdbc.Driver</driver><port>3306</port>"
                + "<user>nide</user><password>" + password + "</password><host>127.0.0.1</host></ConnectionDetails>\n";
    }

    /**
     * This makes a scheduler that runs every minute (MINUTE, interval 1) and ends two days after
     * its start. 86400000 ms is one day, so the end date is start + 172800000 ms.
     */
    static String schedulerXml(String task, Date start) {
        return "<?xml version=\"1.0\"?>\n<SchedulerDetails><name>" + task + "</name><taskname>" + task + "</taskname>"
                + "<frequency>MINUTE</frequency><interval>1</interval>"
                + "<startdate>" + AutomationConstant.SIMPLE_DATE_FORMAT.format(start) + "</startdate>"
                + "<enddate>" + AutomationConstant.SIMPLE_DATE_FORMAT.format(new Date(start.getTime() + 86400000L * 2)) + "</enddate>"
                + "<enable>true</enable></SchedulerDetails>\n";
    }

    /** The engine's base folder, Projects, with its Schedulers, Source, Connections and EngineLog. */
    static File base(File home) {
        // Only the four subfolders are named; mkdirs also creates Projects itself and leaves
        // existing folders alone.
        File base = new File(home, "Projects");
        for (String folder : new String[] {"Schedulers", "Source", "Connections", "EngineLog"}) {
            new File(base, folder).mkdirs();
        }
        return base;
    }

    @Test
    public void dueSchedulerExportsTheQueryToCsvAndStopEndsTheManager() throws Exception {
        // The table is dropped and rebuilt on each run. The second row's comma is there to
        // exercise CSV quoting.
        try (Connection conn = DriverManager.getConnection(URL, "nide", "nide"); Statement st = conn.createStatement()) {
            st.execute("DROP TABLE IF EXISTS nide_export");
            st.execute("CREATE TABLE nide_export (id INT, name VARCHAR(20))");
            st.execute("INSERT INTO nide_export VALUES (1, 'ann'), (2, 'bob, jr')");
        }
        File base = base(homeWithDriver());
        File csv = new File(base, "out.csv");
        Files.writeString(new File(base, "Connections/db.dncn").toPath(), connectionXml("db", "nide"));
        // The script writes the header and then calls ExportQueryResult three times on a two-row
        // result set. The expected CSV holds just the two rows, so the call past the end adds
        // nothing.
        Files.writeString(new File(base, "Source/export.dnat").toPath(),
                "#Start(\"export\")#\n#conn=OpenConnection(\"db\")#\n"
                + "#rs=ExecuteQuery(conn,\"select id,name from nide_export order by id\")#\n"
                + "#ExportFilePath(\"" + csv.getPath() + "\")#\n#StartExport(\"CSV\")#\n#ExportFileHeader(\"id,name\")#\n"
                + "#ExportQueryResult(rs,\"id,name\")#\n#ExportQueryResult(rs,\"id,name\")#\n#ExportQueryResult(rs,\"id,name\")#\n"
                + "#EndExport#\n#End#\n");
        Files.writeString(new File(base, "Schedulers/export.dnts").toPath(),
                schedulerXml("export", new Date(System.currentTimeMillis() - 120000)));

        AutomationEngine engine = new AutomationEngine();
        assertTrue(engine.startEngine(base.getPath() + File.separator));
        File log = new File(base, "EngineLog/engine.log");
        // The test waits for the CSV, the log and its "Task executed" line together, and only then
        // reads them.
        waitFor("the task's run", () -> csv.exists() && log.exists() && read(log).contains("Task executed"));
        // "bob, jr" is quoted because it contains the separator; "ann" is left bare.
        assertEquals("id,name\n1,ann\n2,\"bob, jr\"\n", read(csv));
        // Passing read(log) as the assert message prints the whole log if the check fails.
        assertTrue(read(log), read(log).contains("Result : " + org.zennevik.automation.spla.Constant.SUCCESS_MESSAGE));

        assertTrue(engine.stopEngine());
        waitFor("the manager to stop", () -> read(log).contains("Engine has been stopped."));
    }

    @Test
    public void toolbarStartsTheEngineOnASchedulerThatStartsLaterAndStopsIt() throws Exception {
        File userHome = Gui.tempDir();
        AIDeveloperMain main = Gui.start(userHome, new File(userHome, "h"));
        File base = base(new File(AIDeveloperConstant.HOME_PATH));
        Files.writeString(new File(base, "Schedulers/later.dnts").toPath(),
                schedulerXml("later", new Date(System.currentTimeMillis() + 86400000L)));
        File log = new File(base, "EngineLog/engine.log");

        Gui.press(main.getContentPane(), "Start Engine");
        // The toolbar's button turning into Stop Engine is the sign that the engine is running.
        waitFor("Stop Engine", () -> Gui.find(main.getContentPane(), JButton.class).stream()
                .anyMatch(b -> "Stop Engine".equals(b.getText())));
        assertTrue(read(log), read(log).contains("Engine has been started."));
        Gui.press(main.getContentPane(), "Stop Engine");
        waitFor("the manager to stop", () -> read(log).contains("Engine has been stopped."));
    }

    /**
     * Any read failure, such as the log not existing yet, returns an empty string, so waitFor
     * conditions can poll the file without throwing.
     */
    static String read(File file) {
        try {
            return Files.readString(file.toPath());
        } catch (Exception e) {
            return "";
        }
    }
}
