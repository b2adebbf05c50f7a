/*
 * Serializable record of one open editor: its file path, its name and whether it was the selected
 * tab. All three are set once in the constructor and read back through getters.
 */
package org.zennevik.modeling;

import java.io.Serializable;

/**
 * One open editor tab as AIDeveloperMain.exit() stores it in Config/right.dno.
 */
public class EditorDetails implements Serializable {
	/**
	 * Fixed so that stored records stay readable as long as the class's serialized form is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String filePath;
	private String fileName;
	private boolean selected;

	public EditorDetails(String filePath, String fileName, boolean selected) {
		this.filePath = filePath;
		this.fileName = fileName;
		this.selected = selected;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public boolean isSelected() {
		return selected;
	}
}
