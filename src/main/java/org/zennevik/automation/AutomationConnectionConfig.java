/*
 * Modal Swing dialog that collects database connection settings, can try them out, and saves them
 * as a small XML file named after the connection. The two short constructors both delegate to the
 * full one, which builds the form in jbInit and, in edit mode, fills it from an existing file read
 * through AutomationUtil.readConnectionDetails. The dialog is the only listener on its three
 * buttons, and actionPerformed branches on the event source. Test checks the required fields and
 * opens a connection through AutomationUtil.getConnection. Save checks the fields, escapes each
 * value with escapeXml and writes the file into connectionPath.
 */
package org.zennevik.automation;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * AutomationConnectionConfig dialog use to set connection configuration 
 * such as driver class name,database name,host,port,user name and password
 */

public class AutomationConnectionConfig extends JDialog implements ActionListener {

    //port name (ex : 1521 , 2712)
    private JTextField portTextField = new JTextField();

    //Label for driver name
    private JLabel jLabel1 = new JLabel();

    //Label for connection type
    private JLabel jLabel2 = new JLabel();

    //Label for database name
    private JLabel jLabel3 = new JLabel();

    //Label for connnection name
    private JLabel jLabel4 = new JLabel();

    //Label for host name
    private JLabel jLabel5 = new JLabel();

    //Label for port name
    private JLabel jLabel6 = new JLabel();

    //Label for connection details
    private JLabel jLabel7 = new JLabel();

    //Button to save connection details
    private JButton saveButton = new JButton();

    //Button to cancel connection details form
    private JButton cancelButton = new JButton();

    //Combobox to set driver name
    private JComboBox driverComboBox = new JComboBox();

    //Label to show separator ":"
    private JLabel jLabel8 = new JLabel();

    //Label to show separator ":"
    private JLabel jLabel9 = new JLabel();

    //Label to show separator ":"
    private JLabel jLabel10 = new JLabel();

    //Label to show separator ":"
    private JLabel jLabel11 = new JLabel();

    //Label to show separator ":"
    private JLabel jLabel12 = new JLabel();

    //Label to show separator ":"
    private JLabel jLabel13 = new JLabel();

    //Text field to set connection name
    private JTextField nameTextField = new JTextField();

    //Text field to set database name
    private JTextField databaseTextField = new JTextField();

    //Separator
    private JSeparator jSeparator3 = new JSeparator();

    //Separator
    private JSeparator jSeparator4 = new JSeparator();

    //Combo box to set connection type
    private JComboBox connectionTypeComboBox = new JComboBox();

    //Text field to set host name
    private JTextField hostTextField = new JTextField();

    //Unused text field
    private JTextField jTextField5;

    //Text field to set user name
    private JTextField userTextField = new JTextField();

    //Label for user name
    private JLabel jLabel14 = new JLabel();

    //Label for password
    private JLabel jLabel15 = new JLabel();

    //Label to show seperator
    private JLabel jLabel16 = new JLabel();

    //Label to show separator
    private JLabel jLabel17 = new JLabel();

    //Check if dialog is in edit mode or not
    private boolean isEdit;

    //Absoluate path of connection config directory
    private String connectionPath;

    //Path of connection config file
    private String connectionConfigPath;

    //Button to test the connection
    private JButton testButton = new JButton();

    //Label to show connection status
    private JLabel connectionStatusLabel = new JLabel();

    //Text field to set password
    private JPasswordField passwordTextField = new JPasswordField();

    /*Constructor used to initialize form for new connection configuration save
    path used to store new connection configuration over file system*/
    public AutomationConnectionConfig(String connectionPath) {
        // New-connection mode, with no owner frame and an empty title. The false modal flag has no
        // lasting effect because jbInit calls setModal(true). connectionConfigPath is passed as ""
        // and is never read, because isEdit is false.
        this(null, "", false, connectionPath, false, "");
    }

    /*Constructor used to initialize form for edit existing connection configuration
    connectionConfigPath used to read exiting connection configuration details
    and set details to appropriate field*/
    public AutomationConnectionConfig(boolean isEdit, String connectionConfigPath){
        // The target directory is the edit path cut at its last PATH_DIVIDER, so
        // "/base/Connections/db1.dncn" on a "/" system gives "/base/Connections". The path must
        // contain the divider: otherwise lastIndexOf returns -1 and substring(0, -1) throws before
        // the dialog exists.
        this(null, "", false, connectionConfigPath.substring(0, connectionConfigPath.lastIndexOf(AutomationConstant.PATH_DIVIDER)), 
                isEdit, connectionConfigPath);
    }

    /*Constructor used to initialize form
    connectionPath used to create connection configuration file
    isEdit flag set true if used in connection edit mode
    connectionConfigPath path of xml file used to read existing connection configuration details*/
    public AutomationConnectionConfig(Frame frame, String title, boolean modal,String connectionPath, 
            boolean isEdit, String connectionConfigPath) {
        // The modal argument only matters until jbInit runs, because jbInit forces the dialog to
        // be modal.
        super(frame, title, modal);
        this.connectionPath = connectionPath;
        this.connectionConfigPath = connectionConfigPath;
        this.isEdit = isEdit;
        try {
            // jbInit must run before the edit fields are filled, because it adds the combo box
            // items. On a non-editable JComboBox, setSelectedItem ignores a value that is not in
            // the list.
            jbInit();
            if(isEdit){
                // Any exception here, or from jbInit, goes to the catch below. The dialog is still
                // created, with whichever fields were set before the failure.
                AutomationConnectionDetails automationConnectionDetails = AutomationUtil.readConnectionDetails(connectionConfigPath);
                nameTextField.setText(automationConnectionDetails.getConnectionName());
                // The name is locked because save writes to a file named after it, and the
                // duplicate-name check is skipped in edit mode. Keeping the name fixed means an
                // edit overwrites the same file.
                nameTextField.setEditable(false);
                // The stored type must equal one of the items added in jbInit exactly. If it does
                // not, the selection stays on the first item that the combo box selected
                // automatically.
                connectionTypeComboBox.setSelectedItem(automationConnectionDetails.getConnectionType());
                databaseTextField.setText(automationConnectionDetails.getDatabsename());
                driverComboBox.setSelectedItem(automationConnectionDetails.getDriver());
                portTextField.setText(automationConnectionDetails.getPort());
                userTextField.setText(automationConnectionDetails.getUser());
                passwordTextField.setText(automationConnectionDetails.getPassword());
                hostTextField.setText(automationConnectionDetails.getHost());
                // This replaces the "New" title set in jbInit, which works only because jbInit has
                // already run.
                setTitle("Edit Connection Configuration");
            }
        }catch (Exception exception) {
            // Failures are printed to standard error and otherwise ignored, so the caller still
            // gets a usable dialog.
            exception.printStackTrace();
        }
    }

    //UI Intialization Method
    private void jbInit() throws Exception {
        // The size 515x440 is repeated in the centering arithmetic below, so both places must
        // change together.
        this.setSize(new Dimension(515,440));
        // With a null layout nothing is positioned automatically, so every component added below
        // needs its own setBounds call or it will not show.
        this.getContentPane().setLayout(null);
        Image img
        = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/org/zennevik/autostudio/images/new.png"));
        this.setIconImage(img);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The dialog is centered on the screen. For a 1920x1080 screen, x is (1920-515)/2 = 702
        // and y is (1080-440)/2 = 320.
        this.setLocation((((int)screenSize.getWidth())-515)/2,(((int)screenSize.getHeight())-440)/2);
        setTitle("New Conncetion Configuration");
        portTextField.setBounds(new Rectangle(155, 240, 80, 25));
        jLabel1.setText("Driver");
        jLabel1.setBounds(new Rectangle(20, 160, 95, 40));
        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel2.setText("Connection Type");
        jLabel2.setBounds(new Rectangle(20, 60, 120, 30));
        jLabel2.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel3.setText("Database Name");
        jLabel3.setBounds(new Rectangle(20, 125, 115, 35));
        jLabel3.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel4.setText("Connection Name");
        jLabel4.setBounds(new Rectangle(20, 95, 130, 20));
        jLabel4.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel5.setText("Host");
        jLabel5.setBounds(new Rectangle(20, 195, 85, 40));
        jLabel5.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel6.setText("Port");
        jLabel6.setBounds(new Rectangle(20, 240, 85, 30));
        jLabel6.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel7.setText("Connection Details");
        jLabel7.setBounds(new Rectangle(15, 15, 155, 15));
        jLabel7.setFont(new Font("Tahoma", Font.BOLD, 14));
        saveButton.setText("Save");
        saveButton.setBounds(new Rectangle(280, 360, 100, 30));
        cancelButton.setText("Cancel");
        cancelButton.setBounds(new Rectangle(390, 360, 100, 30));
        driverComboBox.setBounds(new Rectangle(155, 165, 180, 25));
        jLabel8.setText(":");
        jLabel8.setBounds(new Rectangle(140, 60, 10, 30));
        jLabel8.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel9.setText(":");
        jLabel9.setBounds(new Rectangle(140, 90, 10, 30));
        jLabel9.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel10.setText(":");
        jLabel10.setBounds(new Rectangle(140, 130, 10, 30));
        jLabel10.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel11.setText(":");
        jLabel11.setBounds(new Rectangle(135, 160, 10, 30));
        jLabel11.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel12.setText(":");
        jLabel12.setBounds(new Rectangle(140, 200, 10, 30));
        jLabel12.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel13.setText(":");
        jLabel13.setBounds(new Rectangle(140, 240, 10, 30));
        jLabel13.setFont(new Font("Tahoma", Font.PLAIN, 14));
        nameTextField.setBounds(new Rectangle(155, 95, 150, 25));
        databaseTextField.setBounds(new Rectangle(155, 130, 150, 25));
        jSeparator3.setBounds(new Rectangle(0, 345, 500, 5));
        jSeparator4.setBounds(new Rectangle(0, 45, 500, 5));
        connectionTypeComboBox.setBounds(new Rectangle(155, 60, 195, 25));
        hostTextField.setBounds(new Rectangle(155, 205, 185, 25));
        userTextField.setBounds(new Rectangle(155, 275, 160, 25));
        jLabel14.setText("User");
        jLabel14.setBounds(new Rectangle(20, 275, 85, 30));
        jLabel14.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel15.setText("Password");
        jLabel15.setBounds(new Rectangle(20, 305, 85, 30));
        jLabel15.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel16.setText(":");
        jLabel16.setBounds(new Rectangle(140, 275, 10, 30));
        jLabel16.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel17.setText(":");
        jLabel17.setBounds(new Rectangle(140, 305, 10, 30));
        jLabel17.setFont(new Font("Tahoma", Font.PLAIN, 14));
        testButton.setText("Test");
        testButton.setBounds(new Rectangle(170, 360, 100, 30));
        this.getContentPane().add(passwordTextField, null);
        this.getContentPane().add(connectionStatusLabel, null);
        this.getContentPane().add(testButton, null);
        this.getContentPane().add(jLabel17, null);
        this.getContentPane().add(jLabel16, null);
        this.getContentPane().add(jLabel15, null);
        this.getContentPane().add(jLabel14, null);
        this.getContentPane().add(userTextField, null);
        this.getContentPane().add(hostTextField, null);
        this.getContentPane().add(connectionTypeComboBox, null);
        this.getContentPane().add(jSeparator4, null);
        this.getContentPane().add(jSeparator3, null);
        this.getContentPane().add(databaseTextField, null);
        this.getContentPane().add(nameTextField, null);
        this.getContentPane().add(jLabel13, null);
        this.getContentPane().add(jLabel12, null);
        this.getContentPane().add(jLabel11, null);
        this.getContentPane().add(jLabel10, null);
        this.getContentPane().add(jLabel9, null);
        this.getContentPane().add(jLabel8, null);
        this.getContentPane().add(driverComboBox, null);
        this.getContentPane().add(saveButton, null);
        this.getContentPane().add(cancelButton, null);
        this.getContentPane().add(jLabel7, null);
        this.getContentPane().add(jLabel6, null);
        this.getContentPane().add(jLabel5, null);
        this.getContentPane().add(jLabel4, null);
        this.getContentPane().add(jLabel3, null);
        this.getContentPane().add(jLabel2, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(portTextField, null);
        // This overrides the modal flag given to the constructor. Showing the dialog therefore
        // blocks the caller until dispose runs on Cancel or on a successful save.
        this.setModal(true);
        // The first item added to an empty combo box becomes selected, so the type and driver
        // boxes start with a selection and their "please select" checks rarely fire. These strings
        // are saved verbatim and matched again in edit mode, so renaming them breaks the loading
        // of saved files.
        connectionTypeComboBox.addItem("Oracle Database Conneciotn");
        connectionTypeComboBox.addItem("MySql Database Conneciotn");
        // All three buttons share this dialog as their single listener, so actionPerformed must
        // tell them apart by getSource.
        cancelButton.addActionListener(this);
        saveButton.addActionListener(this);
        testButton.addActionListener(this);
        connectionStatusLabel.setBounds(new Rectangle(20, 360, 85, 30));
        connectionStatusLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
        passwordTextField.setBounds(new Rectangle(155, 310, 155, 25));
        // The driver list is not linked to the connection type; choosing a MySQL type does not
        // change the selected driver.
        driverComboBox.addItem("oracle.jdbc.driver.OracleDriver");
        driverComboBox.addItem("com.mysql.jdbc.Driver");
    }

    //Escape XML special characters in a value written to the connection file
    public static String escapeXml(Object value) {
        // The ampersand must be replaced first, or the & inside &lt; would become &amp;lt;. For
        // example, "a<b&c" becomes "a&lt;b&amp;c". A null value is written as the text "null".
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /*Actin Event capature on button click 
    Cancel button is use to close form
    Test button is use to test connection
    Save button is use to save connection configuration*/
    public void actionPerformed(ActionEvent e) {
        //Set test status blank
        connectionStatusLabel.setText("");
        // The status label was cleared first so that a result from an earlier test does not
        // linger. After Cancel the later source checks simply do not match.
        if (e.getSource() == cancelButton)
            dispose();
        //Button to test connection
        if(e.getSource() == testButton){
             //Validate reqyured filed and test connection
            if(connectionTypeComboBox.getSelectedItem()==null || "".equals(connectionTypeComboBox.getSelectedItem())){
                // Fields are checked in a fixed order and only the first missing one is reported.
                // The connection name and password are not required for a test.
                JOptionPane.showMessageDialog(this, "Please select connection type");
            }else if(databaseTextField.getText()==null || "".equals(databaseTextField.getText())){
                JOptionPane.showMessageDialog(null, "Please enter database name");
            }else if(driverComboBox.getSelectedItem() == null || "".equals(driverComboBox.getSelectedItem())){
                JOptionPane.showMessageDialog(this, "Please select driver class");
            }else if(hostTextField.getText() == null || "".equals(hostTextField.getText())){
                JOptionPane.showMessageDialog(null, "Please enter host name");
            }else if(portTextField.getText() == null || "".equals(portTextField.getText())){
                JOptionPane.showMessageDialog(null, "Please enter port name");
            }else if(userTextField.getText() == null || "".equals(userTextField.getText())){
                JOptionPane.showMessageDialog(null, "Please enter user name");
            }else{
                // The details object is built only for the test and is never saved; the connection
                // name is left unset on it.
                AutomationConnectionDetails automationConnectionDetails = new AutomationConnectionDetails();
                automationConnectionDetails.setConnectionType(""+connectionTypeComboBox.getSelectedItem());
                automationConnectionDetails.setDatabsename(databaseTextField.getText());
                automationConnectionDetails.setDriver(""+driverComboBox.getSelectedItem());
                automationConnectionDetails.setPort(portTextField.getText());
                automationConnectionDetails.setUser(userTextField.getText());
                automationConnectionDetails.setPassword(passwordTextField.getText());
                automationConnectionDetails.setHost(hostTextField.getText());
                try {
                    // A null connection is reported as "Failed", and an exception is shown in a
                    // message dialog instead. Either way the user stays in the form.
                    Connection conneciton = AutomationUtil.getConnection(automationConnectionDetails);
                    if(conneciton != null){
                        connectionStatusLabel.setText("Success");
                    }else{
                        connectionStatusLabel.setText("Failed");
                    }
                    // The test connection is closed straight away, so pressing Test repeatedly
                    // does not leave connections open.
                    if(conneciton != null && !conneciton.isClosed()){
                        conneciton.close();
                    }
                } catch (Exception f) {
                    // The label is cleared so that the message dialog is the only report of an
                    // exception.
                    connectionStatusLabel.setText("");
                    JOptionPane.showMessageDialog(this, "Unable to test connection : "+f.getMessage());
                }
            }
        }
        //Button to save connection configuration
        if (e.getSource() == saveButton)
        {
            //Validate required fiels before saving
            if(nameTextField.getText()==null || "".equals(nameTextField.getText())){
                // Save checks the name first, because the duplicate test that follows builds a
                // file path from it.
                JOptionPane.showMessageDialog(null, "Please enter connectin name");
            }else if(!this.isEdit && new File(connectionPath+AutomationConstant.PATH_DIVIDER+nameTextField.getText()+"."+AutomationConstant.CONNECTION_EXTENTION).exists()){
                // Reached only in new mode, when the file path built the same way as the write
                // path below already exists. For connectionPath "/base/Connections" and name
                // "db1", that path is "/base/Connections/db1.dncn".
                JOptionPane.showMessageDialog(null, nameTextField.getText()+ " connectin already exit.Please enter anothher connectin Name");
            }else if(connectionTypeComboBox.getSelectedItem()==null || "".equals(connectionTypeComboBox.getSelectedItem())){
                JOptionPane.showMessageDialog(this, "Please select connection type");
            }else if(databaseTextField.getText()==null || "".equals(databaseTextField.getText())){
                JOptionPane.showMessageDialog(null, "Please enter database name");
            }else if(driverComboBox.getSelectedItem() == null || "".equals(driverComboBox.getSelectedItem())){
                JOptionPane.showMessageDialog(this, "Please select driver class");
            }else if(hostTextField.getText() == null || "".equals(hostTextField.getText())){
                JOptionPane.showMessageDialog(null, "Please enter host name");
            }else if(portTextField.getText() == null || "".equals(portTextField.getText())){
                JOptionPane.showMessageDialog(null, "Please enter port name");
            }else if(userTextField.getText() == null || "".equals(userTextField.getText())){
                JOptionPane.showMessageDialog(null, "Please enter user name");
            }else if(passwordTextField.getText() == null || "".equals(passwordTextField.getText())){
                // Unlike Test, Save also requires a non-empty password.
                JOptionPane.showMessageDialog(null, "Please enter password name");
            }
            else{
                // The document is built by string concatenation, so each value passes through
                // escapeXml. Without it, a value such as "a<b" would produce malformed XML.
                String connectionContent ="<?xml version=\"1.0\"?>\n"+
                    "<ConnectionDetails>\n"+
                    "            <name>"+escapeXml(nameTextField.getText())+"</name>\n"+
                    "      <type>"+escapeXml(connectionTypeComboBox.getSelectedItem())+"</type>\n"+
                    "            <databasename>"+escapeXml(databaseTextField.getText())+"</databasename>\n"+
                    "            <driver>"+escapeXml(driverComboBox.getSelectedItem())+"</driver>\n"+
                    "            <port>"+escapeXml(portTextField.getText())+"</port>\n"+
                    "      <user>"+escapeXml(userTextField.getText())+"</user>\n"+
                    "      <password>"+escapeXml(passwordTextField.getText())+"</password>\n"+
                    "      <host>"+escapeXml(hostTextField.getText())+"</host>\n"+
                    "</ConnectionDetails>\n";
                // The path must match the one used in the duplicate check above. In edit mode it
                // is the same file the form was loaded from, which is overwritten.
                AutomationUtil.writeFile(connectionPath+AutomationConstant.PATH_DIVIDER+
                        nameTextField.getText()+"."+AutomationConstant.CONNECTION_EXTENTION,connectionContent);
                // The dialog closes only once every check has passed and writeFile has returned; a
                // failed check leaves the form open for correction.
                dispose();
            }
        }
    }
}
