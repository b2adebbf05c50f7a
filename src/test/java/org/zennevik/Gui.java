package org.zennevik;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.zennevik.autostudio.AIDeveloperMain;
import org.zennevik.autostudio.Start;

/** Drives the program's windows from a test: waits, finds, fills and presses. */
public final class Gui {

    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 90000;
        while (!onEdt(() -> condition.getAsBoolean())) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            sleep(50);
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public static <T> T onEdt(Callable<T> call) {
        Object[] result = new Object[1];
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result[0] = call.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return (T) result[0];
    }

    /** Runs the action on the event thread without waiting, as a user's press does. */
    public static void later(Runnable action) {
        SwingUtilities.invokeLater(action);
    }

    public static File tempDir() throws Exception {
        return Files.createTempDirectory("nide").toFile().getCanonicalFile();
    }

    /** The showing window whose title holds the text. */
    public static Window window(String title) {
        Window[] found = new Window[1];
        waitFor("window " + title, () -> {
            for (Window w : Window.getWindows()) {
                String t = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null;
                if (w.isShowing() && t != null && t.contains(title)) {
                    found[0] = w;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    public static <T extends Component> List<T> find(Component c, Class<T> type) {
        List<T> list = new ArrayList<T>();
        if (type.isInstance(c)) {
            list.add(type.cast(c));
        }
        if (c instanceof JMenu) {
            list.addAll(find(((JMenu) c).getPopupMenu(), type));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                list.addAll(find(child, type));
            }
        }
        return list;
    }

    /**
     * Presses the visible button or menu item (not a menu) with this text in the component, or in
     * any showing window when it is null, on the event thread, without waiting.
     */
    public static void press(Component in, String text) {
        AbstractButton button = onEdt(() -> {
            List<Component> roots = new ArrayList<Component>();
            for (Window w : Window.getWindows()) {
                if (in == null && w.isShowing()) {
                    roots.add(w);
                }
            }
            if (in != null) {
                roots.add(in);
            }
            for (Component root : roots) {
                for (AbstractButton b : find(root, AbstractButton.class)) {
                    if (text.equals(b.getText()) && b.isVisible() && !(b instanceof JMenu)) {
                        return b;
                    }
                }
            }
            return null;
        });
        if (button == null) {
            fail("No button " + text);
        }
        later(button::doClick);
    }

    /** Answers the dialog with this title: types the input into its last text field, then presses the button. */
    public static void answer(String title, String input, String button) {
        Window dialog = window(title);
        if (input != null) {
            onEdt(() -> {
                List<JTextField> fields = find(dialog, JTextField.class);
                fields.get(fields.size() - 1).setText(input);
                return null;
            });
        }
        press(dialog, button);
        waitFor("dialog " + title + " to close", () -> !dialog.isShowing());
    }

    /** The message of the option pane in the showing dialog with this title. */
    public static String message(String title) {
        Window dialog = window(title);
        return onEdt(() -> String.valueOf(find(dialog, JOptionPane.class).get(0).getMessage()));
    }

    /** Picks the file in the showing file dialog. */
    public static void pickFile(File file) {
        waitFor("file dialog", () -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof FileDialog && w.isShowing()) {
                    FileDialog fd = (FileDialog) w;
                    fd.setDirectory(file.getParent() + File.separator);
                    fd.setFile(file.getName());
                    fd.setVisible(false);
                    return true;
                }
            }
            return false;
        });
    }

    /** Types the text into the component, a key press, typed and release for each character. */
    public static void type(Component c, String text) {
        for (char ch : text.toCharArray()) {
            int code = ch == '\n' ? KeyEvent.VK_ENTER : KeyEvent.getExtendedKeyCodeForChar(ch);
            onEdt(() -> {
                long now = System.currentTimeMillis();
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, now, 0, code, ch));
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, ch));
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, now, 0, code, ch));
                return null;
            });
        }
    }

    /** A private field of the object. */
    public static <T> T field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    /** Starts the program on a home that a first start has made, as a later start finds it. */
    public static AIDeveloperMain start(File userHome, File home) throws Exception {
        new File(home, "developerstudio").mkdirs();
        Files.writeString(new File(userHome, "developerstudio.properties").toPath(),
                "DnLabs_HOME=" + home + "\nCOMPANY_NAME=test\n");
        return start(userHome);
    }

    /** Runs Start.main on this user home and waits for the new main window. */
    public static AIDeveloperMain start(File userHome) {
        System.setProperty("user.home", userHome.getPath());
        AIDeveloperMain before = AIDeveloperMain.getInstance();
        new Thread(() -> Start.main(new String[] {"fast"})).start();
        return newMainWindow(before);
    }

    public static AIDeveloperMain newMainWindow(AIDeveloperMain before) {
        waitFor("main window", () -> AIDeveloperMain.getInstance() != before && AIDeveloperMain.getInstance().isShowing());
        return AIDeveloperMain.getInstance();
    }
}
