/*
 * Modal Swing form that creates a scheduler configuration file or edits an existing one. Both
 * public constructors delegate to the private one, which builds the layout in jbInit. In edit mode
 * it then reads the existing file through AutomationUtil.readSchedulerDetails to fill the fields.
 * Save checks the required fields in a fixed order, builds an XML document from the escaped
 * values, writes it to schedulerPath plus the name and the scheduler extension, and closes. Cancel
 * closes without writing.
 */
package org.zennevik.automation;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * AutomationSchedulerConfig dialog use to set scheduler configuration
 * such as task name,frequency,interval,start date,end date and enable flag
 */

public class AutomationSchedulerConfig extends JDialog implements ActionListener {

    /**
     * Also serves as the file name, because actionPerformed appends this text to schedulerPath
     * together with the scheduler extension.
     */
    private JTextField nameTextField = new JTextField();
    private JTextField taskNameTextField = new JTextField();
    //Combobox of frequency codes, shown by their display words
    private JComboBox frequencyComboBox = new JComboBox(new String[] {"MINUTE", "HOUR", "DAY", "WEEK", "MONTH", "YEAR"});
    private JTextField intervalTextField = new JTextField();
    private JTextField startDateTextField = new JTextField();
    private JTextField endDateTextField = new JTextField();
    /**
     * Written into the enable element as true or false; it starts unchecked for a new
     * configuration.
     */
    private JCheckBox enableCheckBox = new JCheckBox();
    private JButton saveButton = new JButton("Save");
    private JButton cancelButton = new JButton("Cancel");

    //Check if dialog is in edit mode or not
    private boolean isEdit;

    //Absoluate path of scheduler config directory
    private String schedulerPath;

    /*Constructor used to initialize form for new scheduler configuration save
    schedulerPath used to store new scheduler configuration over file system*/
    public AutomationSchedulerConfig(String schedulerPath) {
        // The config path is passed as an empty string because it is read only in edit mode, and
        // isEdit is false here.
        this(schedulerPath, false, "");
    }

    /*Constructor used to initialize form for edit existing scheduler configuration
    schedulerConfigPath used to read exiting scheduler configuration details*/
    public AutomationSchedulerConfig(boolean isEdit, String schedulerConfigPath) {
        // Takes the folder as everything before the last divider, so a path made of folder,
        // divider and file gives just the folder. If the path holds no divider, lastIndexOf
        // returns -1 and substring(0, -1) throws.
        this(schedulerConfigPath.substring(0, schedulerConfigPath.lastIndexOf(AutomationConstant.PATH_DIVIDER)),
                isEdit, schedulerConfigPath);
    }

    private AutomationSchedulerConfig(String schedulerPath, boolean isEdit, String schedulerConfigPath) {
        // No owner frame and an empty title, which jbInit or edit mode set later. Modal is true,
        // so showing the dialog blocks the caller until the dialog is disposed.
        super((Frame) null, "", true);
        this.schedulerPath = schedulerPath;
        this.isEdit = isEdit;
        try {
            // Runs before the fields are filled, so the bounds and the combo renderer already
            // exist. It sets the New title, which edit mode then overwrites.
            jbInit();
            if (isEdit) {
                AutomationSchedulerDetails automationSchedulerDetails = AutomationUtil.readSchedulerDetails(schedulerConfigPath);
                nameTextField.setText(automationSchedulerDetails.getName());
                //The name is the file name, so it is locked in edit mode
                nameTextField.setEditable(false);
                taskNameTextField.setText(automationSchedulerDetails.getTaskName());
                // Selects by the stored frequency code. On this non-editable combo, a code that is
                // not in the list leaves the current selection unchanged.
                frequencyComboBox.setSelectedItem(automationSchedulerDetails.getFrequency());
                intervalTextField.setText("" + automationSchedulerDetails.getInterval());
                // Formatting a null date throws. The catch below then only prints the trace,
                // leaving the remaining fields and the New title as jbInit set them.
                startDateTextField.setText(AutomationConstant.SIMPLE_DATE_FORMAT.format(automationSchedulerDetails.getStartDate()));
                endDateTextField.setText(AutomationConstant.SIMPLE_DATE_FORMAT.format(automationSchedulerDetails.getEndDate()));
                enableCheckBox.setSelected(automationSchedulerDetails.isEnable());
                setTitle("Edit Scheduler Configuration");
            }
        } catch (Exception exception) {
            // Any failure during layout or reading is only printed. The dialog is still
            // constructed and may be partly filled.
            exception.printStackTrace();
        }
    }

    //UI Intialization Method
    private void jbInit() throws Exception {
        this.setSize(new Dimension(515, 440));
        // With a null layout, every component must be placed by its own setBounds call, as the
        // rows below are.
        this.getContentPane().setLayout(null);
        Image img = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/org/zennevik/autostudio/images/new.png"));
        this.setIconImage(img);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the 515x440 window on the screen. For example, a 1920x1080 screen gives
        // ((1920-515)/2, (1080-440)/2) = (702, 320).
        this.setLocation((((int) screenSize.getWidth()) - 515) / 2, (((int) screenSize.getHeight()) - 440) / 2);
        setTitle("New Scheduler Configuration");
        JLabel headingLabel = new JLabel("Scheduler Details");
        headingLabel.setBounds(new Rectangle(15, 15, 155, 15));
        headingLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        this.getContentPane().add(headingLabel, null);
        JSeparator topSeparator = new JSeparator();
        topSeparator.setBounds(new Rectangle(0, 45, 500, 5));
        this.getContentPane().add(topSeparator, null);
        String[] labels = {"Scheduler Name", "Task Name", "Frequency", "Interval",
            "Start Date", "End Date", "Enable"};
        // Must keep the same order and length as labels, because row i pairs labels[i] with
        // fields[i].
        JComponent[] fields = {nameTextField, taskNameTextField, frequencyComboBox, intervalTextField,
            startDateTextField, endDateTextField, enableCheckBox};
        // Rows are 38 pixels apart. Row i puts its label at y = 60 + 38i and its field 3 pixels
        // lower, so the last row, Enable (i = 6), sits at y = 288 with its checkbox at 291.
        for (int i = 0; i < labels.length; i++) {
            JLabel label = new JLabel(labels[i]);
            label.setBounds(new Rectangle(20, 60 + i * 38, 120, 30));
            label.setFont(new Font("Tahoma", Font.PLAIN, 14));
            JLabel separatorLabel = new JLabel(":");
            separatorLabel.setBounds(new Rectangle(140, 60 + i * 38, 10, 30));
            separatorLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
            fields[i].setBounds(new Rectangle(155, 63 + i * 38, 180, 25));
            this.getContentPane().add(label, null);
            this.getContentPane().add(separatorLabel, null);
            this.getContentPane().add(fields[i], null);
        }
        JLabel dateFormatLabel = new JLabel(AutomationConstant.DATE_FORMAT);
        // Placed beside the Start Date field (row 4, field at y = 63 + 38*4 = 215) to show the
        // date pattern.
        dateFormatLabel.setBounds(new Rectangle(345, 215, 150, 25));
        this.getContentPane().add(dateFormatLabel, null);
        frequencyComboBox.setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                // The combo items stay as frequency codes, so getSelectedItem returns the code
                // that Save writes to the file. Only the displayed text is replaced by
                // AutomationUtil.getFrequencyDetails.
                return super.getListCellRendererComponent(list, AutomationUtil.getFrequencyDetails((String) value), index,
                        isSelected, cellHasFocus);
            }
        });
        JSeparator bottomSeparator = new JSeparator();
        bottomSeparator.setBounds(new Rectangle(0, 345, 500, 5));
        this.getContentPane().add(bottomSeparator, null);
        saveButton.setBounds(new Rectangle(280, 360, 100, 30));
        cancelButton.setBounds(new Rectangle(390, 360, 100, 30));
        this.getContentPane().add(saveButton, null);
        this.getContentPane().add(cancelButton, null);
        // Both buttons share this dialog as their listener, and actionPerformed tells them apart
        // by the event source.
        saveButton.addActionListener(this);
        cancelButton.addActionListener(this);
    }

    /*Cancel button is use to close form
    Save button is use to save scheduler configuration*/
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == cancelButton)
            dispose();
        if (e.getSource() == saveButton) {
            // Built before validation. For example, schedulerPath S and name nightly give S, the
            // divider, nightly, a dot, then the scheduler extension.
            String filePath = schedulerPath + AutomationConstant.PATH_DIVIDER + nameTextField.getText() + "."
                    + AutomationConstant.SCHEDULER_EXTENTION;
            //Validate required fiels before saving
            if ("".equals(nameTextField.getText())) {
                // The checks run in order and stop at the first failure with a message, leaving
                // the dialog open so the value can be corrected.
                JOptionPane.showMessageDialog(null, "Please enter scheduler name");
            } else if (!this.isEdit && new File(filePath).exists()) {
                // An existing file blocks only a new configuration; in edit mode the same file is
                // overwritten.
                JOptionPane.showMessageDialog(null, nameTextField.getText() + " scheduler already exit.Please enter anothher scheduler Name");
            } else if ("".equals(taskNameTextField.getText())) {
                JOptionPane.showMessageDialog(null, "Please enter task name");
            } else if ("".equals(intervalTextField.getText())) {
                // Only emptiness is checked here. The interval and the dates are not parsed, so
                // any text is written as typed.
                JOptionPane.showMessageDialog(null, "Please enter interval");
            } else if ("".equals(startDateTextField.getText())) {
                JOptionPane.showMessageDialog(null, "Please enter start date");
            } else if ("".equals(endDateTextField.getText())) {
                JOptionPane.showMessageDialog(null, "Please enter end date");
            } else {
                // Each text value goes through escapeXml so characters such as < or & cannot break
                // the document. The enable flag is a boolean and needs no escaping.
                String schedulerContent = "<?xml version=\"1.0\"?>\n" +
                    "<SchedulerDetails>\n" +
                    "      <name>" + AutomationConnectionConfig.escapeXml(nameTextField.getText()) + "</name>\n" +
                    "      <taskname>" + AutomationConnectionConfig.escapeXml(taskNameTextField.getText()) + "</taskname>\n" +
                    "      <frequency>" + AutomationConnectionConfig.escapeXml(frequencyComboBox.getSelectedItem()) + "</frequency>\n" +
                    "      <interval>" + AutomationConnectionConfig.escapeXml(intervalTextField.getText()) + "</interval>\n" +
                    "      <startdate>" + AutomationConnectionConfig.escapeXml(startDateTextField.getText()) + "</startdate>\n" +
                    "      <enddate>" + AutomationConnectionConfig.escapeXml(endDateTextField.getText()) + "</enddate>\n" +
                    "      <enable>" + enableCheckBox.isSelected() + "</enable>\n" +
                    "</SchedulerDetails>\n";
                AutomationUtil.writeFile(filePath, schedulerContent);
                // Reached only after every check has passed and the file has been written.
                dispose();
            }
        }
    }
}
