/*
 * Null-layout header strip holding a centered, bold blue title label on top of a full-width
 * background label. During construction manualInit stretches both labels and the panel to the
 * screen width. setTitleWidth can resize them later, while setWidth resizes only the panel.
 */
package org.zennevik.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class HeadingPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private JLabel headingLabel = new JLabel();
	private JLabel titleLabel = new JLabel();

	public HeadingPanel() {
		try {
			jbInit();
			manualInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The title bounds set here are replaced by setTitleWidth during manualInit.
	 */
	private void jbInit() throws Exception {
		this.setLayout(null);
		headingLabel.setBounds(new Rectangle(0, 0, 1025, 60));
		titleLabel.setText("jLabel2");
		titleLabel.setBounds(new Rectangle(0, 5, 1025, 25));
		titleLabel.setFont(new java.awt.Font("Arial", Font.BOLD, 16));
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setForeground(new Color(0, 0, 214));
		this.add(titleLabel, null);
		this.add(headingLabel, null);
	}

	private void manualInit() {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setTitleWidth((int) screenSize.getWidth());
	}

	public void setTitle(String title) {
		titleLabel.setText(title);
	}

	/**
	 * The panel is one pixel taller than the 60-pixel heading label, and the title sits 20 pixels
	 * down.
	 */
	public void setTitleWidth(int width) {
		titleLabel.setBounds(new Rectangle(0, 20, width, 25));
		headingLabel.setBounds(new Rectangle(0, 0, width, 60));
		this.setSize(new Dimension(width, 61));
	}

	/**
	 * Both labels keep their previous width, so a wider panel shows empty space past them.
	 */
	public void setWidth(int width) {
		this.setSize(new Dimension(width, 61));
	}

}
