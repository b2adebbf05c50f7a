/*
 * Shows an undecorated 480x252 splash window with a progress bar, then opens the main window. The
 * constructor builds the splash and calls setHome, which finds the home folder either from a
 * properties file in the user's home directory or by prompting for it. setHome creates the
 * standard subfolders and sets the shared HOME and HOME_PATH values before calling restart.
 * restart then runs the progress bar on a background thread and replaces the splash with a new
 * AIDeveloperMain. main picks the look and feel first, since Swing components created afterwards
 * use it.
 */
package org.zennevik.autostudio;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.zennevik.plugInUtil.PlugInUtility;
import org.zennevik.plugInUtil.PropertyReader;
import org.zennevik.util.Utility;

public class Start extends JFrame {

    /**
     * Defines the component for displaying the preview message
     */
    JEditorPane previewPan;
    /**
     * Defines the Scrollpane for scrolling
     */
    JScrollPane scrollPane;
    JProgressBar aProgressBar;
    AIDeveloperMain aIDeveloperMain;

    /** Creates the loading screen and sets up the home path */
    public Start() {
        try {
            aProgressBar = new JProgressBar();
            setUndecorated(true);
            Toolkit kit = Toolkit.getDefaultToolkit();
            Image img = kit.getImage(getClass().getResource(Utility.IMAGE_PATH + "/developer64.png"));
            setIconImage(img);
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            setLocation((int) (screenSize.getWidth() - 480) / 2,
                    (int) (screenSize.getHeight() - 252) / 2);

            setSize(480, 252);
            // With a null layout every component is placed by setBounds; the progress bar is added
            // before the background image, so it sits above it in z-order and stays visible.
            getContentPane().setLayout(null);
            JLabel background = new JLabel(
                    new ImageIcon(getClass().getResource(Utility.IMAGE_PATH + "/loading.jpg")));  // NOI18N
            background.setBounds(0, 0, 480, 252);
            aProgressBar.setMinimum(0);
            aProgressBar.setMaximum(100);
            // The bar sits near the bottom-left of the splash: x 15 to 215, y 230 to 240.
            aProgressBar.setBounds(15, 230, 200, 10);
            getContentPane().add(aProgressBar);
            getContentPane().add(background);
            show();
            // Runs the home setup straight from the constructor; when it succeeds it calls
            // restart, which starts the loading thread.
            setHome(false);
            setTitle("Nide");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  This method is used to show the progressbar and then open the main window.
     *
     */
    public void restart() {
        // setHome stores HOME_PATH without a trailing separator, so one is added here; other code
        // builds paths such as HOME_PATH + "ExternalLib" and needs it.
        if (!AIDeveloperConstant.HOME_PATH.endsWith(File.separator)) {
            AIDeveloperConstant.HOME_PATH = AIDeveloperConstant.HOME_PATH + File.separator;
        }
        // On a repeat call, such as after changing the home, the previous main window is closed
        // first.
        if (aIDeveloperMain != null) {
            aIDeveloperMain.dispose();
            aIDeveloperMain = null;
        }
        setVisible(true);
        // The loading thread runs 101 steps and sleeps LOADING_DELAY ms at each; with a delay of 1
        // the bar takes about 101 ms to fill.
        new Thread(
                new Runnable() {

                    @Override
                    public void run() {
                        for (int i = 0; i <= 100; i++) {
                            aProgressBar.setValue(i);
                            try {
                                Thread.sleep(AIDeveloperConstant.LOADING_DELAY);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // The splash is hidden and disposed before the main window is created, so
                        // the two never show at the same time.
                        setVisible(false);
                        dispose();

                        String DnLabsRegPath = System.getProperty("user.home") + File.separator + AIDeveloperConstant.DnLabs_REG;
                        PropertyReader propertyReader = new PropertyReader(DnLabsRegPath);
                        String CodeName = propertyReader.getPropertyValue("REG_CODE");

                        // Inside the anonymous Runnable, this is the Runnable, so getOuterClass
                        // supplies the Start instance to the main window.
                        AIDeveloperMain dnFormMainNew = new AIDeveloperMain(getOuterClass());
                        aIDeveloperMain = dnFormMainNew;
                        // Clicking the main window's close button does not dispose it or exit by
                        // default.
                        dnFormMainNew.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
                        dnFormMainNew.setVisible(true);
                    }
                }).start();
    }

    public Start getOuterClass() {
        return this;
    }

    /**
     *  This method provide you the home path of application. If you want to change the home
     * path call this method with true value. It will show Dialog box to select new home path.
     *
     * @param change show the option dialog for new home path
     */
    public void setHome(boolean change) {
        String DnLabsPropPath = System.getProperty("user.home") + File.separator + AIDeveloperConstant.DnLabs_PROP;
        File f = new File(DnLabsPropPath);
        boolean vaidProperties = false;
        // The saved properties are used only when the file exists and no change was requested;
        // change = true always goes to the prompt.
        if (f.exists() && !change) {
            PropertyReader propertyReader = new PropertyReader(DnLabsPropPath);
            AIDeveloperConstant.HOME = propertyReader.getPropertyValue("DnLabs_HOME");
            AIDeveloperConstant.COMPANY_NAME = propertyReader.getPropertyValue("COMPANY_NAME");
            // A missing value, an empty value or the literal text "null" counts as no home, and
            // the user is prompted instead.
            if (AIDeveloperConstant.HOME == null || AIDeveloperConstant.HOME.equals("") || AIDeveloperConstant.HOME.equals("null")) {
                vaidProperties = false;
            } else {
                if (!AIDeveloperConstant.HOME.endsWith(File.separator)) {
                    AIDeveloperConstant.HOME = AIDeveloperConstant.HOME + File.separator;
                }
                // The Projects, ExternalLib, Plugin and Config folders are created under the
                // product folder before the main window needs them.
                PlugInUtility.createFolder(AIDeveloperConstant.HOME + File.separator + AIDeveloperConstant.PRODUCT_NAME_FOLDER + File.separator + "Projects");
                PlugInUtility.createFolder(AIDeveloperConstant.HOME + File.separator + AIDeveloperConstant.PRODUCT_NAME_FOLDER + File.separator + "ExternalLib");
                PlugInUtility.createFolder(AIDeveloperConstant.HOME + File.separator + AIDeveloperConstant.PRODUCT_NAME_FOLDER + File.separator + "Plugin");
                PlugInUtility.createFolder(AIDeveloperConstant.HOME + File.separator + AIDeveloperConstant.PRODUCT_NAME_FOLDER + File.separator + "Config");
                AIDeveloperConstant.HOME_PATH = AIDeveloperConstant.HOME + AIDeveloperConstant.PRODUCT_NAME_FOLDER;
                vaidProperties = true;
                restart();
            }
        }
        if (!vaidProperties) {
            try {
                boolean validPath = false;
                // The company field is filled from the saved name, or with "n-labs" when there is
                // none.
                JTextField text = new JTextField(AIDeveloperConstant.COMPANY_NAME);
                if (AIDeveloperConstant.COMPANY_NAME == null) {
                    text.setText("n-labs");
                }
                // JOptionPane shows the strings as labels and the text field inline, and the home
                // path input comes after them.
                Object[] message = {"Company Name : ", text, "Developer Studio Home : "};
                // The current working directory is offered as the default home path.
                String option = System.getProperty("user.dir");
                option = (String) JOptionPane.showInputDialog(null, message, "Please set Developer Studio Home",
                        JOptionPane.QUESTION_MESSAGE, null, null, option);
                // Blank input shows an error, then asks again.
                if ("".equals(option)) {
                    JOptionPane.showMessageDialog(null, "Developer Studio Home Should Not Be Blank", "Newe Project", JOptionPane.ERROR_MESSAGE);
                    // The method calls itself with the same change flag, so the prompt repeats
                    // until the user enters a path or cancels.
                    setHome(change);
                } else if (option != null) {
                    File file = new File(option);

                    if (!file.exists()) {
                        try {
                            // mkdir creates only the last directory, so a path whose parent is
                            // missing gives false; then nothing is saved and restart is not
                            // called.
                            validPath = file.mkdir();
                        } catch (Exception e) {
                            JOptionPane.showMessageDialog(null, "Invalid path." + option + " path not found");
                        }
                    } else {
                        validPath = true;
                    }
                    // HOME is stored as typed, with no trailing separator, so the paths below
                    // insert one.
                    AIDeveloperConstant.HOME = option;
                    if (validPath) {
                        // Writes the two properties that the next start reads back: DnLabs_HOME
                        // and COMPANY_NAME.
                        PlugInUtility.createFile(DnLabsPropPath, "DnLabs_HOME=" + AIDeveloperConstant.HOME+"\n"+"COMPANY_NAME="+text.getText(), true);
                        PlugInUtility.createFolder(AIDeveloperConstant.HOME + File.separator + AIDeveloperConstant.PRODUCT_NAME_FOLDER);
                        PlugInUtility.createFolder(AIDeveloperConstant.HOME + File.separator + AIDeveloperConstant.PRODUCT_NAME_FOLDER + File.separator + "Projects");
                        PlugInUtility.createFolder(AIDeveloperConstant.HOME + File.separator + AIDeveloperConstant.PRODUCT_NAME_FOLDER + File.separator + "ExternalLib");
                        PlugInUtility.createFolder(AIDeveloperConstant.HOME + File.separator + AIDeveloperConstant.PRODUCT_NAME_FOLDER + File.separator + "Plugin");
                        PlugInUtility.createFolder(AIDeveloperConstant.HOME + File.separator + AIDeveloperConstant.PRODUCT_NAME_FOLDER + File.separator + "Config");                        
                        AIDeveloperConstant.HOME_PATH = AIDeveloperConstant.HOME + File.separator + AIDeveloperConstant.PRODUCT_NAME_FOLDER;
                        AIDeveloperConstant.COMPANY_NAME = text.getText();
                        restart();
                    }
                } else {
                    // Cancelling on first setup exits the application; cancelling a change request
                    // keeps the current home.
                    if (!change) {
                        System.exit(0);
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
                try {
                    System.out.println("DnLabsPropPath" + DnLabsPropPath);
                    // After a failure the properties file is deleted, so the next start prompts
                    // for the home again.
                    PlugInUtility.deleteFile(DnLabsPropPath);

                } catch (Exception e) {
                }
            }
        }
    }

    public static void main(String[] args) {
        String crossPlatformLaf = UIManager.getCrossPlatformLookAndFeelClassName();
        String windowsLaf = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
        // Any command-line argument cuts the splash delay to 1 ms for each progress step.
        if (args.length > 0) {
            AIDeveloperConstant.LOADING_DELAY = 1;
        }
        try {
            // The Windows look and feel is tried first; if it cannot be set, for example on
            // another platform, the cross-platform one is used.
            try {
                UIManager.setLookAndFeel(windowsLaf);
            } catch (Exception ee) {
                UIManager.setLookAndFeel(crossPlatformLaf);
            }
            // The constructor builds the splash and runs the whole startup, so no reference needs
            // to be kept.
            Start start = new Start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
