/*
 * Builds a modal dialog with two tabs: one manages external utilities and one manages external
 * libraries, both kept under the home path. The first tab shows the saved config in a table.
 * Installing takes a zip, extracts its first entry into the Plugin folder, and reads
 * config/ADSPluginConfig.xml from that jar. It then creates an instance of each listed main class
 * to check it, and each class that passes is appended to both the config and the table.
 * Uninstalling deletes the jar, the config entry and the table row at the same index. The second
 * tab lists the files in ExternalLib and copies in or deletes files as entries are added or
 * removed.
 */
package org.zennevik.autostudio;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import org.zennevik.automation.AutomationUtil;
import org.zennevik.util.AIOSApplication;
import org.zennevik.util.AIOSTable;
import org.zennevik.util.AIOSUtil;
import org.zennevik.util.Utility;

public class DevStudioPluginInstaller extends JDialog implements ActionListener {

    private static final long serialVersionUID = 1L;
    /**
     * actionPerformed tells the buttons apart by comparing the event source with these fields, so
     * each must be the same instance that has this dialog as its listener.
     */
    JButton installButton;
    JButton uninstallButton;
    JButton addLibraryButton;
    JButton removeLibraryButton;
    String currPath;

    public DevStudioPluginInstaller(JFrame parent, String title, int aTabSeletedIndex) {
        this(parent, title, false, aTabSeletedIndex);
    }

    public DevStudioPluginInstaller(JFrame parent, String title, boolean simulator, int aTabSeletedIndex) {
        // The final true makes the dialog modal, so the parent frame is blocked until this dialog
        // closes.
        super(parent, title, true);
        installButton = new JButton("Install New External Utililty");
        uninstallButton = new JButton("Uninstall  External Utililty");
        addLibraryButton = new JButton("Add Library");
        removeLibraryButton = new JButton("Remove Library");
        aIOSTable = new AIOSTable(header);
        tableScrollPane = aIOSTable.getTablePane();
        leftTabPane = new JTabbedPane();
        this.simulator = true;
        libraryListModel = new DefaultListModel();
        libraryList = new JList(libraryListModel);
        libraryListPane = new JScrollPane(libraryList);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the 600x400 dialog; on a 1920x1080 screen the corner is at (660, 340).
        setLocation((int) (screenSize.getWidth() - 600) / 2,
                (int) (screenSize.getHeight() - 400) / 2);
        if (parent != null) {
            parent.getSize();
            setIconImage(parent.getIconImage());
        }
        this.simulator = simulator;
        // This icon replaces the parent's icon that was set just above.
        Image icon = Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/spla.png"));
        setIconImage(icon);
        setSize(600, 400);
        getContentPane().add(leftTabPane);

        JPanel pluginPane = new JPanel();
        pluginPane.setLayout(new BorderLayout());
        JScrollPane scrollpane = new JScrollPane(tableScrollPane);
        scrollpane.getViewport().add(tableScrollPane);
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        topPanel.add(installButton);
        topPanel.add(uninstallButton);
        if (this.simulator) {
            installButton.setText("Check new Applicaiton");
        }
        installButton.addActionListener(this);
        uninstallButton.addActionListener(this);
        pluginPane.add(topPanel, BorderLayout.NORTH);
        pluginPane.add(tableScrollPane, BorderLayout.CENTER);
        // The table rows are added in the same order as the saved config, which removePlugin
        // relies on when it uses a row index as a list index.
        appList = AIOSUtil.getAIOSConfig();
        for (AIOSApplication aIOSApplication : (ArrayList<AIOSApplication>) appList) {
            addNewRow(aIOSApplication);
        }
        leftTabPane.addTab("External Utility", pluginPane);
        JPanel externalLiberyPane = new JPanel();
        externalLiberyPane.setLayout(new BorderLayout());
        JPanel rightPanel = new JPanel();
        rightPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        rightPanel.add(addLibraryButton);
        addLibraryButton.addActionListener(this);
        rightPanel.add(removeLibraryButton);
        removeLibraryButton.addActionListener(this);
        externalLiberyPane.add(rightPanel, BorderLayout.EAST);
        externalLiberyPane.add(libraryListPane, BorderLayout.CENTER);
        libraryListPane.setPreferredSize(new Dimension(400, 500));
        rightPanel.setPreferredSize(new Dimension(140, 300));
        addLibraryButton.setPreferredSize(new Dimension(130, 30));
        removeLibraryButton.setPreferredSize(new Dimension(130, 30));

        // HOME_PATH is expected to end with a separator; Start.restart ensures that before this
        // dialog can be opened from the main window.
        File dir = new File(AIDeveloperConstant.HOME_PATH + "ExternalLib" + File.separator);
        String[] children = dir.list();
        // File.list returns null when ExternalLib is missing or unreadable, and then the library
        // list stays empty.
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                libraryListModel.addElement(children[i]);
            }
        }
        leftTabPane.addTab("External Libery", externalLiberyPane);
        // The caller passes a 1-based tab number: 1 selects "External Utility" and 2 selects
        // "External Libery".
        leftTabPane.setSelectedIndex(aTabSeletedIndex - 1);
    }

    /**
     * Reloads the config, appends the application, saves it and adds the matching table row last,
     * so the table and config stay in the same order; source and destination are not used here.
     */
    public void addNewPlugin(AIOSApplication aIOSApplication, String source, String destination) {
        ArrayList arList = AIOSUtil.getAIOSConfig();
        arList.add(aIOSApplication);
        AIOSUtil.saveConfig(arList);
        addNewRow(aIOSApplication);
    }

    /**
     * selectedRow is used as an index into both the freshly loaded config and the table, so the
     * two must list the same applications in the same order.
     */
    public void removePlugin(int selectedRow) {
        ArrayList arList = AIOSUtil.getAIOSConfig();
        AIOSApplication app = (AIOSApplication) arList.get(selectedRow);
        try {
            String filePath = AIDeveloperConstant.HOME_PATH + "Plugin" + File.separator + app.getApplicationJarFileName();
            File file = new File(filePath);
            file.delete();
            // If the immediate delete fails, deleteOnExit asks the JVM to remove the jar at
            // shutdown.
            file.deleteOnExit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The config entry and table row are removed even when deleting the jar threw an
        // exception.
        arList.remove(selectedRow);
        AIOSUtil.saveConfig(arList);
        aIOSTable.removeRow(selectedRow);
    }

    /**
     * The seven values follow the column order of header: name, publisher, installed on, size,
     * version, built in, status.
     */
    public void addNewRow(AIOSApplication aIOSApplication) {
        Object[] data = new Object[7];
        data[0] = aIOSApplication.getApplicationName();
        data[1] = aIOSApplication.getApplicationPublisher();
        data[2] = aIOSApplication.getApplicationInstalledOn();
        data[3] = aIOSApplication.getApplicationSize();
        data[4] = aIOSApplication.getApplicationVersion();
        data[5] = aIOSApplication.getIsBuiltIn();
        data[6] = aIOSApplication.getApplicationStatus();
        aIOSTable.populateTableData(data);
    }

    /**
     *  Handles the library buttons and installs or uninstalls external utilities
     *  in the plugin folder, saving the entries in the config.
     * @param e the event is use to get the source of the event 
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Adding a library copies the chosen jar into ExternalLib under the same file name;
        // getFile returns null when the user cancels.
        if (e.getSource() == addLibraryButton) {
            try {
                FileDialog fc = new FileDialog(this, "Open", FileDialog.LOAD);
                final String fileName = "*.*";
                fc.setFile(fileName);
                fc.setVisible(true);
                String file = fc.getFile();
                if (file != null) {
                    // The check is on the lowercased name, so "Lib.JAR" is accepted.
                    if (file.toLowerCase().endsWith("jar")) {
                        // The list shows only copied files, each once.
                        if (!Utility.copyFile(fc.getDirectory() + file, AIDeveloperConstant.HOME_PATH + "ExternalLib" + File.separator + file, true)) {
                            JOptionPane.showMessageDialog(this, "Unable to copy " + file, "External Library", JOptionPane.ERROR_MESSAGE);
                        } else if (!libraryListModel.contains(file)) {
                            libraryListModel.addElement(file);
                        }
                    } else {
                        JOptionPane.showMessageDialog(this, "Please enter file name as jar format", "External Library", JOptionPane.INFORMATION_MESSAGE);
                    }
                }

            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        // The jar leaves ExternalLib with its list entry.
        if (e.getSource() == removeLibraryButton) {
            // getSelectedIndex is -1 when nothing is selected, and then the button does nothing.
            if (libraryList.getSelectedIndex() >= 0) {
                // The list entry is removed even if the file delete returns false.
                new File(AIDeveloperConstant.HOME_PATH + "ExternalLib" + File.separator + libraryList.getSelectedValue()).delete();
                libraryListModel.remove(libraryList.getSelectedIndex());
            }
        }
        // Uninstall only acts when a table row is selected, and only after the user confirms with
        // Yes.
        if (e.getSource() == uninstallButton && aIOSTable.getSelectedRow() >= 0) {
            int retrn = JOptionPane.showConfirmDialog(this, "Are sure to uninstall '" + aIOSTable.getValueAt(aIOSTable.getSelectedRow(), 0) + "' External utility.", "Uninstall External utility", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (retrn == JOptionPane.YES_OPTION) {
                removePlugin(aIOSTable.getSelectedRow());
            }
        }

        if (e.getSource() == installButton) {
            try {
                // The "*.zip" file name preset acts as the dialog's filter hint; a cancelled
                // dialog gives a null file and nothing happens.
                FileDialog fc = new FileDialog(this, "Open", FileDialog.LOAD);
                final String fileName = "*.zip";
                fc.setFile(fileName);
                fc.setVisible(true);
                String file = fc.getFile();
                if (file != null) {
                    // This suffix test is case sensitive, so "plugin.ZIP" is rejected.
                    if (file.endsWith("zip")) {
                        String zipFile = fc.getDirectory() + file;
                        String outputFolder = AIDeveloperConstant.HOME_PATH + "Plugin";
                        // path stays null unless an entry is actually written, and that null skips
                        // all the checks after the extraction.
                        String path = null;

                        byte[] buffer = new byte[1024];
                        File f = null;

                        try {
                            ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
                            ZipEntry ze = zis.getNextEntry();
                            // Only the first entry of the archive is read; any later entries are
                            // ignored.
                            if (ze != null) {
                                String entryName = ze.getName();
                                f = new File(outputFolder + File.separator + entryName);

                                // only extract entries that stay inside the plugin folder
                                if (!f.getCanonicalPath().startsWith(new File(outputFolder).getCanonicalPath() + File.separator)) {
                                    System.err.println("Invalid external utility entry " + entryName);
                                } else if (!f.exists()) {
                                    path = f.getPath();
                                    new File(f.getParent()).mkdirs();
                                    FileOutputStream fos = new FileOutputStream(f);
                                    int len;
                                    // ZipInputStream.read returns -1 at the end of the current
                                    // entry, so this loop copies just that entry in chunks of up
                                    // to 1024 bytes.
                                    while ((len = zis.read(buffer)) > 0) {
                                        fos.write(buffer, 0, len);
                                    }
                                    fos.close();
                                } else {
                                    System.err.println("External utility already exist with name " + f.getName());
                                }
                            }
                            zis.closeEntry();
                            zis.close();
                        } catch (Exception eee) {
                            eee.printStackTrace();
                        }
                        if (path != null) {
                            // The jar: URL points inside the extracted file at its config entry; a
                            // missing entry makes openStream throw FileNotFoundException, which
                            // leaves is null.
                            URL url = new URL("jar:file:" + path + "!/config/ADSPluginConfig.xml");
                            InputStream is = null;
                            try {
                                is = url.openStream();
                            } catch (FileNotFoundException notFound) {
                                // The jar has no such entry
                            }
                            // A jar without the config file is deleted so it does not remain in
                            // Plugin unregistered.
                            if (is == null) {
                                JOptionPane.showMessageDialog(this, "Unable to find /config/ADSPluginConfig.xml", "AAS External utility install", JOptionPane.ERROR_MESSAGE);
                                f.delete();
                            } else {
                                ArrayList appList = AIOSUtil.getAIOSConfig(is);
                                // An empty parse result is treated as an invalid config file, and
                                // the jar is deleted.
                                if (appList.size() == 0) {
                                    JOptionPane.showMessageDialog(this, "Invalid file format /config/ADSPluginConfig.xml", "AAS External utility install", JOptionPane.ERROR_MESSAGE);
                                    f.delete();
                                } else {
                                    // isCorrectJarFile becomes false if any listed class fails,
                                    // and that suppresses the success message.
                                    boolean isCorrectJarFile = true;
                                    for (Iterator iterator = appList.iterator(); iterator.hasNext();) {
                                        AIOSApplication aIOSApplication = (AIOSApplication) iterator.next();
                                        String mainFileName = aIOSApplication.getMainFileName();
                                        try {
                                            File jarFile = new File(path);
                                            URL jarUrl = new URL("jar:" + jarFile.toURL().toString() + "!/");
                                            URL[] jarUrls = {jarUrl};
                                            String aExternalLibPath = AIDeveloperConstant.HOME_PATH + "ExternalLib";
                                            // The class loader covers the libraries in ExternalLib
                                            // together with the new jar, so a main class may
                                            // depend on added libraries.
                                            ClassLoader cl = AutomationUtil.loadClasses(aExternalLibPath, jarUrls);
                                            Class clazz = cl.loadClass(mainFileName);
                                            // The main class must have a public no-argument
                                            // constructor; creating one instance is the validity
                                            // check, and any exception counts as an invalid class.
                                            Constructor ctor = clazz.getConstructor();
                                            Object object = ctor.newInstance();
                                            // A class that passes the check is registered with
                                            // status "No" and saved through addNewPlugin.
                                            aIOSApplication.setApplicationStatus("No");
                                            addNewPlugin(aIOSApplication, path, AIDeveloperConstant.HOME_PATH + "Plugin\\" + file);
                                        } catch (Exception ee) {
                                            f.delete();
                                            f.deleteOnExit();
                                            ee.printStackTrace();
                                            isCorrectJarFile = false;
                                            JOptionPane.showMessageDialog(this, "Invalid Class ", "AAS External utility install", JOptionPane.ERROR_MESSAGE);
                                        }
                                    }
                                    // The success message is shown only when every listed class
                                    // passed and the dialog is not in simulator mode.
                                    if (isCorrectJarFile && !simulator) {
                                        JOptionPane.showMessageDialog(this, "External utility has been installed sucessfully.", "Add New External utility", JOptionPane.INFORMATION_MESSAGE);
                                    }
                                }

                            }
                        }
                    } else {
                        JOptionPane.showMessageDialog(this, "Please enter file name as jar format", "External utillity Installer", JOptionPane.INFORMATION_MESSAGE);

                    }

                }

            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }
    /**
     * The column titles for the utility table, in the order addNewRow fills them.
     */
    String header[] = {"Name", "Publisher", "Installed On", "Size", "Version", "Built In", "Status"};
    AIOSTable aIOSTable;
    private JScrollPane tableScrollPane;
    private JTabbedPane leftTabPane;
    /**
     * The config list loaded when the dialog is built; later changes reload the config instead of
     * using this copy.
     */
    ArrayList appList;
    /**
     * In simulator mode the install button is relabelled and the success message after an install
     * is not shown.
     */
    boolean simulator;
    DefaultListModel libraryListModel;
    JList libraryList;
    JScrollPane libraryListPane;



}
