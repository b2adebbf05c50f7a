/*
 * Fills the new-scheduler dialog through its named fields and checks what Save writes and what it
 * refuses. The first test saves a scheduler, reads the .dnts file back with
 * AutomationUtil.readSchedulerDetails, and then builds the dialog in edit mode from that file. The
 * second test checks that an empty task name and a name whose file already exists are both
 * refused, with the dialog left open. Each test works in its own temp folder, so the only files
 * present are the ones it creates.
 */
package org.zennevik.automation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.zennevik.Gui.answer;
import static org.zennevik.Gui.onEdt;
import static org.zennevik.Gui.press;
import static org.zennevik.Gui.waitFor;

import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;
import org.zennevik.Gui;

public class SchedulerConfigTest {

    /**
     * All seven components are set in one event-thread step. Only the name and task vary; the
     * frequency HOUR, the interval 2 and the two date strings are fixed, so the round-trip test
     * knows what to expect.
     */
    private static void fill(AutomationSchedulerConfig dialog, String name, String task) throws Exception {
        JTextField nameField = Gui.field(dialog, "nameTextField");
        JTextField taskField = Gui.field(dialog, "taskNameTextField");
        JComboBox frequency = Gui.field(dialog, "frequencyComboBox");
        JTextField interval = Gui.field(dialog, "intervalTextField");
        JTextField start = Gui.field(dialog, "startDateTextField");
        JTextField end = Gui.field(dialog, "endDateTextField");
        JCheckBox enable = Gui.field(dialog, "enableCheckBox");
        onEdt(() -> {
            nameField.setText(name);
            taskField.setText(task);
            frequency.setSelectedItem("HOUR");
            interval.setText("2");
            start.setText("2026-01-02 03:04");
            end.setText("2027-05-06 07:08");
            enable.setSelected(true);
            return null;
        });
    }

    @Test
    public void newSchedulerIsSavedAsTheXmlThatReadSchedulerDetailsReads() throws Exception {
        File folder = Gui.tempDir();
        AutomationSchedulerConfig dialog = new AutomationSchedulerConfig(folder.getPath());
        Gui.later(dialog::show);
        Gui.window("New Scheduler Configuration");
        // The angle brackets in the name check that it comes back unchanged both as part of the
        // file name and from the file's content.
        fill(dialog, "Nightly <1>", "export");
        press(dialog, "Save");
        waitFor("dialog to close", () -> !dialog.isShowing());

        File file = new File(folder, "Nightly <1>.dnts");
        AutomationSchedulerDetails details = AutomationUtil.readSchedulerDetails(file.getPath());
        assertEquals("Nightly <1>", details.getName());
        assertEquals("export", details.getTaskName());
        assertEquals("HOUR", details.getFrequency());
        // The interval is typed as the text "2" and comes back as an int.
        assertEquals(2, details.getInterval());
        // The expected date is parsed from the same text with the same SimpleDateFormat, so the
        // comparison does not depend on the machine's time zone.
        assertEquals(AutomationConstant.SIMPLE_DATE_FORMAT.parse("2026-01-02 03:04"), details.getStartDate());
        assertEquals(AutomationConstant.SIMPLE_DATE_FORMAT.parse("2027-05-06 07:08"), details.getEndDate());
        assertTrue(details.isEnable());

        // Opened again for edit, the fields hold the file and the name is locked.
        AutomationSchedulerConfig edit = new AutomationSchedulerConfig(true, file.getPath());
        JTextField name = Gui.field(edit, "nameTextField");
        JComboBox frequency = Gui.field(edit, "frequencyComboBox");
        JTextField start = Gui.field(edit, "startDateTextField");
        assertEquals("Nightly <1>", name.getText());
        // In edit mode the name field is read-only, while the other fields hold the saved values.
        assertFalse(name.isEditable());
        assertEquals("HOUR", frequency.getSelectedItem());
        assertEquals("2026-01-02 03:04", start.getText());
    }

    @Test
    public void emptyTaskNameAndATakenNameAreRefused() throws Exception {
        File folder = Gui.tempDir();
        // An empty file is all that marks the name taken. Its zero length at the end shows the
        // refused Save did not overwrite it.
        new File(folder, "taken.dnts").createNewFile();
        AutomationSchedulerConfig dialog = new AutomationSchedulerConfig(folder.getPath());
        Gui.later(dialog::show);
        Gui.window("New Scheduler Configuration");

        fill(dialog, "fresh", "");
        press(dialog, "Save");
        // The empty task name is refused first, while the name "fresh" is still free.
        assertEquals("Please enter task name", Gui.message("Message"));
        answer("Message", null, "OK");
        fill(dialog, "taken", "export");
        press(dialog, "Save");
        // Only the start of the message is compared.
        assertTrue(Gui.message("Message").startsWith("taken scheduler already exit"));
        answer("Message", null, "OK");
        // After both refusals the dialog is still open, and no file was written or changed.
        assertTrue(dialog.isShowing());
        assertFalse(new File(folder, "fresh.dnts").exists());
        assertEquals(0, new File(folder, "taken.dnts").length());
        press(dialog, "Cancel");
    }
}
