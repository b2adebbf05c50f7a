/*
 * Modal dialog, owned by an ErrorMessages dialog, that shows the owner's exception message in a
 * small top text area and its stack trace, one frame per line, in a larger area below. The
 * constructor runs jbInit to place every component at fixed absolute bounds, then manualInit to
 * center the window and fill both areas from the owner's getException(). Any exception thrown
 * during setup is only printed, so the dialog is still built. The Close button disposes it.
 */
package org.zennevik.util;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DetailsErrorMessages extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;
	private JLabel jLabel1 = new JLabel();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JTextArea errorDetailsText = new JTextArea();
	private JButton closeButton = new JButton();
	private ErrorMessages errorMessages;
	private JTextArea errorText = new JTextArea();
	private JLabel jLabel2 = new JLabel();
	private JScrollPane jScrollPane2 = new JScrollPane();

	public DetailsErrorMessages(ErrorMessages errorMessages) {
		// Passing true makes the dialog modal, so setVisible(true) blocks the caller until Close
		// disposes it.
		super(errorMessages, true);
		this.errorMessages = errorMessages;
		try {
			jbInit();
			manualInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With a null layout every bound below is absolute in pixels, sized for the fixed 494 x 444
	 * window that manualInit centers.
	 */
	private void jbInit() throws Exception {
		this.setSize(new Dimension(494, 444));
		this.setTitle("More Information");
		this.getContentPane().setLayout(null);
		jLabel1.setText("Error :");
		jLabel1.setBounds(new Rectangle(15, 15, 50, 15));
		jLabel1.setFont(new java.awt.Font("Arial", Font.BOLD, 14));
		jScrollPane1.setBounds(new Rectangle(15, 140, 460, 225));
		errorDetailsText.setEditable(false);
		errorDetailsText.setBounds(new Rectangle(15, 140, 460, 225));
		closeButton.setText("Close");
		closeButton.setBounds(new Rectangle(400, 380, 73, 22));
		closeButton.addActionListener(this);
		errorText.setEditable(false);
		jLabel2.setText("Error Stack Trace:");
		jLabel2.setBounds(new Rectangle(15, 120, 130, 15));
		jLabel2.setFont(new java.awt.Font("Arial", Font.BOLD, 14));
		jScrollPane2.setBounds(new Rectangle(15, 35, 460, 75));
		jScrollPane2.getViewport().add(errorText, null);
		jScrollPane1.getViewport().add(errorDetailsText, null);
		this.getContentPane().add(jScrollPane2, null);
		this.getContentPane().add(jLabel2, null);
		this.getContentPane().add(closeButton, null);
		this.getContentPane().add(jLabel1, null);
		// Adding errorDetailsText to the content pane moves it out of the scroll pane's viewport,
		// because a Swing component has only one parent; manualInit adds it back.
		this.getContentPane().add(errorDetailsText, null);
		this.getContentPane().add(jScrollPane1, null);
	}

	private void manualInit() throws Exception {
		errorDetailsText.setText("Welcome");
		Dimension screenSize = Toolkit.getDefaultToolkit()
				.getScreenSize();
		// Centers using the same 494 x 444 size set in jbInit, so the two must change together; on
		// a 1920 x 1080 screen this gives (713, 318).
		this.setLocation(((int) screenSize.getWidth() - 494) / 2,
				((int) screenSize.getHeight() - 444) / 2);
		// Requires the owner to hold a non-null exception.
		errorText.setText(errorMessages.getException().getMessage());
		StackTraceElement[] stackTraceElement = errorMessages.getException()
				.getStackTrace();
		String errorDetails = "";
		// Each StackTraceElement's toString gives the class, method and source location; frames
		// are joined with newlines, innermost first.
		for (int i = 0; i < stackTraceElement.length; i++) {
			errorDetails += stackTraceElement[i] + "\n";
		}
		errorDetailsText.setText(errorDetails);
		// Re-adding both text areas to their viewports undoes the reparenting done at the end of
		// jbInit, so both appear inside their scroll panes.
		jScrollPane2.getViewport().add(errorText, null);
		jScrollPane1.getViewport().add(errorDetailsText, null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Disposing releases the modal dialog and returns control to
		// ErrorMessages.actionPerformed, which opened it.
		if (e.getSource() == closeButton) {
			this.dispose();
		}
	}

}
