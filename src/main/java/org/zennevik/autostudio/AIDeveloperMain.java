/*
 * Builds the main studio window: a menu bar and toolbar, a left project explorer, a right tabbed
 * area of open editors, and a bottom pane with two consoles that receive the redirected standard
 * output and error streams. Open editors are tracked twice, as tabs in rightTabPane and as entries
 * in rightPanList at the same positions, and saving, closing and running all find the editor by
 * using the selected tab index as a list index. Open files persist across runs: exit writes each
 * editor's path, name and selected flag to right.dno, and construction reads that file back
 * through openFiles, or shows the Welcome tab when nothing is read. All menu and toolbar events go
 * to actionPerformed, which dispatches on the event source; running a task and starting the engine
 * use their own threads.
 */
package org.zennevik.autostudio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

import org.zennevik.automation.AutomationConnectionConfig;
import org.zennevik.automation.AutomationEngine;
import org.zennevik.automation.AutomationSchedulerConfig;
import org.zennevik.automation.spla.Compiler;
import org.zennevik.modeling.EditorDetails;
import org.zennevik.modeling.FormEditor;
import org.zennevik.plugInUtil.PlugInUtility;
import org.zennevik.textEditor.DnLabsTextEditor;
import org.zennevik.util.DnLabsStyledDocument;
import org.zennevik.util.ErrorMessages;
import org.zennevik.util.StreamCapturer;
import org.zennevik.util.Utility;

/**
 * Main frame that also serves as its own action and window listener, so every registered menu item
 * and button reports back into actionPerformed here.
 */
public class AIDeveloperMain extends JFrame implements ActionListener, WindowListener, AIDeveloperWindowListner {

    /** Constructor */
    public AIDeveloperMain(Start startingScreen) {
        try {
            this.startingScreen = startingScreen;
            // The static instance is set before jbInit runs, so code reached during initialization
            // can already get this frame through getInstance.
            aIDeveloperMain = this;
            jbInit();
            manualInit();
        } catch (Exception e) {
            // A failure in either init step is only printed, so the frame still exists but may be
            // partly built.
            e.printStackTrace();
        }
    }

    /**
     * Component initialization
     * 
     * @throws java.lang.Exception
     */
    private void jbInit() throws Exception {
        // The null layout is replaced by a BorderLayout further down, and the size set next is
        // later overridden by manualInit and the maximized state.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(472, 355));

        this.setJMenuBar(menuWindowList);
        screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        homePath = AIDeveloperConstant.HOME_PATH;

        // Action Listeners
        exitMenuItem.addActionListener(this);
        saveMenuItem.addActionListener(this);
        saveAllMenuItem.addActionListener(this);
        compileTaskMenuItem.addActionListener(this);
        changeHomeMenuItem.addActionListener(this);
        closeMenuItem.addActionListener(this);
        closeAllMenuItem.addActionListener(this);
        restartMenuItem.addActionListener(this);

        formMenu.add(newMenu);
        newMenu.add(newTaskMenuItem);

        formMenu.add(saveMenuItem);
        formMenu.add(saveAllMenuItem);
        formMenu.addSeparator();
        formMenu.add(closeMenuItem);
        formMenu.add(closeAllMenuItem);
        formMenu.addSeparator();
        formMenu.add(changeHomeMenuItem);
        formMenu.add(restartMenuItem);
        formMenu.addSeparator();
        formMenu.add(exitMenuItem);
        menuWindowList.add(formMenu);
        projectMenu.add(compileTaskMenuItem);
        menuWindowList.add(projectMenu);

        // DevStudioPluginInstaller menu items, etc...
        toolsMenu.add(pluginsMenuItem);
        pluginsMenuItem.addActionListener(this);
        externalLibraryMenuItem.addActionListener(this);
        toolsMenu.add(externalLibraryMenuItem);
        menuWindowList.add(toolsMenu);

        // Help and About menu items, etc...
        helpMenuItem.addActionListener(this);
        aboutMenuItem.addActionListener(this);
        helpMenu.add(helpMenuItem);
        helpMenu.add(aboutMenuItem);
        menuWindowList.add(helpMenu);
        // Ctrl+T runs the current task, Ctrl+W closes the selected tab, Ctrl+X exits and Ctrl+S
        // saves the selected editor.
        compileTaskMenuItem.setAccelerator(KeyStroke.getKeyStroke('T', java.awt.event.InputEvent.CTRL_DOWN_MASK));
        closeMenuItem.setAccelerator(KeyStroke.getKeyStroke('W', java.awt.event.InputEvent.CTRL_DOWN_MASK));
        exitMenuItem.setAccelerator(KeyStroke.getKeyStroke('X', java.awt.event.InputEvent.CTRL_DOWN_MASK));
        saveMenuItem.setAccelerator(KeyStroke.getKeyStroke('S', java.awt.event.InputEvent.CTRL_DOWN_MASK));

        // manual initialization
        setTitle(titleCaption + " " + AIDeveloperConstant.PRODUCT_VERSION);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(statusBar, BorderLayout.SOUTH);
        setExtendedState(JFrame.MAXIMIZED_BOTH);

        aIFolderExplorer = new AIFolderExplorer(this, AIDeveloperConstant.HOME_PATH + "Projects");
        leftTabPane.addTab("Project Explorer", aIFolderExplorer);
        // The right side is split vertically: editor tabs on top, console tabs below.
        rightSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, rightTabPane, buttomTabPane);

        // right.dno holds the list of EditorDetails written by exit; when it reads as null, for
        // example on a first run, only the Welcome tab is shown.
        Object obj = Utility.readObject(AIDeveloperConstant.HOME_PATH + "Config" + File.separator + "right.dno");
        if (obj != null) {
            ArrayList fileList = (ArrayList) obj;
            openFiles(fileList);
        } else {
            welcomeFile();
        }
        rightTabPane.setBackground(Color.LIGHT_GRAY);
        rightTabPane.addMouseListener(new MouseAdapter() {

            // A left double-click on the editor tabs toggles between a maximized editor area and
            // the normal layout. If the explorer is collapsed (divider at 1) the explorer width
            // goes back to 250 and the console pane takes the bottom 250 pixels; with a
            // 1080-pixel-high screen that puts the vertical divider at 830. Otherwise the explorer
            // is collapsed to 1 and the console pushed to the screen height. splitPane is assigned
            // later in jbInit, which is fine because the listener runs only on a click.
            public void mouseClicked(MouseEvent e) {
                if ((e.getClickCount() == 2) && (e.getButton() == MouseEvent.BUTTON1) && (!e.isConsumed())) {
                    System.out.println(splitPane.getDividerLocation());
                    if (splitPane.getDividerLocation() == 1) {
                        splitPane.setDividerLocation(250);
                        rightSplitPane.setDividerLocation(screenSize.height - 250);
                    } else {
                        rightSplitPane.setDividerLocation(screenSize.height);
                        splitPane.setDividerLocation(1);
                    }
                }
                // Consuming the event keeps the same click from being handled again by the
                // isConsumed check.
                e.consume();
            }
        });

        PrintStream out = System.out;
        // Standard output and error are both routed through a StreamCapturer that gets the system
        // console and the previous stream, so prints and stack traces printed anywhere in the
        // program reach the System Console tab.
        System.setOut(new PrintStream(new StreamCapturer("", aiConsole, out)));
        PrintStream err = System.err;
        System.setErr(new PrintStream(new StreamCapturer("", aiConsole, err)));
        ImageIcon consoleImageIcon = new ImageIcon(getClass().getResource(Utility.IMAGE_PATH + "/console.png"));
        ImageIcon systemConsoleIcon = new ImageIcon(getClass().getResource(Utility.IMAGE_PATH + "/sysconsole.png"));

        buttomTabPane.addTab("Console", consoleImageIcon, programConsole, "Console");
        buttomTabPane.addTab("System Console", systemConsoleIcon, aiConsole, "System Console");

        rightSplitPane.setOneTouchExpandable(true);
        rightSplitPane.setDividerLocation(screenSize.height - 250);
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftTabPane, rightSplitPane);

        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerLocation(250);
        splitPane.setBackground(Color.LIGHT_GRAY);

        getContentPane().add(splitPane, BorderLayout.CENTER);
        toolBar.add(newButton);
        // The New button is shown but disabled from the start.
        newButton.setEnabled(false);
        ImageIcon newImageIcon = new ImageIcon(getClass().getResource(Utility.IMAGE_PATH + "/new.png"));
        newButton.setIcon(newImageIcon);

        ImageIcon saveImageIcon = new ImageIcon(getClass().getResource(Utility.IMAGE_PATH + "/save.png"));
        toolBar.add(saveButton);
        saveButton.setIcon(saveImageIcon);
        toolBar.setPreferredSize(new Dimension(1024, 32));
        ImageIcon testImageIcon = new ImageIcon(getClass().getResource(Utility.IMAGE_PATH + "/test.png"));
        toolBar.add(testTaskButton);
        testTaskButton.setIcon(testImageIcon);

        ImageIcon stopImageIcon = new ImageIcon(getClass().getResource(Utility.IMAGE_PATH + "/stop.png"));
        toolBar.add(stopTaskButton);
        // Stop starts disabled and is enabled only while a Run thread is active.
        stopTaskButton.setEnabled(false);
        stopTaskButton.setIcon(stopImageIcon);
        toolBar.add(startEngineButton);
        testTaskButton.addActionListener(this);
        stopTaskButton.addActionListener(this);
        newButton.addActionListener(this);
        saveButton.addActionListener(this);
        startEngineButton.addActionListener(this);
        getContentPane().add(toolBar, BorderLayout.NORTH);
        Utility utility = new Utility();
        // Loads classes from the ExternalLib folder under the home path before the compiler is
        // created.
        utility.loadClasses(AIDeveloperConstant.HOME_PATH + "ExternalLib" + File.separator);
        Compiler automationCompiler = new Compiler(AIDeveloperConstant.HOME_PATH, null);
        // The compiler's keyword list is stored in a static field of the styled document class, so
        // every editor created afterwards shares it.
        DnLabsStyledDocument.devStudioKeyWords = automationCompiler.getAllKeyWord();
    }

    public void appendToConsole(AIConsole.AIConsoleLevel level, String str) {
        aiConsole.appendToConsole(level, str);
    }

    public AIConsole getProgramConsole() {
        return programConsole;
    }

    /**
     * Chooses a handler by extension: scheduler and connection files open as dialogs without a
     * tab, models open in a form editor, and any other path whose last segment contains a dot
     * opens in the text editor. A path whose last segment has no dot, such as a folder, is
     * ignored.
     */
    public void openFile(String filePath, String fileName) {
        if (filePath.endsWith(".dnts")) {
            AutomationSchedulerConfig automationSchedulerConfig = new AutomationSchedulerConfig(true,
                    filePath);
            automationSchedulerConfig.show();
        } else if (filePath.endsWith(".dncn")) {
            AutomationConnectionConfig automationConnectionConfig = new AutomationConnectionConfig(true,
                    filePath);
            automationConnectionConfig.show();
        } else if (filePath.endsWith(".dnm")) {
            // A model is opened only when the path splits into more than three segments; for
            // example Home, Projects, App and Order.dnm give four, and the form is named Order by
            // cutting the name at ".dnm".
            String[] pathList = filePath.split(Pattern.quote(File.separator));
            if (pathList.length > 3) {
                FormEditor formEditor = new FormEditor(filePath, fileName.substring(0, fileName.indexOf(".dnm")));
                openEditor(filePath, fileName, formEditor);
            }
        } else if (filePath.indexOf(".", filePath.lastIndexOf(File.separator)) != -1) {
            openTextEditor(filePath, fileName);
        }
    }

    /**
     * Replays a saved editor list, adding the Welcome tab for its marker entry. The counter i
     * advances for every entry, including Welcome, and selected keeps the position of the last
     * entry flagged as selected; that position is then used as the tab index to select.
     */
    public void openFiles(ArrayList fileList) {
        int i = 0;
        int selected = 0;

        for (EditorDetails editorDetails : (ArrayList<EditorDetails>) fileList) {
            if ("Welcome".equals(editorDetails.getFilePath())) {
                welcomeFile();
            } else {
                openFile(editorDetails.getFilePath(), editorDetails.getFileName());

                if (editorDetails.isSelected()) {
                    selected = i;
                }
            }
            i++;
        }
        // With no tabs at all, selection is skipped, since setSelectedIndex rejects any index on
        // an empty pane.
        if (rightTabPane.getTabCount() > 0) {
            rightTabPane.setSelectedIndex(selected);
        }
    }

    /**
     * Adds the Welcome tab with a header holding an icon, a "Welcome" label and a close button that
     * closes entries titled "Welcome".
     */
    public void welcomeFile() {
        // Builds the Welcome page as HTML shown in a read-only-style editor pane inside a
        // FormEditor whose path and name are both "Welcome", which is the marker openFiles and
        // exit rely on.
        String welcomeHtml = "<html><body><center><h1>" + AIDeveloperConstant.WELCOME_MESSAGE + "</center></body></html>";
        JPanel pnl = new JPanel();
        pnl.setOpaque(false);
        // Uses the shared icon field, so the Welcome header shows whatever icon the last text
        // editor opening left there.
        pnl.add(new JLabel(icon));
        pnl.add(new JLabel("Welcome "));
        JButton closeButton = new JButton(new ImageIcon(getClass().getResource(Utility.IMAGE_PATH + "/close.png")));
        closeButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                closeFileByTitle("Welcome");
            }
        });
        closeButton.setPreferredSize(new Dimension(16, 16));
        closeButton.setMinimumSize(new Dimension(16, 16));
        pnl.add(closeButton);
        FormEditor welcomeEditor = new FormEditor("Welcome", "Welcome");
        welcomeEditor.add(new JScrollPane(new JEditorPane("text/html", welcomeHtml)));
        rightTabPane.addTab("Welcome", icon, welcomeEditor, "Welcome");
        // Adding to rightPanList right after the tab keeps list positions matching tab positions.
        rightPanList.add(welcomeEditor);

        // Decorates the Welcome tab, which is the last one.
        if (rightTabPane.getTabCount() != 0) {
            rightTabPane.setTabComponentAt(rightTabPane.getTabCount() - 1, pnl);
            rightTabPane.setSelectedIndex(rightTabPane.getTabCount() - 1);
        }
    }

    /**
     * Opens a text file in a new tab, or just selects its existing tab when checkIsOpen finds the
     * same path already open.
     */
    public void openTextEditor(String path, String formName) {
        int index = checkIsOpen(path);
        if (index == -1) {
            DnLabsTextEditor aTextEditor = new DnLabsTextEditor(path);

            // Known extensions pick an icon named after the extension, so Main.java loads
            // java.png; any other name falls back to spla.png. The choice is stored in the shared
            // icon field, which welcomeFile and addConsole also use.
            if (formName.endsWith("java") || formName.endsWith("dnat") || formName.endsWith("dnt") || formName.endsWith(".properties")
                    || formName.endsWith(".out") || formName.endsWith("sql") || formName.endsWith("xml")) {
                this.icon = new ImageIcon(getClass().getResource(
                        Utility.IMAGE_PATH + "/" + formName.substring(formName.lastIndexOf(".") + 1) + ".png"));
            } else {
                icon = new ImageIcon(getClass().getResource(Utility.IMAGE_PATH + "/spla.png"));
            }

            aTextEditor.setFileName(formName);
            aTextEditor.setIcon(icon);
            // The tab tooltip is the full path, while the tab title is only the file name.
            rightTabPane.addTab(formName, icon, aTextEditor, path);
            rightPanList.add(aTextEditor);
            JPanel pnl = new JPanel();
            pnl.setOpaque(false);
            pnl.add(new JLabel(icon));
            pnl.add(new JLabel(formName));
            JButton closeButton = new JButton(new ImageIcon(getClass().getResource(Utility.IMAGE_PATH + "/close.png")));
            // The close button captures the path, so closeFileByTitle closes every open editor
            // with that path that agrees to close.
            final String filePath = path;

            closeButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    closeFileByTitle(filePath);
                }
            });
            closeButton.setPreferredSize(new Dimension(16, 16));
            closeButton.setMinimumSize(new Dimension(16, 16));
            pnl.add(closeButton);

            // The custom header with icon, name and close button replaces the default title of the
            // tab just added, which is the last one.
            rightTabPane.setTabComponentAt(rightTabPane.getTabCount() - 1, pnl);
            rightTabPane.setSelectedIndex(rightTabPane.getTabCount() - 1);

            rightTabPane.setSelectedIndex(rightTabPane.getTabCount() - 1);
        } else {
            rightTabPane.setSelectedIndex(index);
        }
    }

    /**
     * Returns the tab index whose editor has the given path, or -1 if none. It walks the tab count
     * but reads editors from rightPanList, relying on both staying in the same order.
     */
    public int checkIsOpen(String path) {
        int index = -1;
        AIDeveloperEditor aTextEditor = null;
        for (int i = 0; i < rightTabPane.getTabCount(); i++) {
            aTextEditor = (AIDeveloperEditor) rightPanList.get(i);
            if (aTextEditor.getFilePath().equals(path)) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void manualInit() throws Exception {
        // The window icon is loaded from the image folder on the classpath.
        Image iconImage = Toolkit.getDefaultToolkit().getImage(getClass().getResource(Utility.IMAGE_PATH + "/developer64.png"));

        setIconImage(iconImage);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        // Sizes the frame to the full screen, using a local screen size rather than the field set
        // in jbInit.
        setSize(new Dimension((int) screenSize.getWidth(), (int) screenSize.getHeight()));
        statusBar.setStatus("Copyright \u00a9 2019 Acme Software.");
        // Registering the window listener lets windowClosing ask for confirmation and save before
        // exiting.
        addWindowListener(this);
    }

    /**
     * Adds an extra console tab under the editors, using the current value of the shared icon
     * field.
     */
    public void addConsole(String caption, AIConsole aiConsole) {
        buttomTabPane.addTab(caption, icon, aiConsole, caption);
    }

    /**
     * Adds a form editor as a new tab unless an editor of the same class already has that path
     * open; unlike openTextEditor, an existing match is not selected.
     */
    public void openEditor(String path, String formName, FormEditor formEditor) {

        int index = checkIsOpen(path, formEditor);
        if (index == -1) {
            // This local icon shadows the field, so opening a form does not change the icon used
            // by later Welcome or console tabs.
            ImageIcon icon = null;
            // The extension list here also includes jsp but not dnt, and matching names take the
            // icon named after their extension, otherwise spla.png.
            if (formName.endsWith("java") || formName.endsWith("dnat") || formName.endsWith(".properties") || formName.endsWith(".out") || formName.endsWith("jsp")
                    || formName.endsWith("sql") || formName.endsWith("xml")) {
                icon = new ImageIcon(getClass().getResource(
                        Utility.IMAGE_PATH + "/" + formName.substring(formName.lastIndexOf(".") + 1) + ".png"));
            } else {
                icon = new ImageIcon(getClass().getResource(Utility.IMAGE_PATH + "/spla.png"));
            }
            formEditor.setFileName(formName);
            formEditor.setIcon(icon);
            // Here the tooltip is the form name, not the path.
            rightTabPane.addTab(formName, icon, formEditor, formName);
            rightTabPane.setSelectedIndex(rightTabPane.getTabCount() - 1);

            JPanel pnl = new JPanel();
            pnl.setOpaque(false);
            pnl.add(new JLabel(icon));
            pnl.add(new JLabel(formName));

            JButton closeButton = new JButton(new ImageIcon(getClass().getResource(Utility.IMAGE_PATH + "/close.png")));
            final String filePath = path;
            closeButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    closeFileByTitle(filePath);
                }
            });
            closeButton.setPreferredSize(new Dimension(16, 16));
            closeButton.setMinimumSize(new Dimension(16, 16));
            pnl.add(closeButton);

            rightTabPane.setTabComponentAt(rightTabPane.getTabCount() - 1, pnl);
            rightTabPane.setSelectedIndex(rightTabPane.getTabCount() - 1);
            // The editor joins rightPanList after its tab is added, keeping the list and tab
            // positions in step.
            rightPanList.add(formEditor);
        }
    }

    /**
     * Like checkIsOpen(path) but also requires the open editor's class name to match the class of
     * the given panel, so one path can be open once per editor class.
     */
    public int checkIsOpen(String path, JPanel panel) {
        int index = -1;
        AIDeveloperEditor dnFormDesiner;
        for (int i = 0; i < rightTabPane.getTabCount(); i++) {
            dnFormDesiner = (AIDeveloperEditor) rightPanList.get(i);
            if (dnFormDesiner.getFilePath().equals(path) && dnFormDesiner.getClass().getCanonicalName().equals(panel.getClass().getName())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Saves every open editor, asking each one to show its save message.
     */
    public void saveAll() {
        for (AIDeveloperEditor dnFormDesiner : (ArrayList<AIDeveloperEditor>) rightPanList) {
            dnFormDesiner.save(true);
        }
    }

    /**
     * Saves only the editor behind the selected tab and returns its result; with no open editors
     * it returns false without saving.
     */
    public boolean save(boolean showMessage) {
        boolean isSaved = false;

        if (rightPanList.size() > 0 && rightPanList.get(rightTabPane.getSelectedIndex()) != null) {
            AIDeveloperEditor dnFormDesiner = (AIDeveloperEditor) rightPanList.get(rightTabPane.getSelectedIndex());
            isSaved = dnFormDesiner.save(showMessage);
        }
        return isSaved;
    }

    /**
     * Runs the selected editor's file only when its path ends with "spla". If the quiet save
     * succeeds, the editor is saved once more with its message, then compiled and executed.
     */
    public void testTask() {
        if (rightPanList.size() > 0 && rightPanList.get(rightTabPane.getSelectedIndex()) != null) {
            AIDeveloperEditor dnFormDesiner = (AIDeveloperEditor) rightPanList.get(rightTabPane.getSelectedIndex());
            if (dnFormDesiner.getFilePath().endsWith("spla")) {
                if (save(false)) {
                    dnFormDesiner.save(true);
                }
                // The compiler gets the home path and the path up to "Source"; for
                // Home/Projects/P/App/Sources/Job.spla that is Home/Projects/P/App/. A path
                // without "Source" makes substring throw, which leaves testTask and is handled by
                // the Run thread's finally block.
                Compiler automationCompiler = new Compiler(
                        AIDeveloperConstant.HOME_PATH,
                        dnFormDesiner.getFilePath().substring(0, dnFormDesiner.getFilePath().indexOf("Source")));
                automationCompiler.executeFile(dnFormDesiner.getFilePath());
            }
        }
    }

    /** Starts Run as the toolbar's Run button does, off the event thread; not while a run is going on. */
    public void runTask() {
        testTaskButton.doClick();
    }

    /**
     * Walks backwards so removing an entry does not shift the positions still to be visited. An
     * editor is removed from both the list and the tabs, at the same index, only when its close
     * returns true, so an editor can refuse to close.
     */
    public void closeFileByTitle(String path) {
        for (int i = rightPanList.size() - 1; i >= 0; i--) {
            AIDeveloperEditor dnFormDesiner = (AIDeveloperEditor) rightPanList.get(i);
            if (dnFormDesiner.getFilePath().equals(path) && dnFormDesiner.close()) {
                rightPanList.remove(i);
                rightTabPane.remove(i);
            }
        }
    }

    /**
     * The editor is removed from the list first while the tab still exists, so both removals use
     * the same selected index; removing the tab first would change the selection before the list
     * removal.
     */
    public void closeFile() {
        if (rightPanList.size() > 0 && rightPanList.get(rightTabPane.getSelectedIndex()) != null) {
            AIDeveloperEditor dnFormDesiner = (AIDeveloperEditor) rightPanList.get(rightTabPane.getSelectedIndex());
            if (dnFormDesiner.close()) {
                rightPanList.remove(rightTabPane.getSelectedIndex());
                rightTabPane.remove(rightTabPane.getSelectedIndex());
            }
        }
    }

    /**
     * Closes all editors from the last to the first, keeping any that refuse to close in both the
     * list and the tabs.
     */
    public void closeAll() {
        for (int i = rightPanList.size() - 1; i >= 0; i--) {
            AIDeveloperEditor dnFormDesiner = (AIDeveloperEditor) rightPanList.get(i);
            if (dnFormDesiner.close()) {
                rightPanList.remove(i);
                rightTabPane.remove(i);
            }
        }
    }

    /**
     * Each check compares the event source with one component, so at most one branch does work for
     * a given event; any exception is printed to the redirected error stream.
     */
    public void actionPerformed(ActionEvent e) {
        try {
            if (e.getSource() == this.testTaskButton) {
                // Runs on its own thread so the window keeps responding while the task runs. Stop
                // stays enabled only for that time, also when the run fails.
                new Thread() {

                    public void run() {
                        // Button states are changed from the worker thread, and the finally block
                        // restores Run and disables Stop even when testTask throws.
                        testTaskButton.setEnabled(false);
                        stopTaskButton.setEnabled(true);
                        try {
                            testTask();
                        } finally {
                            stopTaskButton.setEnabled(false);
                            testTaskButton.setEnabled(true);
                        }
                    }
                }.start();
            }
            // Stop acts only when the program console holds a running process.
            if (e.getSource() == this.stopTaskButton && programConsole.p != null) {
                // Ends the running program and what it started.
                programConsole.p.descendants().forEach(ProcessHandle::destroy);
                programConsole.p.destroy();
            }
            if (e.getSource() == this.saveButton) {
                this.save(true);
            }
            if (e.getSource() == this.saveMenuItem) {
                this.save(true);
            }
            if (e.getSource() == this.saveAllMenuItem) {
                this.saveAll();
            }
            if (e.getSource() == this.closeMenuItem) {
                this.closeFile();
            }
            if (e.getSource() == this.closeAllMenuItem) {
                this.closeAll();
            }
            if (e.getSource() == startEngineButton) {
                // The button label holds the engine state: Start Engine means stopped. Starting
                // runs on a new thread and the label changes only when startEngine reports
                // success; stopping runs on the event thread.
                if ("Start Engine".equals(startEngineButton.getText())) {
                    new Thread() {

                        public void run() {
                            boolean staus = automationEngine.startEngine(AIDeveloperConstant.HOME_PATH
                                    + "Projects" + File.separator);
                            if (staus) {
                                startEngineButton.setText("Stop Engine");
                            }
                        }
                    }.start();
                } else {
                    boolean staus = automationEngine.stopEngine();
                    if (staus) {
                        startEngineButton.setText("Start Engine");
                    }
                }
            }

            if (e.getSource() == compileTaskMenuItem) {
                // The Run menu item goes through runTask, which clicks the toolbar Run button.
                this.runTask();
            }
            if (e.getSource() == changeHomeMenuItem) {
                // Both Change Home and Restart are passed on to the starting screen.
                startingScreen.setHome(true);
            }
            if (e.getSource() == restartMenuItem) {
                startingScreen.restart();
            }
            if (e.getSource() == newAppsMenuItem) {
                // The dialog shows a text field for the project name and returns the typed
                // application name, or null when cancelled.
                final JTextField projectName = new JTextField();
                Object[] message = { "Project Name : ", projectName, "Application Name : " };
                String option = JOptionPane.showInputDialog(null, message, "New Application", JOptionPane.WARNING_MESSAGE);
                // An empty project name shows an error; an empty application name shows its own
                // error, and a cancelled dialog does nothing.
                if (projectName.getText() != null && !"".equals(projectName.getText())) {

                    if ("".equals(option)) {
                        JOptionPane.showMessageDialog(null, "Application Name Should Not Be Blank", "Newe Project",
                                JOptionPane.ERROR_MESSAGE);
                    } else if (option != null) {
                        // Creates the project folder, the application folder inside it, then its
                        // Models, Templates and Sources folders, and refreshes the explorer so the
                        // new folders appear.
                        PlugInUtility.createFolder(AIDeveloperConstant.HOME_PATH + File.separator + "Projects\\"
                                + projectName.getText());
                        PlugInUtility.createFolder(AIDeveloperConstant.HOME_PATH + File.separator + "Projects\\"
                                + projectName.getText() + File.separator + option);
                        PlugInUtility.createFolder(AIDeveloperConstant.HOME_PATH + File.separator + "Projects\\"
                                + projectName.getText() + File.separator + option + "\\Models");
                        PlugInUtility.createFolder(AIDeveloperConstant.HOME_PATH + File.separator + "Projects\\"
                                + projectName.getText() + File.separator + option + "\\Templates");

                        PlugInUtility.createFolder(AIDeveloperConstant.HOME_PATH + File.separator + "Projects\\"
                                + projectName.getText() + File.separator + option + "\\Sources");
                        aIFolderExplorer.refresh();
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "Project Name Should Not Be Blank", "Newe Project",
                            JOptionPane.ERROR_MESSAGE);
                }
            }
            if (e.getSource() == pluginsMenuItem) {
                // Both installer dialogs get the same title and flag and differ only in the last
                // argument, 1 for utilities and 2 for libraries.
                DevStudioPluginInstaller about = new DevStudioPluginInstaller(
                        this,
                        "External Utility / Library",
                        false,
                        1);
                about.setVisible(true);
            }
            if (e.getSource() == externalLibraryMenuItem) {
                DevStudioPluginInstaller about = new DevStudioPluginInstaller(
                        this,
                        "External Utility / Library",
                        false,
                        2);
                about.setVisible(true);
            }
            if (e.getSource() == helpMenuItem) {
                AIHelp aIHelp = new AIHelp();
                aIHelp.show();
            }
            if (e.getSource() == aboutMenuItem) {
                AIAbout about = new AIAbout(this);
                about.setVisible(true);
            } else if (e.getSource() == exitMenuItem) {
                exit();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getHomePath() {
        return homePath;
    }

    public void setHomePath(String homePath) {
        this.homePath = homePath;
    }

    /**
     * Shows the exception in an ErrorMessages dialog owned by this frame.
     */
    public void showError(Exception exception) {
        ErrorMessages errorMessages = new ErrorMessages(this, exception);
        errorMessages.setVisible(true);
        errorMessages = null;
    }

    public Color getHeadingBackground() {
        return headingBackground;
    }

    public Color getHeadingForeground() {
        return headingForeground;
    }

    public String getVersion() {
        return version;
    }

    public void setCurrentObject(Object obj) {
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Only the About menu item is toggled by this flag.
     */
    public void setEnabledAll(boolean flag) {
        aboutMenuItem.setEnabled(flag);
    }

    /**
     * Records each editor's path and name, flagging the one at the selected tab index, and writes
     * the list to right.dno for the next start to reopen. The explorer then saves its own state
     * before the JVM stops.
     */
    public void exit() {
        ArrayList fileList = new ArrayList();
        int i = 0;
        // The counter i is advanced inside the comparison, so each editor is compared with its own
        // position in rightPanList.
        for (AIDeveloperEditor aIDeveloperEditor : (ArrayList<AIDeveloperEditor>) rightPanList) {
            fileList.add(new EditorDetails(aIDeveloperEditor.getFilePath(), aIDeveloperEditor.getFileName(),
                    rightTabPane.getSelectedIndex() == i++));
        }
        Utility.writeObject(AIDeveloperConstant.HOME_PATH + "Config" + File.separator + "right.dno", fileList);
        aIFolderExplorer.save();
        System.exit(0);
    }

    /**
     * Only OK saves all editors and exits; Cancel returns without closing from here.
     */
    public void windowClosing(WindowEvent e) {
        int save = JOptionPane.showConfirmDialog(
                null, "Are you sure to Exit ?", "Confirm exit", JOptionPane.OK_CANCEL_OPTION);

        if (save == JOptionPane.OK_OPTION) {
            this.saveAll();
            exit();
        }
    }

    public void windowClosed(WindowEvent windowEvent) {
    }

    public void windowOpened(WindowEvent windowEvent) {
    }

    public void windowIconified(WindowEvent windowEvent) {
    }

    public void windowDeiconified(WindowEvent windowEvent) {
    }

    public void windowActivated(WindowEvent windowEvent) {
    }

    public void windowDeactivated(WindowEvent windowEvent) {
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public AIStatusBar getStatusBar() {
        return statusBar;
    }

    public void setStatusBar(AIStatusBar statusBar) {
        this.statusBar = statusBar;
    }

    /**
     * Returns the frame set in the constructor, or null before any frame has been built.
     */
    public static AIDeveloperMain getInstance() {
        return aIDeveloperMain;
    }

    private static final long serialVersionUID = 1L;
    /**
     * Holds the most recently constructed frame for getInstance.
     */
    private static AIDeveloperMain aIDeveloperMain = null;
    private JMenuBar menuWindowList = new JMenuBar();
    /**
     * Engine started and stopped by the Start Engine toolbar button.
     */
    private AutomationEngine automationEngine = new AutomationEngine();
    private String homePath = "";
    private JMenu formMenu = new JMenu("File");
    private JMenu projectMenu = new JMenu("Project");
    private JMenuItem compileTaskMenuItem = new JMenuItem("Run");
    /**
     * Shared tab icon, reassigned by openTextEditor and read by welcomeFile and addConsole.
     */
    ImageIcon icon = new ImageIcon(getClass().getResource("/org/zennevik/autostudio/images/spla.png"));
    ImageIcon consoleIcon;
    private JMenu helpMenu = new JMenu("Help");
    private JMenu toolsMenu = new JMenu("Tools");
    private JMenuItem pluginsMenuItem = new JMenuItem("External Utility");
    private JMenuItem externalLibraryMenuItem = new JMenuItem("External Library");
    private JMenuItem helpMenuItem = new JMenuItem("Help");
    private JMenuItem aboutMenuItem = new JMenuItem("About");
    private JMenuItem closeMenuItem = new JMenuItem("Close");
    private JMenuItem closeAllMenuItem = new JMenuItem("Close All");
    private JMenuItem saveMenuItem = new JMenuItem("Save");
    private JMenuItem saveAllMenuItem = new JMenuItem("Save All");
    private JMenuItem changeHomeMenuItem = new JMenuItem("Change Home");
    private JMenuItem restartMenuItem = new JMenuItem("Restart");
    private JMenuItem exitMenuItem = new JMenuItem("Exit");
    private JToolBar toolBar = new JToolBar("Still draggable");
    private JButton newButton = new JButton("New");
    private JButton saveButton = new JButton("Save");
    private JButton testTaskButton = new JButton("Run");
    private JButton stopTaskButton = new JButton("Stop");
    private JButton startEngineButton = new JButton("Start Engine");
    private JMenu newMenu = new JMenu("New");
    private JMenuItem newAppsMenuItem;
    private JMenuItem newModuleMenuItem;
    private JMenuItem newConnectionMenuItem;
    private JMenuItem newSchedulerMenuItem;
    private JMenuItem newTaskMenuItem = new JMenuItem("New Class");
    JSplitPane rightSplitPane;
    private JTabbedPane leftTabPane = new JTabbedPane();
    /**
     * Editor tabs; tab i shows the editor held at position i of rightPanList.
     */
    public JTabbedPane rightTabPane = new JTabbedPane();
    private JTabbedPane buttomTabPane = new JTabbedPane();
    /**
     * Open editors kept in the same order as the tabs of rightTabPane; every lookup by selected
     * tab index depends on that order.
     */
    private ArrayList rightPanList = new ArrayList();
    /**
     * System Console that receives the redirected System.out and System.err.
     */
    private AIConsole aiConsole = new AIConsole();
    /**
     * Console for the running task; its process field is what the Stop button ends.
     */
    private AIConsole programConsole = new AIConsole();
    private AIStatusBar statusBar = new AIStatusBar();
    private String version;
    private Color headingBackground;
    private Color headingForeground;
    private int userId;
    private String titleCaption = "Nide";
    Start startingScreen;
    private String updateDate;
    AIFolderExplorer aIFolderExplorer = null;
    /**
     * Screen size read in jbInit and used by the double-click handler to place the vertical
     * divider.
     */
    Dimension screenSize;
    JSplitPane splitPane;
}
