/*
 * Modal error dialog that shows an exception's message next to an image label, with Ok to close
 * and Details to open a DetailsErrorMessages dialog for the same exception. The constructor stores
 * the exception, then jbInit places the components at fixed absolute bounds and manualInit centers
 * the window and fills in the text. Setup exceptions are only printed. DetailsErrorMessages reads
 * the exception back through getException.
 */
package org.zennevik.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ErrorMessages extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;
	private JButton okButton = new JButton();
	private JButton detailsButton = new JButton();
	private JPanel jPanel1 = new JPanel();
	private JLabel errorImage = new JLabel();
	/**
	 * Set once in the constructor; manualInit and the details dialog both need it to be non-null.
	 */
	private Exception exception;
	private JTextArea errorMessageText = new JTextArea();
	private JScrollPane errorScrollPan = new JScrollPane();

	public ErrorMessages(JFrame jFrame, Exception exception) {
		// Passing true makes the dialog modal to its frame, so the setVisible(true) in
		// Utility.showError blocks until this dialog is disposed.
		super(jFrame, true);
		this.exception = exception;
		try {
			jbInit();
			manualInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.getContentPane().setLayout(null);
		this.setSize(new Dimension(467, 248));
		this.setBackground(Color.white);
		okButton.setText("Ok");
		okButton.setBounds(new Rectangle(300, 190, 73, 22));
		okButton.setToolTipText("Ok");
		okButton.addActionListener(this);
		detailsButton.setText("Details");
		detailsButton.setBounds(new Rectangle(380, 190, 73, 22));
		detailsButton.setToolTipText("Details");
		detailsButton.addActionListener(this);
		jPanel1.setBounds(new Rectangle(0, 0, 465, 180));
		jPanel1.setLayout(null);
		jPanel1.setBackground(Color.white);
		errorImage.setToolTipText("null");
		errorImage.setBounds(new Rectangle(5, 10, 55, 50));
		errorMessageText.setBounds(new Rectangle(65, 5, 390, 165));
		errorScrollPan.setBounds(new Rectangle(65, 5, 390, 165));
		jPanel1.add(errorImage, null);
		jPanel1.add(errorMessageText, null);
		jPanel1.add(errorScrollPan, null);
		this.getContentPane().add(jPanel1, null);
		this.getContentPane().add(detailsButton, null);
		this.getContentPane().add(okButton, null);
		this.setTitle("Application Error");
	}

	private void manualInit() throws Exception {
		Dimension screenSize = Toolkit.getDefaultToolkit()
				.getScreenSize();
		// Centers the fixed 467 x 248 window from jbInit; on a 1920 x 1080 screen integer division
		// gives (726, 416).
		this.setLocation(((int) screenSize.getWidth() - 467) / 2,
				((int) screenSize.getHeight() - 248) / 2);
		errorMessageText.setText(exception.getMessage());
		// Adding errorMessageText to the viewport moves it out of jPanel1, where jbInit placed it,
		// so it is shown inside the scroll pane.
		errorScrollPan.getViewport().add(errorMessageText, null);
	}

	public Exception getException() {
		return exception;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			this.dispose();
		}
		// The details dialog is modal and owned by this one, so this call blocks until Close is
		// pressed, and this dialog stays open afterwards.
		if (e.getSource() == detailsButton) {
			DetailsErrorMessages detailsErrorMessages = new DetailsErrorMessages(
					this);
			detailsErrorMessages.setVisible(true);
		}
	}

}
