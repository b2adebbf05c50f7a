/*
 * Shows a modal progress dialog that moves one step for each entry of loadingContents, waiting
 * delay milliseconds between steps, and then closes itself. The constructor builds the UI and then
 * blocks in setVisible(true). When the window opens, a worker thread posts progress values to the
 * event thread and finally hides and disposes the dialog. Cancel hides the dialog early and sets
 * the flag that isCancel returns; it does not stop the worker.
 */
package org.zennevik.util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class ALodingPane extends JDialog implements ActionListener {

	JProgressBar aProgressBar;
	String[] loadingContents;
	int delay;
	boolean cancel = false;

	public ALodingPane(final JFrame parentFrame, String title, String message, String[] loadingContents, int delay) {
		
		// Modal, so setVisible(true) at the end blocks the constructor until the dialog is hidden.
		// That is why the worker thread is started when the dialog opens.
		super(parentFrame, title, true);
		this.loadingContents = loadingContents;
		this.delay = delay;
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres a 400x252 area on screen; on a 1920x1080 screen the top-left corner lands at
		// 760, 414.
		setLocation((int) (screenSize.getWidth() - 400) / 2, (int) (screenSize.getHeight() - 252) / 2);
		if (parentFrame != null) {
			parentFrame.getSize();
			setIconImage(parentFrame.getIconImage());
		}

		getContentPane().setLayout(new BorderLayout());

		JPanel messagePane = new JPanel();
		messagePane.setLayout(new FlowLayout(FlowLayout.LEFT));
		messagePane.add(new JLabel(message));
		getContentPane().add(messagePane, BorderLayout.NORTH);

		JPanel progressPane = new JPanel();
		aProgressBar = new JProgressBar();
		aProgressBar.setMinimum(0);
		// The maximum equals the entry count, so with 3 entries the bar spans 0 to 3 and the
		// worker's values 0, 1, 2, 3 fill it.
		aProgressBar.setMaximum(loadingContents.length);
		aProgressBar.setSize(new Dimension(400, 20));
		aProgressBar.setPreferredSize(new Dimension(400, 20));
		aProgressBar.setMinimumSize(new Dimension(400, 20));
		progressPane.add(aProgressBar);
		getContentPane().add(progressPane, BorderLayout.CENTER);

		JPanel buttonPane = new JPanel();
		JButton button = new JButton("Cancel");
		buttonPane.add(button);
		button.addActionListener(this);
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		// The model clamps this 20 to the maximum for short lists, and the worker resets the value
		// to 0 on its first step.
		aProgressBar.setValue(20);
		final Thread worker = new Thread(new Runnable() {
			public void run() {
				// Runs length+1 steps, so the dialog stays open about (length+1)*delay; 3 entries
				// at 2000 ms take about 8 seconds.
				for (int i = 0; i <= loadingContents.length; i++) {
					final int percent = i;
					// Swing components belong to the event thread, so updates go through
					// invokeLater; percent is a fresh final copy because i keeps changing.
					SwingUtilities.invokeLater(() -> aProgressBar.setValue(percent));
					try {
						Thread.sleep(delay);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Hiding the dialog releases the setVisible(true) call that the constructor is
				// blocked in.
				SwingUtilities.invokeLater(() -> {
					setVisible(false);
					dispose();
				});
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				worker.start();
			}
		});
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		pack();
		setVisible(true);

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Hiding the modal dialog returns control to the constructor's caller, which can then read
		// isCancel().
		setVisible(false);
		cancel = true;
	}

	public void refresh() {
		repaint();
	}

	public static void main(String[] args) {
		ALodingPane dlg = new ALodingPane(new JFrame(), "title", "Loading ....",
				new String[] { "test 1", "test 3", "test 3" }, 2000);
		// Prints only after the dialog closes, because the constructor blocks until then.
		System.out.println(dlg.isCancel());
	}

	public boolean isCancel() {
		return cancel;
	}

	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}

}
