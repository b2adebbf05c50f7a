package org.zennevik.textEditor;

import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

/**
 * Text pane whose long lines wrap only when line wrap is on; otherwise the pane grows to its
 * widest line and the scroll pane scrolls it.
 */
@SuppressWarnings("serial")
public class JTextWrapPane extends JTextPane {
	private boolean lineWrap = true;

	public JTextWrapPane(StyledDocument doc) {
		super(doc);
	}

	public void setLineWrap(boolean lineWrap) {
		this.lineWrap = lineWrap;
		revalidate();
	}

	@Override
	public boolean getScrollableTracksViewportWidth() {
		if (lineWrap || getParent() == null) {
			return super.getScrollableTracksViewportWidth();
		}
		return getUI().getPreferredSize(this).width <= getParent().getSize().width;
	}
}
