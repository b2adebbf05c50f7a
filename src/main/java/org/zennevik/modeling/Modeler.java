package org.zennevik.modeling;

/**
 * The model behind a FormEditor, kept for its file path. A form holds no edits of its own, so it
 * always saves and closes, and has no action to undo or redo.
 */
public class Modeler {
	private String filePath;

	public Modeler(String filePath) {
		this.filePath = filePath;
	}

	public boolean save(boolean isSave) {
		return true;
	}

	public boolean close() {
		return true;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getLastAction() {
		return null;
	}

	public boolean undoAtion() {
		return false;
	}

	public boolean redoAtion() {
		return false;
	}
}
