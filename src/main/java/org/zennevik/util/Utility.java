/*
 * Static and instance helpers used by the UI. They convert between TreePath objects and separator
 * strings, read and write Java-serialized files, copy files, load classes by chaining
 * URLClassLoaders onto the thread context loader, and build MD5-based key strings. They also
 * adjust string case and padding and open an error dialog. Most methods work only on their
 * arguments and the files they name; loadClass and loadClasses change the current thread's context
 * class loader.
 */
package org.zennevik.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.MessageDigest;

import javax.swing.JFrame;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class Utility {

    /**
     * Joins the path's elements from index 1 onward with separator, leaving out the root, so
     * [root, a, b] with "/" gives "a/b". A one-element path yields just that element. Returns null
     * only when getPath() gives null.
     */
    public static String getStrTreePath(TreePath treePath, String separator) {
        StringBuffer treePathStrBuff = new StringBuffer();
        String treePathStr = null;
        Object[] objs = treePath.getPath();
        if (objs != null) {
            for (int i = 1; i < objs.length - 1; i++) {
                treePathStrBuff.append(objs[i].toString());
                treePathStrBuff.append(separator);
            }
            treePathStrBuff.append(objs[objs.length - 1].toString());
            treePathStr = treePathStrBuff.toString();
            return treePathStr;
        } else {
            return treePathStr;
        }
    }

    /**
     * Splits path on single backslashes and chains one DefaultMutableTreeNode per piece, each a
     * child of the previous, then returns the path from the first node to the last; a\b\c gives
     * [a, b, c].
     */
    public static TreePath getTreePath(String path) {
        String[] s = path.split("\\\\");
        DefaultMutableTreeNode lastNode = null;
        DefaultMutableTreeNode root = null;
        for (String name : s) {
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(name);
            if (root == null) {
                root = node;
            }
            if (lastNode != null) {
                lastNode.add(node);
            }
            lastNode = node;
        }
        DefaultMutableTreeNode rootNode = root;
        // In this single-branch chain the last leaf is the final node created.
        DefaultMutableTreeNode lastLeaf = rootNode.getLastLeaf();
        return new TreePath(lastLeaf.getPath());
    }

    /**
     * Reads one Java-serialized object from the file. Any failure, including a missing file or
     * unknown class, returns null with nothing printed, so a failure cannot be told apart from a
     * stored null.
     */
    public static Object readObject(String path) {
        try (FileInputStream fileIn = new FileInputStream(path)) {
            Object obj = null;
            ObjectInputStream in = new ObjectInputStream(fileIn);
            obj = in.readObject();
            in.close();
            return obj;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Serializes obj to path, replacing the file. Returns false and prints the trace if opening or
     * writing fails, for example when obj is not Serializable.
     */
    public static boolean writeObject(String path, final Object obj) {
        try (FileOutputStream fileOut = new FileOutputStream(path)) {
            ObjectOutputStream out = new ObjectOutputStream(fileOut);
            out.writeObject(obj);
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Calls loadClass on every entry of the directory and returns the resulting context loader.
     * Each entry adds one URLClassLoader layered over the previous one. If path is not a readable
     * directory, list() returns null and the current loader is returned unchanged.
     */
    public ClassLoader loadClasses(String path) {
        File dir = new File(path);
        String[] children = dir.list();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                loadClass(dir.getPath() + File.separator + children[i]);
            }
        }
        return Thread.currentThread().getContextClassLoader();
    }

    public boolean loadClass(final String path) {
        try {
            File myJar = new File(path);
            URL[] urls = { (new URL("" + myJar.toURL())) };
            // The new loader's parent is the current context loader, so repeated calls build a
            // chain in which classes from earlier entries stay visible.
            URLClassLoader loader = new URLClassLoader(urls, Thread.currentThread().getContextClassLoader());
            // This changes the class loader only for the current thread.
            Thread.currentThread().setContextClassLoader(loader);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean copyFile(String source, String target, boolean replaceExisting) {
        // Returns false without touching anything when the target exists and replacing is not
        // allowed.
        if (!replaceExisting && new File(target).exists()) {
            return false;
        }
        InputStream input = null;
        OutputStream output = null;
        try {
            input = new FileInputStream(new File(source));
            output = new FileOutputStream(new File(target));
            byte[] buf = new byte[1024];
            int bytesRead;
            // Copies in 1 KB chunks until read reports the end of the stream with -1.
            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }
        } catch (IOException ioe) {
            // the streams are closed below
            ioe.printStackTrace();
            return false;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Hashes prodKey plus a fixed suffix and formats 25 of the 32 hex digits as five
     * dash-separated groups of five. The characters at indexes 5, 11, 17, 23 and 29 to 31 are
     * dropped. The same product key always gives the same registration key.
     */
    public static String getRegistrationKey(String prodKey) {
        String seed = prodKey + "DnLabsAAS";
        String code = "";
        String key = encryptPassword(seed);
        code = key.substring(0, 5);
        code = code + "-" + key.substring(6, 11);
        code = code + "-" + key.substring(12, 17);
        code = code + "-" + key.substring(18, 23);
        code = code + "-" + key.substring(24, 29);
        return code;
    }

    /**
     * Builds a key the same way from the fixed string returned by getInfo, so the result is the
     * same on every run.
     */
    public static String getProductKey() {
        String code = "";
        String key = encryptPassword(getInfo());
        code = key.substring(0, 5);
        code = code + "-" + key.substring(6, 11);
        code = code + "-" + key.substring(12, 17);
        code = code + "-" + key.substring(18, 23);
        code = code + "-" + key.substring(24, 29);
        return code;
    }

    /**
     * Returns the MD5 digest of the string's default-charset bytes as 32 uppercase hex digits.
     * %032X keeps leading zeros, so the substrings in the key methods always have enough
     * characters. Returns null if the algorithm is unavailable.
     */
    private static String encryptPassword(String password) {
        String encPass;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] data = password.getBytes();
            digest.update(data, 0, data.length);
            BigInteger hash = new BigInteger(1, digest.digest());
            encPass = String.format("%1$032X", hash);
        } catch (Exception e) {
            return null;
        }
        return encPass;
    }

    private static String getInfo() {
        return "54-EE-75-12-3A-3A";
    }

    /**
     * Opens a modal ErrorMessages dialog for the exception; setVisible blocks until the user
     * closes it.
     */
    public void showError(JFrame jFrame, Exception exception) {
        ErrorMessages errorMessages = new ErrorMessages(jFrame, exception);
        errorMessages.setVisible(true);
        errorMessages = null;
    }

    /**
     * Lower-cases only the first character; null or empty input returns "", and "Name" becomes
     * "name".
     */
    public static String getStartWithLowerCase(String item) {
        if (item != null && !"".equals(item)) {
            return item.subSequence(0, 1).toString().toLowerCase() + item.subSequence(1, item.length());
        }
        return "";
    }

    /**
     * Upper-cases only the first character; null or empty input returns "".
     */
    public static String getStartWithUpperCase(String item) {
        if (item != null && !"".equals(item)) {
            return item.subSequence(0, 1).toString().toUpperCase() + item.subSequence(1, item.length());
        }
        return "";
    }

    /**
     * Converts camel case to lower snake case using ASCII letter ranges (65-90 upper, 97-122
     * lower). An uppercase letter not after another uppercase one gets a leading underscore, a
     * lowercase letter after two uppercase ones gets one too, and spaces are dropped. "userName"
     * gives "user_name", and "ID" gives "_id" because a capital at index 0 also gets an
     * underscore.
     */
    public static String getDBFieldCase(String strValue){
        String newStrValue="";
        for(int i=0;i<strValue.length();i++){
            if(strValue.codePointAt(i)>=65 && strValue.codePointAt(i)<=90 && (i==0 || !(strValue.codePointAt(i-1)>=65 && strValue.codePointAt(i-1)<=90))){
                // Adding 32 turns an ASCII capital into its lowercase letter.
                newStrValue+="_"+(char)(strValue.charAt(i)+32);
            }else if(strValue.codePointAt(i)>=97 && strValue.codePointAt(i)<=122 && (i!=0 && strValue.codePointAt(i-1)>=65 && strValue.codePointAt(i-1)<=90) && (i!=1 && strValue.codePointAt(i-2)>=65 && strValue.codePointAt(i-2)<=90)){
                newStrValue+="_"+strValue.charAt(i);
            }else if(strValue.codePointAt(i)!=32){
                newStrValue+=strValue.charAt(i);
            }
        }
        return  newStrValue.toLowerCase();
    }

    /**
     * Left-pads no with zeros to digit characters, so addZero(7, 3) returns "007"; a number that
     * is already that long or longer is returned unchanged.
     */
    public static String addZero(int no, int digit){
        String not="";
        for (int i = 0; i < digit - (no + "").length(); i++) {
                not +="0";
        }
        not+=no+"";
     return not;

    }
    /**
     * These regexes are meant for String.matches, so each must cover the whole string;
     * fieldNameCheck accepts one or more letters, digits or dots.
     */
    public static String fieldNameCheck= "[a-zA-Z0-9.]+";
    public static String upperCaseCheck= "[A-Z]+";
    public static String lowerCaseCheck= "[a-z]+";
    public static String numberCheck= "[0-9]+";
    public static String  IMAGE_PATH="/org/zennevik/autostudio/images";

}
