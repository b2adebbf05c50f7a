/*
 * Text area that can act as a sub-editor through the listener interface it implements.
 */
package org.zennevik.modeling;

import javax.swing.JTextArea;

import org.zennevik.autostudio.AIDeveloperSubEditorListner;

public class AITextEditor extends JTextArea implements AIDeveloperSubEditorListner {
	String action;
	public void save() {
		
	}

	public void close() {
		
	}

	public String getFilePath() {
		
		return null;
	}

}
