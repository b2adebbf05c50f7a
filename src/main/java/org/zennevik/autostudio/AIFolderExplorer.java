/*
 * Shows the file tree built by TreeModelUtil from folderPath in a JTree, and lets the user open,
 * create, rename and delete items through a right-click menu. The mouse handler joins the clicked
 * node's path into a string, stores it in selectedFilePath and selectedFileName, and picks the
 * visible menu entries by the node's depth. actionPerformed then works on those two fields, adding
 * AIDeveloperConstant.HOME_PATH in front, and redraws the tree. The constructor re-expands the
 * paths read from Config/tmodel.dno, and save() writes that file, so the tree reopens as it was
 * left.
 */
package org.zennevik.autostudio;

import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.zennevik.automation.AutomationConnectionConfig;
import org.zennevik.automation.AutomationSchedulerConfig;
import org.zennevik.plugInUtil.PlugInUtility;
import org.zennevik.util.TreeModelUtil;
import org.zennevik.util.Utility;

public class AIFolderExplorer extends JPanel implements ActionListener,
        Serializable {

    TreeModelUtil treeModelUtil = null;
    JTree tree = null;
    JScrollPane scrollPane = null;
    private AIDeveloperMain aiMain;
    /**
     * Text of the last clicked node. A left click or a right click on any node but the root sets
     * it, and Open passes it to aiMain.openFile.
     */
    private String selectedFileName;
    /**
     * Only a right click sets this. It holds the node texts from the root down, joined with
     * File.separator and relative to AIDeveloperConstant.HOME_PATH, and every menu action works on
     * it.
     */
    private String selectedFilePath;
    private JPopupMenu menu = new JPopupMenu();
    private JMenu newMenu = new JMenu("New");
    private JMenuItem newFolderMenuItem = new JMenuItem("Folder");
    private JMenuItem newTaskMenuItem = new JMenuItem("Spla file");
    private JMenuItem newSchedulerMenuItem = new JMenuItem("Scheduler");
    private JMenuItem newConnectionMenuItem = new JMenuItem("Connection");
    private JMenuItem openMenuItem = new JMenuItem("Open");
    private JMenuItem renameMenuItem = new JMenuItem("Rename");
    private JMenuItem moveMenuItem = new JMenuItem("Move");
    private JMenuItem deleteMenuItem = new JMenuItem("Delete");
    private JMenuItem importMenuItem = new JMenuItem("Import");
    private JMenuItem exportMenuItem = new JMenuItem("Export");
    private JMenuItem refreshMenuItem = new JMenuItem("Refresh");

    AIFolderExplorer(AIDeveloperMain start, String folderPath) {
        aiMain = start;
        // The same TreeModelUtil is the JTree's model and supplies the root that save() starts
        // from.
        treeModelUtil = new TreeModelUtil(folderPath);
        tree = new JTree(treeModelUtil);
        tree.setCellRenderer(new AIDeveloperIconNodeRenderer());

        ImageIcon refreshIcon = new ImageIcon(getClass().getResource(
                Utility.IMAGE_PATH + "/refresh.png"));
        ImageIcon deleteIcon = new ImageIcon(getClass().getResource(
                Utility.IMAGE_PATH + "/delete.png"));
        ImageIcon renameIcon = new ImageIcon(getClass().getResource(
                Utility.IMAGE_PATH + "/rename.png"));

        deleteMenuItem.setIcon(deleteIcon);
        refreshMenuItem.setIcon(refreshIcon);
        renameMenuItem.setIcon(renameIcon);
        // Restore the expanded paths saved by save()
        Object obj = Utility.readObject(AIDeveloperConstant.HOME_PATH
                + "Config" + File.separator + "tmodel.dno");
        if (obj != null) {
            ArrayList ar = (ArrayList) obj;
            for (Object item : ar) {
                TreePath regp = (TreePath) item;
                tree.expandPath(regp);
            }
        }
        scrollPane = new JScrollPane(tree);
        setLayout(new BorderLayout());
        add(scrollPane);
        openMenuItem.addActionListener(this);
        deleteMenuItem.addActionListener(this);
        renameMenuItem.addActionListener(this);
        moveMenuItem.addActionListener(this);
        refreshMenuItem.addActionListener(this);
        newFolderMenuItem.addActionListener(this);
        newTaskMenuItem.addActionListener(this);
        newConnectionMenuItem.addActionListener(this);
        newSchedulerMenuItem.addActionListener(this);
        // The menu is built only once, here. Before each show, the mouse handler only changes
        // which entries are visible and the folder item's label.
        menu.add(newMenu);

        newMenu.add(newFolderMenuItem);
        newMenu.add(newTaskMenuItem);
        newMenu.add(newConnectionMenuItem);
        newMenu.add(newSchedulerMenuItem);
        menu.add(openMenuItem);
        menu.addSeparator();
        menu.add(moveMenuItem);
        menu.add(renameMenuItem);
        menu.add(deleteMenuItem);
        menu.addSeparator();
        menu.add(refreshMenuItem);
        deleteMenuItem.setEnabled(true);
        importMenuItem.setEnabled(false);
        exportMenuItem.setEnabled(false);
        exportMenuItem.addActionListener(this);
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                TreePath tp = tree.getPathForLocation(e.getX(), e.getY());
                if (tp != null) {
                    Object[] tpath = tp.getPath();

                    // Joins the node texts with File.separator. Clicking Source under Root, Proj
                    // and App gives Root/Proj/App/Source where the separator is '/'.
                    String path = "";
                    for (int i = 0; i < tpath.length; i++) {
                        if ("".equals(path)) {
                            path = "" + tpath[i];
                        } else {
                            path += File.separator + tpath[i];
                        }
                    }
                    // Every entry but Refresh is hidden first, so each click starts from the same
                    // state and nothing from an earlier click stays visible.
                    newMenu.setVisible(false);
                    openMenuItem.setVisible(false);
                    renameMenuItem.setVisible(false);
                    moveMenuItem.setVisible(false);
                    deleteMenuItem.setVisible(false);
                    newTaskMenuItem.setVisible(false);
                    newConnectionMenuItem.setVisible(false);
                    newSchedulerMenuItem.setVisible(false);
                    newFolderMenuItem.setVisible(false);
                    // Menu entries depend on the depth of the clicked node
                    if (tpath.length <= 5) {
                        // Depth 4 is a folder inside an application, and its last name picks the
                        // one New entry: Connections, Schedulers or Source. Any other name at this
                        // depth leaves only Refresh.
                        if (tpath.length == 4) {
                            if (path.endsWith(File.separator + "Connections")) {
                                newConnectionMenuItem.setVisible(true);
                                newMenu.setVisible(true);
                            } else if (path.endsWith(File.separator + "Schedulers")) {
                                newSchedulerMenuItem.setVisible(true);
                                newMenu.setVisible(true);
                            } else if (path.endsWith(File.separator + "Source")) {
                                newTaskMenuItem.setVisible(true);
                                newMenu.setVisible(true);
                            }
                        } else if (tpath.length == 3) {
                            // Depth 3, an application folder, offers only Rename besides Refresh.
                            openMenuItem.setVisible(false);
                            renameMenuItem.setVisible(true);
                            moveMenuItem.setVisible(false);
                            deleteMenuItem.setVisible(false);
                            newMenu.setVisible(false);
                        } else if (tpath.length == 2) {
                            // Depth 2, a project, offers New Application, Rename and Delete.
                            newMenu.setVisible(true);
                            openMenuItem.setVisible(false);
                            renameMenuItem.setVisible(true);
                            moveMenuItem.setVisible(false);
                            deleteMenuItem.setVisible(true);
                            newFolderMenuItem.setVisible(true);
                            newTaskMenuItem.setVisible(false);
                            newConnectionMenuItem.setVisible(false);
                            newSchedulerMenuItem.setVisible(false);
                            // The label doubles as a mode flag. actionPerformed compares it with
                            // "New Application" to decide whether to create the application's
                            // folders and app.properties, so the two strings must stay equal.
                            newFolderMenuItem.setText("New Application");
                        } else if (tpath.length == 1) {
                            // Depth 1, the root, offers New Project and Delete. Rename stays
                            // hidden here, so rename never runs on a path without a separator.
                            newMenu.setVisible(true);
                            openMenuItem.setVisible(false);
                            renameMenuItem.setVisible(false);
                            moveMenuItem.setVisible(false);
                            deleteMenuItem.setVisible(true);
                            newFolderMenuItem.setVisible(true);
                            newTaskMenuItem.setVisible(false);
                            newConnectionMenuItem.setVisible(false);
                            newSchedulerMenuItem.setVisible(false);
                            newFolderMenuItem.setText("New Project");
                        } else {
                            // Only depth 5, an item inside Source, Connections or Schedulers,
                            // reaches this branch. Deeper nodes fail the outer test and show only
                            // Refresh.
                            renameMenuItem.setVisible(true);
                            deleteMenuItem.setVisible(true);
                        }
                    }
                    // A left click on any node but the root updates selectedFileName, but not
                    // selectedFilePath.
                    if (e.getButton() == MouseEvent.BUTTON1
                            && !e.isConsumed() && tpath.length != 1) {
                        selectedFileName = tp.getLastPathComponent().toString();
                    }
                    // A double click on any node but the root opens it at aiMain.getHomePath()
                    // plus the joined path. A single right click instead records the path, shows
                    // it in the status bar and pops up the menu.
                    if (e.getClickCount() == 2 && !e.isConsumed()
                            && tpath.length != 1) {
                        aiMain.openFile(aiMain.getHomePath() + path, tp
                                .getLastPathComponent().toString());
                    } else if (e.getClickCount() == 1
                            && e.getButton() == MouseEvent.BUTTON3
                            && !e.isConsumed()) {
                        selectedFilePath = path;
                        aiMain.getStatusBar().getStatusLebel().setText(
                                selectedFilePath);
                        menu.show(e.getComponent(), e.getX(), e.getY());
                        selectedFileName = tp.getLastPathComponent().toString();
                    }
                    // Marks the event as handled, so later listeners that check isConsumed skip
                    // it.
                    e.consume();
                }
            }
        });
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == openMenuItem) {
            aiMain.openFile(selectedFilePath, selectedFileName);
        }
        if (e.getSource() == newConnectionMenuItem) {
            // The connection and scheduler dialogs get the clicked folder's full path. After
            // show() returns, the event thread sleeps two seconds and then redraws the tree.
            AutomationConnectionConfig automationConnectionConfig = new AutomationConnectionConfig(
                    AIDeveloperConstant.HOME_PATH + selectedFilePath);
            automationConnectionConfig.show();
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e1) {
            }
            // updateUI reinstalls the tree's UI delegate, which rebuilds its view from the model.
            // The actions here use it to show the changed files.
            tree.updateUI();
        }
        if (e.getSource() == newSchedulerMenuItem) {
            AutomationSchedulerConfig automationSchedulerConfig = new AutomationSchedulerConfig(
                    AIDeveloperConstant.HOME_PATH + selectedFilePath);
            automationSchedulerConfig.show();
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e1) {
            }
            tree.updateUI();
        }
        if (e.getSource() == newTaskMenuItem) {
            Object[] message = {"New Spla Name : "};
            String option = JOptionPane.showInputDialog(null, message,
                    "New Spla file", JOptionPane.WARNING_MESSAGE);
            if (option != null) {
                String fileName = null;
                // A name with no dot gets .spla added, so report becomes report.spla. The part
                // before the last dot names the sample program, so a.b.spla gives a.b.
                if (option.indexOf(".") == -1) {
                    option = option + ".spla";
                }
                fileName = option.substring(0, option.lastIndexOf("."));
                // The sample declares a program named after the file, with a start entry that
                // prints a welcome line. It is written inside the clicked folder.
                String sample = "*** $" + fileName + ":\n"
                        + "\t#start<str arg[]>:\n"
                        + "\t\t<<'Welcome to SPLA. The newest programming language.';\n";
                PlugInUtility
                        .createFile(AIDeveloperConstant.HOME_PATH
                                + selectedFilePath + File.separator + option,
                                sample, false);
                tree.updateUI();
            }
        }
        if (e.getSource() == deleteMenuItem) {
            // Only Yes deletes; No, Cancel and closing the dialog leave the item in place.
            int save = JOptionPane.showConfirmDialog(null,
                    "Are you sure ,you want to delete it ?", "Delete Resource",
                    JOptionPane.YES_NO_CANCEL_OPTION);
            if (save == JOptionPane.YES_OPTION) {
                PlugInUtility.deleteFile(AIDeveloperConstant.HOME_PATH
                        + selectedFilePath);
                tree.updateUI();
            }
        }
        if (e.getSource() == exportMenuItem) {
            File file = new File(AIDeveloperConstant.HOME_PATH
                    + selectedFilePath);
            if (file.isFile()) {
                FileDialog fc = new FileDialog(aiMain, "Export", FileDialog.SAVE);
                String fileName = selectedFilePath.substring(selectedFilePath
                        .lastIndexOf(File.separator));
                fc.setFile(fileName);
                fc.setVisible(true);
                fileName = fc.getFile();
                if (fileName != null) {
                    Utility.copyFile(file.getPath(),
                            fc.getDirectory() + fileName, true);
                }
            }
        }
        if (e.getSource() == renameMenuItem) {
            Object[] message = {"New Name : "};
            // The prompt starts with the item's current name, which is the text after the last
            // separator.
            String option = (String) JOptionPane.showInputDialog(null, message, "Rename Resource", JOptionPane.WARNING_MESSAGE,
                    null, null, selectedFilePath.substring(selectedFilePath.lastIndexOf(File.separator) + 1));
            if (option != null) {
                // Only the last part changes: renaming Root/Proj/App to App2 gives HOME_PATH plus
                // Root/Proj/App2. Rename shows only at depths 2, 3 and 5, so the path always holds
                // a separator here.
                PlugInUtility.renameFile(AIDeveloperConstant.HOME_PATH
                        + selectedFilePath,
                        AIDeveloperConstant.HOME_PATH
                        + selectedFilePath.substring(0, selectedFilePath
                        .lastIndexOf(File.separator)) + File.separator + option);
                tree.updateUI();
            }
        }
        if (e.getSource() == moveMenuItem) {
            Object[] message = {"Move To : "};
            String option = (String) JOptionPane.showInputDialog(null, message, "Move Resource", JOptionPane.WARNING_MESSAGE,
                    null, null, selectedFilePath);
            if (option != null) {
                PlugInUtility.renameFile(AIDeveloperConstant.HOME_PATH
                        + selectedFilePath,
                        AIDeveloperConstant.HOME_PATH
                        + selectedFilePath.substring(0, selectedFilePath
                        .lastIndexOf(File.separator)) + File.separator + option);
                tree.updateUI();
            }
        }
        if (e.getSource() == newFolderMenuItem) {
            // The prompt and the title reuse the item's current label, which the last right click
            // set to New Project or New Application.
            Object[] message = {newFolderMenuItem.getText() + " Name : "};
            String option = JOptionPane.showInputDialog(null, message, newFolderMenuItem.getText(),
                    JOptionPane.WARNING_MESSAGE);
            if (option != null) {
                // The new folder goes inside the clicked one.
                PlugInUtility.createFolder(AIDeveloperConstant.HOME_PATH
                        + selectedFilePath + File.separator + option);
                if ("New Application".equals(newFolderMenuItem.getText())) {
                    // An application also gets Source, Connections and Schedulers folders and an
                    // app.properties file.
                    PlugInUtility.createFolder(AIDeveloperConstant.HOME_PATH
                            + selectedFilePath + File.separator + option + File.separator + "Source");
                    PlugInUtility.createFolder(AIDeveloperConstant.HOME_PATH
                            + selectedFilePath + File.separator + option + File.separator + "Connections");
                    PlugInUtility.createFolder(AIDeveloperConstant.HOME_PATH
                            + selectedFilePath + File.separator + option + File.separator + "Schedulers");

                    String proppath = AIDeveloperConstant.HOME_PATH
                            + selectedFilePath + File.separator
                            + option + File.separator
                            + "app.properties";
                    Object[] message1 = {" SPLA HOME : "};
                    // If this prompt is cancelled, the file holds an empty SPLA_HOME.
                    String SPLA_HOME = JOptionPane.showInputDialog(null, message1, "Spla Home", JOptionPane.WARNING_MESSAGE);

                    // app.properties gets three lines: SPLA_HOME with the entered value,
                    // SPLA_EXE=SPLA and an empty SPLA_ARGUMENTS.
                    PlugInUtility
                            .createFile(
                                    proppath,
                                    "SPLA_HOME=" + (SPLA_HOME == null ? "" : SPLA_HOME)
                                    + "\n" + "SPLA_EXE="
                                    + "SPLA" + "\n"
                                    + "SPLA_ARGUMENTS="
                                    + "" + "\n", true);

                }

                tree.updateUI();
            }
        }
        if (e.getSource() == refreshMenuItem) {
            tree.updateUI();
        }
    }

    /**
     * Writes the currently expanded paths to the same file the constructor reads, as an ArrayList
     * of TreePath. With the root collapsed, the list is empty.
     */
    void save() {
        TreePath rootp = new TreePath(treeModelUtil.getRoot());
        Enumeration expanded = tree.getExpandedDescendants(rootp);
        ArrayList treePath = new ArrayList();
        while (expanded != null && expanded.hasMoreElements()) {
            TreePath expp = (TreePath) expanded.nextElement();
            treePath.add(expp);
        }
        Utility.writeObject(AIDeveloperConstant.HOME_PATH + "Config"
                + File.separator + "tmodel.dno", treePath);
    }

    /**
     * Redraws the tree for callers outside this panel, the same way the Refresh entry does.
     */
    void refresh() {
        tree.updateUI();
    }
}
