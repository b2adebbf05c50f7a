package org.zennevik.automation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.zennevik.Gui.answer;
import static org.zennevik.Gui.onEdt;
import static org.zennevik.Gui.press;
import static org.zennevik.Gui.waitFor;

import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;
import org.zennevik.Gui;

/** The connection dialog's Test against MariaDB through the driver in ExternalLib, and its Save. */
public class ConnectionConfigTest {

    /**
     * Every call sets all six text fields and both combo boxes, so a second call replaces only
     * what differs, here the password. Each change is made inside onEdt because Swing components
     * are touched on the event thread.
     */
    private static void fill(AutomationConnectionConfig dialog, String password) throws Exception {
        String[][] values = {{"nameTextField", "db & co"}, {"databaseTextField", "test"}, {"hostTextField", "127.0.0.1"},
            {"portTextField", "3306"}, {"userTextField", "nide"}, {"passwordTextField", password}};
        for (String[] value : values) {
            JTextField field = Gui.field(dialog, value[0]);
            onEdt(() -> {
                field.setText(value[1]);
                return null;
            });
        }
        JComboBox driver = Gui.field(dialog, "driverComboBox");
        JComboBox type = Gui.field(dialog, "connectionTypeComboBox");
        onEdt(() -> {
            driver.setSelectedItem("com.mysql.jdbc.Driver");
            type.setSelectedItem("MySql Database Conneciotn");
            return null;
        });
    }

    @Test
    public void testConnectsThroughTheExternalLibDriverAndSaveWritesTheXml() throws Exception {
        // mkdirs is needed because the dialog saves into this folder and the home made by
        // homeWithDriver has only ExternalLib.
        File folder = new File(EngineTest.homeWithDriver(), "Connections");
        folder.mkdirs();
        AutomationConnectionConfig dialog = new AutomationConnectionConfig(folder.getPath());
        Gui.later(dialog::show);
        Gui.window("New Conncetion Configuration");
        JLabel status = Gui.field(dialog, "connectionStatusLabel");

        // The wrong password comes first, so the failed Test must show a message starting with the
        // driver's access-denied text. That message is dismissed before the retry.
        fill(dialog, "wrong");
        press(dialog, "Test");
        assertTrue(Gui.message("Message").startsWith("Unable to test connection : Access denied"));
        answer("Message", null, "OK");

        fill(dialog, "nide");
        press(dialog, "Test");
        waitFor("Success", () -> "Success".equals(status.getText()));

        press(dialog, "Save");
        waitFor("dialog to close", () -> !dialog.isShowing());
        // The file name is the connection name plus .dncn. The asserts check that a name with a
        // space and an ampersand comes back unchanged from the file.
        AutomationConnectionDetails details = AutomationUtil.readConnectionDetails(new File(folder, "db & co.dncn").getPath());
        assertEquals("db & co", details.getConnectionName());
        assertEquals("MySql Database Conneciotn", details.getConnectionType());
        assertEquals("test", details.getDatabsename());
        assertEquals("com.mysql.jdbc.Driver", details.getDriver());
        assertEquals("127.0.0.1", details.getHost());
        assertEquals("3306", details.getPort());
        assertEquals("nide", details.getUser());
        assertEquals("nide", details.getPassword());
    }

    @Test
    public void saveRefusesAnEmptyPassword() throws Exception {
        File folder = Gui.tempDir();
        AutomationConnectionConfig dialog = new AutomationConnectionConfig(folder.getPath());
        Gui.later(dialog::show);
        Gui.window("New Conncetion Configuration");
        fill(dialog, "");
        press(dialog, "Save");
        assertEquals("Please enter password name", Gui.message("Message"));
        answer("Message", null, "OK");
        // An empty folder shows that the refused Save wrote no file. Cancel then closes the
        // dialog.
        assertEquals(0, folder.list().length);
        press(dialog, "Cancel");
    }
}
