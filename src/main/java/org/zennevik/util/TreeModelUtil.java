package org.zennevik.util;

import java.io.File;
import java.util.Arrays;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree model over a folder: the root is the folder, and a node's children are its files and
 * folders, read from disk each time they are asked for and sorted by name.
 */
public class TreeModelUtil implements TreeModel {

    private FileNode root;

    public TreeModelUtil(String folderPath) {
        root = new FileNode(folderPath);
    }

    /**
     * A file that prints as its name, since the explorer joins the names into paths. Equal by
     * path, so TreePaths saved by the explorer match the nodes of the next start.
     */
    static class FileNode extends File {
        private static final long serialVersionUID = 1L;

        FileNode(String path) {
            super(path);
        }

        @Override
        public String toString() {
            return getName();
        }
    }

    private FileNode[] children(Object parent) {
        String[] names = ((File) parent).list();
        if (names == null) {
            return new FileNode[0];
        }
        Arrays.sort(names);
        FileNode[] nodes = new FileNode[names.length];
        for (int i = 0; i < names.length; i++) {
            nodes[i] = new FileNode(((File) parent).getPath() + File.separator + names[i]);
        }
        return nodes;
    }

    @Override
    public Object getRoot() {
        return root;
    }

    @Override
    public Object getChild(Object parent, int index) {
        FileNode[] nodes = children(parent);
        return index < nodes.length ? nodes[index] : null;
    }

    @Override
    public int getChildCount(Object parent) {
        return children(parent).length;
    }

    @Override
    public boolean isLeaf(Object node) {
        return !((File) node).isDirectory();
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        return Arrays.asList(children(parent)).indexOf(child);
    }

    // Children are read from disk whenever asked, so no change events are sent.
    @Override
    public void addTreeModelListener(TreeModelListener l) {
    }

    @Override
    public void removeTreeModelListener(TreeModelListener l) {
    }
}
