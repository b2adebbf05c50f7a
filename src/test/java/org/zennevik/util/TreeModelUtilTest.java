package org.zennevik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.tree.TreePath;

import org.junit.Test;
import org.zennevik.Gui;

/**
 * Checks TreeModelUtil against a real folder tree: children come from disk in name order, files
 * are leaves, and a TreePath survives serialization. Both tests build a fresh Projects folder in a
 * temporary directory and open a model on its path.
 */
public class TreeModelUtilTest {

    @Test
    public void childrenAreReadFromDiskInNameOrderAndFilesAreLeaves() throws Exception {
        File projects = new File(Gui.tempDir(), "Projects");
        // beta is made before alpha, so alpha coming first shows that children are sorted by name,
        // not by creation order.
        new File(projects, "beta").mkdirs();
        new File(projects, "alpha").mkdirs();
        new File(projects, "beta/x.spla").createNewFile();
        TreeModelUtil model = new TreeModelUtil(projects.getPath());

        Object root = model.getRoot();
        assertEquals("Projects", root.toString());
        assertEquals(2, model.getChildCount(root));
        Object alpha = model.getChild(root, 0);
        Object beta = model.getChild(root, 1);
        assertEquals("alpha", alpha.toString());
        assertEquals("beta", beta.toString());
        assertEquals(1, model.getIndexOfChild(root, beta));
        assertFalse(model.isLeaf(beta));
        // beta's only child is x.spla, a file, and it is a leaf.
        assertTrue(model.isLeaf(model.getChild(beta, 0)));
        assertEquals(0, model.getChildCount(alpha));

        // A file made after the model was built shows up under alpha, so children are read from
        // disk on each call, not cached.
        new File(projects, "alpha/new.dnat").createNewFile();
        assertEquals("new.dnat", model.getChild(alpha, 0).toString());
    }

    @Test
    public void aSavedPathEqualsTheSamePathOfANewModel() throws Exception {
        File projects = new File(Gui.tempDir(), "Projects");
        new File(projects, "p1").mkdirs();
        TreeModelUtil model = new TreeModelUtil(projects.getPath());
        TreePath path = new TreePath(new Object[] {model.getRoot(), model.getChild(model.getRoot(), 0)});

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The path is written and read back through Java serialization, as a saved tree state
        // would be.
        new ObjectOutputStream(bytes).writeObject(path);
        Object read = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        // A second model on the same folder has to give an equal path, with an equal hash code, so
        // a saved path still matches nodes of a new model.
        TreeModelUtil next = new TreeModelUtil(projects.getPath());
        TreePath fresh = new TreePath(new Object[] {next.getRoot(), next.getChild(next.getRoot(), 0)});
        assertEquals(fresh, read);
        assertEquals(fresh.hashCode(), read.hashCode());
        assertEquals("p1", ((TreePath) read).getLastPathComponent().toString());
    }
}
